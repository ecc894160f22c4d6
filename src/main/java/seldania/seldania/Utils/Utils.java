/*
 * Collects helpers used across pages, with one piece of shared state: lastClickTime, which only
 * isFastClick reads and writes. The time helpers share one pattern and parse through toMillis,
 * which turns bad input into 0. JudgeNull is a builder: its setters are chained first, then
 * isBoolean reads the server JSON. Toast and dialog helpers accept null arguments, and the dialog
 * helpers also cope with a page that has already closed.
 */
package seldania.seldania.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import seldania.seldania.MyAppliction;

/**
 * 公共工具：提示、等待框、时间转换、版本、文件和界面尺寸
 */
public class Utils {
    //服务器和本地时间都用这个格式
    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final int FAST_CLICK_DELAY = 1000;
    /**
     * A static shared by all callers, so a click on one button within a second of an accepted
     * click on another button is also refused. Access is not synchronized.
     */
    private static long lastClickTime;

    /**
     * 在主线程显示提示，其它线程调用时转到主线程
     */
    public static void setToast(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The toast is built on the application context, so a finishing Activity passed in is not
        // kept by the queued Runnable. Calls from other threads are posted to the main Looper,
        // because a Toast needs a Looper thread.
        final Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog == null || progressDialog.isShowing()) {
            return;
        }
        // The message is overwritten with the loading text on each show, replacing anything the
        // caller set.
        progressDialog.setMessage("加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        try {
            progressDialog.show();
        } catch (Exception e) {//页面已关闭
            Log.e("Utils", "showProgressDialog: " + e);
        }
    }

    public static void exitProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.e("Utils", "exitProgressDialog: " + e);
            }
        }
    }

    /**
     * 距上次放行的点击超过1秒才返回true，即这次点击可以执行
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // Example: after a click accepted at t=5000, a click at 5800 returns false and leaves
        // lastClickTime at 5000, so the next accepted click must come at 6000 or later.
        if (time - lastClickTime >= FAST_CLICK_DELAY) {
            lastClickTime = time;
            return true;
        }
        return false;
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(MyAppliction.getApplication(), colorRes);
    }

    public static int dp2px(int dp) {
        // Uses the system display density and rounds half up, e.g. 10dp at density 2.75 gives
        // 28px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // When nothing has focus the decor view is used, because hiding the keyboard needs a
        // window token from this activity.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 缩短TabLayout的指示线：每个标签左右留出leftDip、rightDip的外边距
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Relies on the TabLayout's first child being the LinearLayout strip that holds the tab
        // views; otherwise nothing changes.
        if (tabs.getChildCount() == 0 || !(tabs.getChildAt(0) instanceof LinearLayout)) {
            return;
        }
        LinearLayout strip = (LinearLayout) tabs.getChildAt(0);
        int left = dp2px(leftDip);
        int right = dp2px(rightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Each tab gets zero width and weight 1, so the tabs share the strip equally after the
            // margins are taken out, e.g. 3 tabs in 360px with 10px margins each get 100px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 放在ScrollView里的ListView按全部条目的高度显示
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // measure(0, 0) is UNSPECIFIED in both directions, so each row reports its natural
            // height; getView is called without a recycled view for each item.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider is added between each pair of rows, e.g. 3 rows of 100px with a 2px divider
        // give 304px; an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTime_Today() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
    }

    public static String getCurrentTime_Today1() {
        return getCurrentTime_Today();
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转成秒数(字符串)
     */
    public static String dataOne(String time) {
        // Truncates to whole seconds, e.g. 1500 ms gives "1"; unparseable input gives "0".
        return String.valueOf(toMillis(time) / 1000);
    }

    public static String dataTwo(String time) {
        return dataOne(time);
    }

    public static String dataBargain(String time) {
        return dataOne(time);
    }

    /**
     * yyyy-MM-dd HH:mm:ss 转成毫秒数(字符串)
     */
    public static String dateTimeMs(String time) {
        return String.valueOf(toMillis(time));
    }

    private static long toMillis(String time) {
        try {
            // Parsing uses the device's default time zone, and text after the seconds is ignored
            // by parse. Null input lands in the NullPointerException branch, and a failed parse
            // returns 0.
            return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            Log.e("Utils", "时间格式错误：" + time);
            return 0;
        }
    }

    /**
     * 毫秒时长转成 "时,分,秒"，已过去的时间算0
     */
    public static String formatDuring(long mss) {
        // Negative durations count as 0; e.g. 3725000 ms gives "1,2,5", with no zero padding.
        long seconds = Math.max(mss, 0) / 1000;
        return seconds / 3600 + "," + seconds % 3600 / 60 + "," + seconds % 60;
    }

    /**
     * 时间(秒或毫秒)显示为 HH:mm
     */
    public static String timeMinute(String time) {
        try {
            long t = Long.parseLong(time);
            // Any string of 10 or fewer characters is treated as seconds, so "60" becomes 60000
            // ms; longer strings are used as milliseconds. Input that is not a number is returned
            // unchanged.
            if (time.length() <= 10) {
                t = t * 1000;
            }
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(t));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * 给定时间还没到返回true
     */
    public static boolean compareTimeNew(String time) {
        // Unparseable text becomes 0, which lies in the past, so the result is false.
        return toMillis(time) > System.currentTimeMillis();
    }

    /**
     * num/total 的百分比，保留scale位小数，如 "50.0%"
     */
    public static String accuracy(int num, int total, int scale) {
        if (total <= 0) {
            return "0%";
        }
        // The double result is rounded half up to scale places, e.g. 2 of 3 with scale 1 gives
        // "66.7%". A total of zero or less gives "0%" without dividing.
        BigDecimal percent = new BigDecimal(num * 100.0 / total).setScale(scale, RoundingMode.HALF_UP);
        return percent.toPlainString() + "%";
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package makes the version getters return 0 and "".
            return null;
        }
    }

    /**
     * 按点分的数字逐段比较，version1较旧返回-1，相同返回0，较新返回1
     */
    public static int compareVersion(String version1, String version2) {
        // A null version counts as no segments, and missing segments compare as zero, so null
        // equals "0" and "1.0" equals "1". Example: "1.2.10" against "1.10" matches 1 with 1, then
        // 2 is less than 10, giving -1.
        String[] v1 = version1 == null ? new String[0] : version1.trim().split("\\.");
        String[] v2 = version2 == null ? new String[0] : version2.trim().split("\\.");
        for (int i = 0; i < Math.max(v1.length, v2.length); i++) {
            int a = i < v1.length ? parseInt(v1[i]) : 0;
            int b = i < v2.length ? parseInt(v2[i]) : 0;
            if (a != b) {
                return a < b ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            // Strips all non-digits before parsing, so "3-beta" reads as 3. A segment like "rc"
            // leaves an empty string, which throws and becomes 0; so does a number too large for
            // int.
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 升级安装包的保存目录，以"/"结尾
     */
    public static String getUpgradePath() {
        return StorageUtils.getUpdataPath();
    }

    public boolean isNetUri(String url) {
        return URLUtil.isNetworkUrl(url) && hasHost(url);
    }

    private static boolean hasHost(String url) {
        return !TextUtils.isEmpty(android.net.Uri.parse(url).getHost());
    }

    /**
     * 外部存储下的文件夹，不存在就创建，返回路径
     */
    public static String createFolder(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        // If the folder cannot be created under external storage, the same name is created under
        // the app's own storage instead. A folder that already exists is returned as it is.
        if (!dir.exists() && !dir.mkdirs()) {
            File base = MyAppliction.getApplication().getExternalFilesDir(null);
            dir = new File(base != null ? base : MyAppliction.getApplication().getFilesDir(), name);
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        File[] files = file.listFiles();
        if (files == null) {
            // listFiles is null for a plain file or for a missing or unreadable path; a plain file
            // then counts its own length, and anything else counts 0.
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    public static String FormetFileSize(long size) {
        // Thresholds are powers of 1024, shown with two decimals, e.g. 1536 gives "1.50KB" and
        // 1048576 gives "1.00MB".
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fKB", size / 1024.0);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fMB", size / 1024.0 / 1024);
        }
        return String.format(Locale.CHINA, "%.2fGB", size / 1024.0 / 1024 / 1024);
    }

    /**
     * 删除文件夹里的文件，deleteThisPath为true时连文件夹本身一起删除
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Recurses with deleteThisPath true, so nested files and folders are removed from
                // the bottom up before their parent. The top path survives only when it is a
                // directory and deleteThisPath is false; a plain file path is deleted either way.
                deleteFolderFile(f.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath || !file.isDirectory()) {
            file.delete();
        }
    }

    public static JudgeNull getJudgeNull() {
        return new JudgeNull();
    }

    /**
     * 检查接口返回：success为true且entity里的field是type("object"/"array"/其它)类型才返回true，
     * success为false时提示message
     */
    public static class JudgeNull {
        private Context mContext;
        private String className;
        private String field;
        private String type;
        private String response;

        public JudgeNull setmContext(Context mContext) {
            this.mContext = mContext;
            return this;
        }

        public JudgeNull setClassName(String className) {
            this.className = className;
            return this;
        }

        public JudgeNull setField(String field) {
            this.field = field;
            return this;
        }

        public JudgeNull setType(String type) {
            this.type = type;
            return this;
        }

        public JudgeNull setResponse(String response) {
            this.response = response;
            return this;
        }

        public boolean isBoolean() {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // optBoolean treats a missing success as false and shows the message toast; an
                // empty message shows nothing, because setToast skips empty text.
                if (!jsonObject.optBoolean("success")) {
                    setToast(mContext, jsonObject.optString("message"));
                    return false;
                }
                JSONObject entity = jsonObject.optJSONObject("entity");
                Object value = entity == null ? null : entity.opt(field);
                boolean ok;
                if (TextUtils.equals(type, "object")) {
                    ok = value instanceof JSONObject;
                } else if (TextUtils.equals(type, "array")) {
                    ok = value instanceof JSONArray;
                } else {
                    // Any other type, null included, accepts any value that is present and not
                    // JSON null, e.g. 0 or "" pass.
                    ok = value != null && value != JSONObject.NULL;
                }
                if (!ok) {
                    LogUtil.e(className + "：没有" + field);
                }
                return ok;
            } catch (JSONException | NullPointerException e) {
                LogUtil.e(className + "：数据解析错误 " + e);
                return false;
            }
        }
    }
}

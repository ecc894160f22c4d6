/*
 * Shows the signed-in user's profile and lets them edit it, including a new avatar. onCreate reads
 * the user from the "hideImage" intent extra and fills the views through initData, and onEvent
 * keeps the phone number current. For the avatar, a bottom popup offers camera or gallery.
 * onActivityResult rotates the picture and previews it, then saveImage writes it to icon.jpg and
 * uplodinHideimg uploads that file. On success changeHideImg stores the returned URL on the user
 * and broadcasts a refresh event. saveImage must run before the upload, because only it sets
 * imageFile.
 */
package seldania.seldania.Activity.MePage;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.Entity.LoginPageEntity;
import seldania.seldania.R;
import seldania.seldania.Utils.ClipUtils;
import seldania.seldania.Utils.CompressionUtils;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.EventBus.MessageEvent;
import seldania.seldania.Utils.ModifyUtil;
import seldania.seldania.Utils.PhotoBitmapUtils;
import seldania.seldania.Utils.PopupWindowUtils;
import seldania.seldania.Utils.SPCacheUtils;
import seldania.seldania.Utils.Utils;

public class HideImageActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_hide_image)
    RelativeLayout rlHideImage;
    @BindView(R.id.iv_hide_image)
    ImageView ivHideImage;
    @BindView(R.id.rl_hide_usre)
    RelativeLayout rlHideUsre;
    @BindView(R.id.rl_hide_pwd)
    RelativeLayout rlHidePwd;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_job_num)
    TextView tvJobNum;
    @BindView(R.id.tv_Id_num)
    TextView tvIdNum;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_general_branch)
    TextView tvGeneralBranch;
    @BindView(R.id.tv_branch)
    TextView tvBranch;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_duty)
    TextView tvDuty;
    @BindView(R.id.tv_isadmin)
    TextView tvIsadmin;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_serial_num)
    TextView tvSerialNum;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private PopupWindow popupWindow;
    private View view;
    private TextView tv_pat;
    private TextView tv_pictures;
    private TextView tv_cancel;
    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result;
     * DISPLAYPHOTOS is the code the crop screen in startPhotoZoom returns with.
     */
    private final int PHOTOGRAPH = 1;
    private final int PICTURE = 2;
    private final int DISPLAYPHOTOS = 3;           //打开裁剪图片
    private CompressionUtils compressionUtils;  //压缩图片的工具
    /**
     * Kept in a field rather than a local so onDestroy can recycle the decoded gallery bitmap.
     */
    private Bitmap getimage;    //获取到的相册图片
    private ModifyUtil modifyUtil;
    /**
     * Set once in onCreate from the intent extra; when the extra is absent it stays null and
     * initData is skipped, so the views keep their layout defaults.
     */
    private LoginPageEntity.EntityBean.UserBean entity;  //用户信息
    private InputMethodManager inputMethodManager;  //软键盘管理器
    /**
     * Stays null until saveImage runs with external storage mounted; uplodinHideimg refuses to
     * upload while it is null, and a later save that finds storage unmounted leaves the previous
     * file in place.
     */
    private File imageFile=null;
    private String sTvEmail = "";
    private String sTvPhone = "";
    private String sTvName = "";
    /**
     * Filled by startPhotoZoom with the file the crop screen is told to write its output to.
     */
    private Uri uritempFile; // 剪切好图片的地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_image);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; without it the phone_modify
        // events never reach onEvent.
        EventBus.getDefault().register(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("个人信息");


        modifyUtil = new ModifyUtil();
        // The extra is cast straight to UserBean, so the sender must put a serialized object of
        // exactly that type under this key.
        entity = (LoginPageEntity.EntityBean.UserBean) getIntent().getSerializableExtra("hideImage");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (entity != null) {
            initData();
        }

    }

    private void initData() {
        if (!TextUtils.isEmpty(entity.getPicImg())) {
            Log.i("TAG", "头像链接==http://seldania.example/" + entity.getPicImg());
            // picImg holds a path relative to the server, so it is appended to the fixed base
            // address before Glide loads it into the avatar view.
            Glide.with(this).load("http://seldania.example/" + entity.getPicImg()).into(ivHideImage);
        }
        tvUser.setText(entity.getUserName());
        tvName.setText(entity.getRealName());
        tvJobNum.setText(String.valueOf(entity.getJobNum()));
        tvIdNum.setText(entity.getIdCardNo());
        tvPhone.setText(entity.getMobile());

        if (!TextUtils.isEmpty(entity.getJoinDate())) {
            // Only the first ten characters of the join date are kept, turning "yyyy-MM-dd
            // HH:mm:ss" into "yyyy-MM-dd"; the string needs at least ten characters or substring
            // throws. The join date, not a birthday, is what goes into tvBirthday.
            tvBirthday.setText(entity.getJoinDate().substring(0, 10));
        }

        // The second, third and fourth levels of the department path fill the three branch and
        // group views; when the names object is null those views keep their defaults.
        if (entity.getDepartNames() != null) {
            tvGeneralBranch.setText(entity.getDepartNames().getTwoName());
            tvBranch.setText(entity.getDepartNames().getThreeName());
            tvGroup.setText(entity.getDepartNames().getFourName());
        }
        tvEmail.setText(entity.getEmail());
        // The raw duty value shown here is replaced at once by the branches below: "1" and "2" map
        // to the two fixed titles, and anything else, null included, shows the "none" label.
        tvDuty.setText(entity.getDuty());
        if (TextUtils.equals(entity.getDuty(), "1")){
            tvDuty.setText("支部书记");
        }else if (TextUtils.equals(entity.getDuty(), "2")){
            tvDuty.setText("支部委员");
        }else {
            tvDuty.setText("无");
        }
        String isAdmin;
        // Admin codes 1 to 4 map to four admin levels in turn; any other number, 0 for example,
        // falls to the default non-admin label.
        switch (entity.getIsAdmin()) {
            case 1:
                isAdmin = "集团管理员";
                break;
            case 2:
                isAdmin = "党委管理员";
                break;
            case 3:
                isAdmin = "支部管理员";
                break;
            case 4:
                isAdmin = "小组管理员";
                break;
            default:
                isAdmin = "非管理员";
                break;
        }
        tvIsadmin.setText(isAdmin);
        tvMoney.setText(String.valueOf(entity.getDues()));
    }

    /**
     * Runs on the main thread because it touches views. Only the "phone_modify" message is
     * handled, and the event's type field carries the new number.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (TextUtils.equals(event.message, "phone_modify")) {
            tvPhone.setText(event.type);
            //手机号修改成功后  同步更新实体中的手机号
            entity.setMobile(event.type);
        }
    }

    /*
    * ButterKnife的点击事件
    * */
    @OnClick({2131296791, 2131297210, 2131297211, 2131297575, 2131296974, 2131296955, 2131296945, 2131296903,
            2131296958, 2131296919, 2131296939, 2131296912, 2131296940, 2131296930, 2131296943, 2131296954, 2131297619,
            2131297205})
    public void onViewClicked(View view) {
        // One Intent is created up front, but only the branches that open another screen give it a
        // target. A clicked id with no case below does nothing.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_hide_image:
                popupWindow();
                break;
            case R.id.rl_hide_pwd:
                intent.setClass(this, ModifyPwdActivity.class);
                startActivity(intent);
                break;
            // Reuses the password-reset screen, switched into phone mode by the "type" extra.
            case R.id.ll_phone:
                intent.setClass(this, ForgetPwdActivity.class);
                intent.putExtra("type", "phone");
                startActivity(intent);
                break;
            case R.id.tv_right:

                // Saving sends whatever the text views show now, so the phone update made in
                // onEvent is included.
                personalModify();


                break;
        }
    }

    /**
     * Posts the email, real name, ID number and phone from the views, along with the token, token
     * time and user id. The reply is read as JSON with "success" and "message", and the message is
     * always toasted. A parse failure shows the generic failure toast, and a network error does
     * the same.
     */
    private void personalModify() {
        Log.e("TAG", "=tvEmail=" + tvEmail.getText().toString() + "=sTvPhone=" + sTvPhone +
                " TvName=" + tvName.getText().toString().trim());
        OkHttpUtils
                .post()
                .url("https://seldania.example//webapp/updateUser?")
                .addParams("token",Constants.getToken())
                .addParams("tokenTime",Constants.getTime())
                .addParams("userId",String.valueOf(Constants.ID))
                .addParams("email",tvEmail.getText().toString().trim())
                .addParams("realName",tvName.getText().toString().trim())
                .addParams("isCardNo",tvIdNum.getText().toString().trim())
                .addParams("mobile",tvPhone.getText().toString().trim())

                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG","修改个人信息联网失败=="+e);
                        Utils.setToast(HideImageActivity.this,"修改信息失败");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("TAG","修改个人信息="+response);
                        JSONObject json = null;
                        try {
                            json = new JSONObject(response);
                            boolean success = json.getBoolean("success");
                            String message = json.getString("message");
                            // On success a MessageEvent tagged "Hide" is posted so subscribers can
                            // reload the profile; changeHideImg posts the same event after an
                            // avatar change.
                            if (success){
                                Utils.setToast(HideImageActivity.this,message);
                               // 修改完信息 发送事件 通知其他界面刷新信息

                                EventBus.getDefault().post(new MessageEvent
                                        ("http://hjdj.sptce.cn//webapp/user/updateImg?", "Hide"));

                                // The screen closes only after a successful save; on failure it
                                // stays open so the user can retry.
                                HideImageActivity.this.finish();
                            }else {
                                Utils.setToast(HideImageActivity.this,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Utils.setToast(HideImageActivity.this,"修改信息失败");
                        }

                    }
                });
    }

    private void popupWindow() {
        // The popup content is inflated first because popupInItView looks up the three buttons
        // inside this view and would find nothing if called earlier.
        view = LayoutInflater.from(this).inflate(R.layout.hide_image_papawin, null);
        // Full width and wrapped height, shown along the bottom edge; the last constructor
        // argument makes the popup focusable.
        popupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        new PopupWindowUtils().popupWindow(this, popupWindow, true);
        popupInItView();
        View parent = LayoutInflater.from(HideImageActivity.this).inflate(R.layout.activity_hide_image, null);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private void popupInItView() {
        tv_pat = (TextView) view.findViewById(R.id.tv_pat);
        tv_pictures = (TextView) view.findViewById(R.id.tv_pictures);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        // The activity is the click listener for all three popup buttons, so their clicks arrive
        // in onClick rather than onViewClicked.
        tv_pat.setOnClickListener(this);
        tv_pictures.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each branch dismisses the popup first, so it is gone before the camera, the picker or a
        // permission dialog appears.
        switch (view.getId()) {
            case R.id.tv_pat:  //拍照
                popupWindow.dismiss();
                // From Android M on, the camera permission is checked at run time. If it is
                // missing, it is requested with code 222, and the capture starts from
                // onRequestPermissionsResult once the user grants it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //版本判断
                    if (ContextCompat.checkSelfPermission(HideImageActivity.this,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(HideImageActivity.this, new String[]{Manifest.permission.CAMERA}
                                , 222);
                    }else {
                        // With no EXTRA_OUTPUT the camera returns only a small thumbnail bitmap in
                        // the "data" extra, which is what onActivityResult reads.
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(intent, PHOTOGRAPH);
                    }
                } else {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, PHOTOGRAPH);
                }
                break;
            case R.id.tv_pictures:
                popupWindow.dismiss();
                new Thread() {
                    @Override
                    public void run() {
                        // Asks for any image type; the chosen item comes back under the PICTURE
                        // request code.
                        Intent picture = new Intent(Intent.ACTION_GET_CONTENT,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        picture.setType("image/*");
                        startActivityForResult(picture, PICTURE);
                    }
                }.start();
                break;
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 222:
                // An empty grantResults array, as when the request is interrupted, is treated like
                // a denial and shows the enable-camera toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, PHOTOGRAPH);
                } else {
                    Toast.makeText(this, "请开启相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Scratch file in the app cache. The camera branch writes the thumbnail here so its
        // rotation can be read from a file path.
        String sdCard = getCacheDir() + "/tx.png";
        // Results that were cancelled or carry no Intent are ignored, leaving the current avatar
        // and imageFile as they were.
        if (requestCode == PHOTOGRAPH && resultCode == Activity.RESULT_OK && data != null) {
            Bundle extras = data.getExtras();
            Bitmap bitmap = (Bitmap) extras.get("data");
            try {
                // The same bitmap is compressed twice: once to the cache file for the rotation
                // lookup, and once to bytes for the preview.
                FileOutputStream fileOutputStream = new FileOutputStream(sdCard);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.close();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG,100,baos);
                byte[] bytes = baos.toByteArray();

//               获取角度
                int degree = PhotoBitmapUtils.readPictureDegree(sdCard);
//                修改拍照之后图片的原始方向
                Bitmap b = PhotoBitmapUtils.rotaingImageView(degree, bitmap);
                // The preview is loaded from the unrotated PNG bytes, while the rotated bitmap b
                // is what gets saved and uploaded.
                Glide.with(this).load(bytes).asBitmap().into(ivHideImage);
//                图片保存到本地上
                saveImage(b);
//                  上传图片
                uplodinHideimg();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == PICTURE && resultCode == Activity.RESULT_OK && data != null) {
            // A file URI is first turned into a MediaStore content URI where possible, and
            // ClipUtils then turns it into a path string.
            Uri uri = geturi(data);
            String path = new ClipUtils(this).getPath(uri);
            compressionUtils = new CompressionUtils(this);
            boolean xiangji = false;
            // Paths containing "/raw//" lose their first five characters, so "/raw//storage/a.jpg"
            // becomes "/storage/a.jpg".
            if (path.indexOf("/raw//") > -1) {
                xiangji = true;
            }
            if (xiangji) {
                path = path.substring(5);
            }
            getimage = compressionUtils.getimage(path);
            // If the image can't be decoded, nothing is previewed, saved or uploaded.
            if (getimage == null) {
                return;
            }
            // sdCard is built from the cache directory plus a suffix, so it is never empty and
            // this branch always runs.
            if (!TextUtils.isEmpty(sdCard)) {
                // Here the rotation is read from the gallery file itself, so unlike the camera
                // branch the preview and the upload both use the rotated bitmap.
                Bitmap btm1 = PhotoBitmapUtils.rotaingImageView(PhotoBitmapUtils.readPictureDegree(path), getimage);
                ByteArrayOutputStream baos =new ByteArrayOutputStream();
                btm1.compress(Bitmap.CompressFormat.PNG,100,baos);
                byte[] bytes=baos.toByteArray();
                Glide.with(this).load(bytes).into(ivHideImage);
//                图片保存到本地上
                saveImage(btm1);
//                上传图片
                uplodinHideimg();
            }
        }
    }

    /**
     * Only file URIs whose type contains "image/" are rewritten; any other URI is returned
     * unchanged.
     */
    public Uri geturi(Intent data){
        Uri uri = data.getData();
        String type = data.getType();
        if (uri.getScheme().equals("file") && (type.contains("image/"))) {

            String path = uri.getEncodedPath();
            if (path != null) {
                //将路径转为字符串并解码（避免路径中含有空格或者其他类型）
                path = Uri.decode(path);

                ContentResolver cr = this.getContentResolver();

                StringBuffer buff = new StringBuffer();

                //在数据库MediaStore中，将查询条件"(_data=?)"添加到缓存中，路径作为参数传入
                buff.append("(").append(MediaStore.Images.Media.DATA).append("=").append("?").append(")");

                //从MediaStore中查找相应的路径
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,new String[]{MediaStore.Images.Media._ID}, buff.toString(), new String[]{path}, null);
                // 0 serves as "not found". If several rows match, the loop leaves the last row's
                // _ID, and a row with _ID 42 yields the external images content URI ending in
                // "/42".
                int index=0;
                if (cur != null) {
                    for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                        index = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID));
                    }
                    cur.close();
                }
                if (index != 0) {
                    //将索引值和图片的content地址连接起来构成相应图片的地址
                    //并重新为Uri赋值
                    uri = Uri.parse("content://media/external/images/media/" + index);
                }
            }
        }
        return  uri;
    }

    private void uplodinHideimg() {
        // Without a saved file there is nothing to upload, so the user gets the failure toast
        // straight away.
        if (imageFile == null) {
            Utils.setToast(HideImageActivity.this, "上传头像失败");
            return;
        }
        OkHttpUtils
                .post()
                .url("https://seldania.example//image/appupload")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addFile("imgFile","icon.jpg",imageFile)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "上传头像照相==失败==" + e);
                        Utils.setToast(HideImageActivity.this, "上传头像失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(response);
                            String error = json.getString("error");
                            String message = json.getString("message");
                            // The server returns "error" as a string that is parsed to a number.
                            // Only 0 counts as success; then the "url" field is passed on to
                            // record it as the avatar. A JSON parse failure only prints the stack
                            // trace and shows no toast.
                            if (Integer.valueOf(error) == 0){
                                String url = json.getString("url");
                                Log.i("TAG", "联网自己修改头像=="+url);
                                    changeHideImg(url);
                            }else {
                                Utils.setToast(HideImageActivity.this,message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Second step of the avatar change: the uploaded image's URL becomes the user's picImg.
     */
    private void changeHideImg(String uil) {
        OkHttpUtils
                .post()
                .url("https://seldania.example//webapp/user/updateImg?")
                .addParams("token", Constants.getToken())
                .addParams("tokenTime", Constants.getTime())
                .addParams("userId", String.valueOf(Constants.ID))
                .addParams("picImg", uil)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("TAG", "自己修改头像联网失败==" + e);
                        Utils.setToast(HideImageActivity.this, "上传头像失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            boolean success = json.getBoolean("success");
                            // On success the server's stored picImg is cached under a fixed
                            // preference key and the "Hide" refresh event is posted. When success
                            // is false the reply is dropped without a message.
                            if (success){
                                JSONObject entity = json.getJSONObject("entity");
                                String picImg = entity.getString("picImg");
                                SPCacheUtils.putString
                                        (HideImageActivity.this,
                                                "http://hjdj.sptce.cn//webapp/login?&account=&password=NAMEIMG",
                                                picImg);
                                EventBus.getDefault().post(new MessageEvent("http://hjdj.sptce.cn//webapp/user/updateImg?", "Hide"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //    保存图片到本地上面
    private void saveImage(Bitmap bmp) {
        // Always writes icon.jpg in the app's external files directory, overwriting the last
        // avatar, as a JPEG at quality 100. It does nothing unless external storage is mounted.
        String imgName = "icon.jpg";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File storagefile = HideImageActivity.this.getExternalFilesDir(null);
            // imageFile is assigned before the write, so the upload step sees the file even if
            // compression then fails.
            imageFile = new File(storagefile, imgName);//在SD卡创建文件
            String path = storagefile.getPath();//外部存仓文件夹
            PhotoBitmapUtils.readPictureDegree(path);
            try {
                FileOutputStream fout = new FileOutputStream(imageFile);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Recycling releases the gallery bitmap's pixels. Unregistering matches the register in
     * onCreate so EventBus no longer holds this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getimage != null) {
            getimage.recycle();
        }
        EventBus.getDefault().unregister(this);
    }




    /*
    * 用BitmapFactory.decodeStream解码Uri对应的图片
    * */
    private Bitmap decodeUriBitmap(Uri uri) {
        // Returns null when the content resolver can't open the URI.
        Bitmap bitmap = null;
        try {
            ContentResolver contentResolver = getContentResolver();
            InputStream inputStream = contentResolver.openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 打开截图界面
     *
     * @param uri->原始图片的Uri
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From API 19 on, the URI is converted to a file URI through ClipUtils before it goes to
        // the crop screen; older versions pass the URI as it is.
        if (Build.VERSION.SDK_INT >= 19) {
            String path = new ClipUtils(this).getPath(uri);
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        }else {
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true"); // 开启裁剪
        // 裁剪框比例
        intent.putExtra("aspectX", 16);
        intent.putExtra("aspectY", 9);
        intent.putExtra("return-data",false);//不直接返回bitmap，裁剪结果写入uritempFile
        intent.putExtra("noFaceDetection", true);
        Log.e("TAG","这个是intent=="+"==剪裁的==="+intent);
        // The crop output goes to small.jpg at the root of external storage, and the URI is kept
        // in uritempFile so the result can be found later.
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT,uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, DISPLAYPHOTOS);
    }

}

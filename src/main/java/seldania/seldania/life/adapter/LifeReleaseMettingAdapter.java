/*
 * Builds the form for releasing a meeting as a RecyclerView list and sends the filled-in form to
 * the server. Position 0 is a header row with the name, type, time, attendee, address and host
 * fields, the last position is a footer with the action buttons, and every position between them
 * is one editable subject row. Pickers opened from the header write their results into adapter
 * fields, while the footer buttons hand work to a LifeMeetingClicklListener that the hosting
 * screen provides. When the screen calls sentActivityDatas, the header text, the picked values and
 * the subject pairs are posted as form parameters. A successful reply then triggers a notification
 * request through SendActivityMessage, and the listener is asked to finish only after that request
 * succeeds.
 */
package seldania.seldania.life.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.Utils.Utils;
import seldania.seldania.life.Entity.DepartmentEntity;
import seldania.seldania.life.Entity.LifeReleaseEntity;
import seldania.seldania.life.activity.LifeReleaseMettingActivity;
import seldania.seldania.life.http.SendActivityMessage;
import seldania.seldania.life.view.ActivityTypeView;
import seldania.seldania.life.view.DepartmentMeetingView;
import seldania.seldania.life.view.MeetingTime;

/**
 * Row layout comes only from the size of lifeReleaseDatas. The adapter keeps the list it is given
 * rather than a copy, so any change the hosting screen makes to it shows up here after a notify
 * call.
 */
public class LifeReleaseMettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The three view types map to the three holder classes. getItemViewType decides them from
     * position alone, and onCreateViewHolder inflates one layout for each.
     */
    private static final int METTINGTYPE_TOP = 0;
    private static final int METTING_TYPE_CENTER = 1;
    private static final int METTING_TYPE_BOM = 2;
    private Context mContext;
    private ArrayList<String> lifeReleaseDatas;
    /**
     * The holders most recently bound. The getters and sentActivityDatas read topViewHolder, so
     * they need the header row to have been bound at least once; before that the field is null.
     */
    private LifeMeetingTopViewHolder topViewHolder;
    private LifeMeetingCenterViewHolder centerViewHolder;
    private LifeMeetingBomViewHolder bomViewHolder;
   LifeMeetingClicklListener onMeetingClick;
    /**
     * Supplied through subjectDataList. Each key/value pair is added as an extra request
     * parameter, and the list is iterated without a null check, so it must be set before
     * sentActivityDatas runs.
     */
    private ArrayList<LifeReleaseMettingActivity.SubjectEvent> subjectEvents;
    /**
     * Type id chosen in the type picker. It stays 0 when nothing is picked and is then sent as
     * "0".
     */
    private int subject_id;
    /**
     * Start and end time reported by the MeetingTime picker. They stay null until the user picks
     * them.
     */
    private String liveBeginTime;
    private String liveEndTime;
    /**
     * Four department levels taken from the attendee picker, each sent as its own parameter. Any
     * level that is never picked goes out as "0".
     */
    private int oneDepartmentId;
    private int twoDepartmentId;
    private int threeDepartmentId;
    private int fourDepartmentId;
    /**
     * Created once in the constructor, shown before the create request and dismissed by both of
     * its callbacks.
     */
    private ProgressDialog progressDialog;
    private View view1;
    private View view2;
    private View view3;
    /**
     * Filled fresh by getNetData and then read by sentDataToServer, so the two must be called in
     * that order.
     */
    private Map<String, String> params;
    /**
     * Kept in fields so that parseSaveData can pass them on to the notification request once the
     * create request has answered.
     */
    private String releaseName;
    private String releaseHost;
    /**
     * Typed subject of each subject row, by adapter position. Rows are recycled as the list
     * scrolls, so the text is kept here rather than read back from the rows.
     */
    public final SparseArray<String> subjectTexts = new SparseArray<>();
    /** Url of the uploaded material (LifeReleaseMettingActivity), sent with the notification. */
    public String attachment = "";

    public LifeReleaseMettingAdapter(Context context, ArrayList<String> lifeReleaseDatas) {
        this.mContext = context;
        progressDialog = new ProgressDialog(context);
        this.lifeReleaseDatas = lifeReleaseDatas;
    }

    /**
     * For a list of size n, position 0 is the header, n-1 is the footer and everything else is a
     * subject row. With 4 items, 0 is the header, 1 and 2 are subjects and 3 is the footer. With
     * only 1 item, the position-0 test wins and no footer is shown.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0) {
            return METTINGTYPE_TOP;
        } else if (position == lifeReleaseDatas.size() - 1) {
            return METTING_TYPE_BOM;
        }
        return METTING_TYPE_CENTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == METTINGTYPE_TOP) {
            view1 = LayoutInflater.from(mContext).inflate(R.layout.item_life_top, parent, false);
            return new LifeMeetingTopViewHolder(view1);
        }
        if (viewType == METTING_TYPE_BOM) {
            view3 = LayoutInflater.from(mContext).inflate(R.layout.item_life_bom, parent, false);
            return new LifeMeetingBomViewHolder(view3);
        }
        view2 = LayoutInflater.from(mContext).inflate(R.layout.item_life_center, parent, false);
        return new LifeMeetingCenterViewHolder(view2);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The bound header is kept so its EditTexts can be read later. The header holds no data of
        // its own to bind.
        if (holder instanceof LifeMeetingTopViewHolder) {
            topViewHolder = (LifeMeetingTopViewHolder) holder;
        } else if (holder instanceof LifeMeetingBomViewHolder) {
            bomViewHolder = (LifeMeetingBomViewHolder) holder;
            // The item count changes as subjects are added or removed, so the delete button's
            // visibility is checked again on every bind of the footer.
            bomViewHolder.checkBtnShow();
        } else if (holder instanceof LifeMeetingCenterViewHolder) {
            centerViewHolder = (LifeMeetingCenterViewHolder) holder;
            // Repeats the center-only range so that the header and footer entries of
            // lifeReleaseDatas never become subject hints.
            if (position != (lifeReleaseDatas.size() - 1) && position != 0) {
                String s = lifeReleaseDatas.get(position);
                SpannableString string = new SpannableString(s);
                centerViewHolder.mRtNewSubject.setHint(string);
                // The position is set before setText on purpose. setText fires the row's
                // afterTextChanged, which stores the text under this.position; setting the
                // position afterwards would copy this text onto the row's previous position.
                centerViewHolder.position = position;
                // Restores text typed earlier for this position, or clears a recycled row when
                // nothing has been typed yet.
                centerViewHolder.mRtNewSubject.setText(subjectTexts.get(position, ""));
            }
        }
    }

    @Override
    public int getItemCount() {
        return lifeReleaseDatas.size();
    }

    /**
     * All three getters return header fields and need the header to have been bound.
     */
    public EditText getReleaseHost() {
        return topViewHolder.mRtReleaseHost;
    }

    public EditText getReleaseAddress() {
        return topViewHolder.mRtReleaseAddress;
    }

    public EditText getReleaseName() {
        return topViewHolder.mRtReleaseName;
    }

    private class LifeMeetingTopViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mRtReleaseType;
        TextView mRtReleaseTime;
        TextView mRtReleaseAttend;
        EditText mRtReleaseAddress;
        EditText mRtReleaseHost;
        EditText mRtReleaseName;

        public LifeMeetingTopViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mRtReleaseName = this.view.findViewById(R.id.rt_release_name);
            mRtReleaseType = this.view.findViewById(R.id.rt_release_type);
            mRtReleaseTime = this.view.findViewById(R.id.rt_release_time);
            mRtReleaseAddress = this.view.findViewById(R.id.rt_release_address);
            mRtReleaseHost = this.view.findViewById(R.id.rt_release_host);
            mRtReleaseAttend = this.view.findViewById(R.id.rt_release_attend);
            mRtReleaseType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onMeetingClick must be set through setLifeInfoEditDelListener before any row
                    // is clicked. Every click handler or its picker calls it without a null check.
                    Dialog mDialog = new Dialog(mContext, R.style.my_dialog);
                    ActivityTypeView activityTypeView = new ActivityTypeView(mContext);
                    View inflate = activityTypeView.getLayoutView();
                    activityTypeView.setActivityTypeDataListener(new ActivityTypeView.ActivityTypeDataListener() {
                        @Override
                        public void getDepartmentData(ActivityTypeView.TypeBean typeBean) {
                            // The chosen name is shown first, then the listener is told, and then
                            // the id is stored for getNetData. The dialog itself is closed only
                            // through closeMenu.
                            mRtReleaseType.setText(typeBean.getTypeName());
                            onMeetingClick.releaseType();
                            subject_id = typeBean.getTypeId();
                        }

                        @Override
                        public void closeMenu() {
                            mDialog.dismiss();
                        }
                    });
                    mDialog.setContentView(inflate);
                    mDialog.setCanceledOnTouchOutside(false);
                    Window window = mDialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setWindowAnimations(R.style.select_anim);
                    WindowManager.LayoutParams params = window.getAttributes();
                    // The dialog takes two thirds of the screen width and half of its height. On a
                    // 1080×1920 screen that makes it 720×960.
                    params.width = mContext.getResources().getDisplayMetrics().widthPixels * 2 / 3;
                    params.height = mContext.getResources().getDisplayMetrics().heightPixels / 2;
                    params.alpha = 0.9f;
                    window.setAttributes(params);
                    mDialog.show();
                }
            });
            mRtReleaseTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The time view is reached through topViewHolder, the header bound most
                    // recently, rather than through this holder's own field.
                    MeetingTime meetingTime = new MeetingTime(mContext, topViewHolder.mRtReleaseTime);
                    meetingTime.setLifeInfoEditDelListener(new MeetingTime.TimeDatasListener() {
                        @Override
                        public void getBeginTimedatas(String beginTime) {
                            // Only the start time is stored here. The listener is notified just
                            // when the end time arrives, so releaseTime signals that both ends may
                            // be set.
                            liveBeginTime = beginTime;
                        }

                        @Override
                        public void getEndTimedatas(String endTime) {
                            liveEndTime = endTime;
                            onMeetingClick.releaseTime();
                        }
                    });
                }
            });
            mRtReleaseAttend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog mDialog = new Dialog(mContext, R.style.my_dialog);
                    final DepartmentMeetingView departmentMeetingView = new DepartmentMeetingView(mContext);
                    View inflate = departmentMeetingView.getLayoutView();
                    departmentMeetingView.setDepartmentDataListener(new DepartmentMeetingView.DepartmentDataListener() {
                        @Override
                        public void getDepartmentData(DepartmentEntity departmentEntity, String groupNames) {
                            // The four level ids are kept for both the create request and the
                            // notification request. The groupNames string is only displayed and
                            // forwarded to the listener.
                            oneDepartmentId = departmentEntity.getOneDepartmentId();
                            twoDepartmentId = departmentEntity.getTwoDepartmentId();
                            threeDepartmentId = departmentEntity.getThreeDepartmentId();
                            fourDepartmentId = departmentEntity.getFourDepartmentId();
                            mRtReleaseAttend.setText(groupNames);
                            onMeetingClick.releaseAttend(groupNames);
                            LogUtil.v("出席人：" + departmentEntity.getOneDepartmentId() + "--" + departmentEntity.getTwoDepartmentId() + "--" + departmentEntity.getThreeDepartmentId() + "--" + departmentEntity.getFourDepartmentId());
                            LogUtil.v("出席人：" + departmentEntity.getOneDepartmentName() + "--" + departmentEntity.getTwoDepartmentName() + "--" + departmentEntity.getThreeDepartmentName() + "--" + departmentEntity.getFourDepartmentName());
                        }

                        @Override
                        public void closeMenu() {
                            mDialog.dismiss();
                        }
                    });
                    mDialog.setContentView(inflate);
                    mDialog.setCanceledOnTouchOutside(false);
                    Window window = mDialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setWindowAnimations(R.style.select_anim);
                    WindowManager.LayoutParams params = window.getAttributes();
                    // Same sizing as the type dialog: two thirds of the width and half of the
                    // height.
                    params.width = mContext.getResources().getDisplayMetrics().widthPixels * 2 / 3;
                    params.height = mContext.getResources().getDisplayMetrics().heightPixels / 2;
                    params.alpha = 0.9f;
                    window.setAttributes(params);
                    mDialog.show();
                }
            });
        }
    }

    private class LifeMeetingCenterViewHolder extends RecyclerView.ViewHolder {
        View view;
        EditText mRtNewSubject;
        /** The adapter position this row was last bound to. */
        int position;

        public LifeMeetingCenterViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mRtNewSubject = this.view.findViewById(R.id.rt_new_subject);
            // The watcher is attached once per holder and reads the holder's position field when
            // it fires, so the text follows whichever position the recycled row is currently
            // showing.
            mRtNewSubject.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every keystroke overwrites the entry for this position in subjectTexts,
                    // which is what onBindViewHolder restores.
                    subjectTexts.put(position, s.toString());
                }
            });
        }
    }

    private class LifeMeetingBomViewHolder extends RecyclerView.ViewHolder {
        View view;
        RelativeLayout mBtnAddSubject;
        View mViewCenter;
        RelativeLayout mBtnDelSubject;
        TextView mRtReleaseMaterial;
        TextView mRtReleasePoll;
        Button mBtnRelease;

        public LifeMeetingBomViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mBtnAddSubject = this.view.findViewById(R.id.btn_add_subject);
            mViewCenter = this.view.findViewById(R.id.view_center);
            // Both start hidden, and checkBtnShow decides whether they are shown once the footer
            // is bound or clicked.
            mViewCenter.setVisibility(View.GONE);
            mBtnDelSubject = this.view.findViewById(R.id.btn_del_subject);
            mBtnDelSubject.setVisibility(View.GONE);
            mRtReleaseMaterial = this.view.findViewById(R.id.rt_release_material);
            mRtReleasePoll = this.view.findViewById(R.id.rt_release_poll);
            mBtnRelease = this.view.findViewById(R.id.btn_release);
            mBtnAddSubject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is expected to change lifeReleaseDatas. checkBtnShow runs right
                    // after the call, so any change made synchronously is already counted.
                    onMeetingClick.addSubject();
                    checkBtnShow();
                }
            });
            mBtnDelSubject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMeetingClick.delSubject();
                    checkBtnShow();
                }
            });
            mRtReleaseMaterial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMeetingClick.uploadMaterial();
                }
            });
            mRtReleasePoll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMeetingClick.releasePoll();
                }
            });
            mBtnRelease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMeetingClick.releaseMeeting();

                }
            });
        }

        public void checkBtnShow() {
            // A size above 3 means there are at least two subject rows. With size 3 (header, one
            // subject, footer) the delete button stays hidden, so at least one subject row always
            // remains.
            if (lifeReleaseDatas.size() > 3) {
                mViewCenter.setVisibility(View.VISIBLE);
                mBtnDelSubject.setVisibility(View.VISIBLE);
            } else {
                mViewCenter.setVisibility(View.GONE);
                mBtnDelSubject.setVisibility(View.GONE);
            }
        }
    }

    public interface LifeMeetingClicklListener {
        void releaseType();

        void releaseTime();

        void releaseAttend(String groupNames);

        void addSubject();

        void delSubject();

        void uploadMaterial();

        void releasePoll();

        void releaseMeeting();

        void finshActivity();
    }

    /**
     * Sets the callback that the row click handlers and the reply handling call, none of which
     * check it for null.
     */
    public void setLifeInfoEditDelListener(LifeMeetingClicklListener onMeetingClick) {
        this.onMeetingClick = onMeetingClick;
    }

    public void subjectDataList(ArrayList<LifeReleaseMettingActivity.SubjectEvent> mSubjectEvents) {
        this.subjectEvents = mSubjectEvents;
    }

    /**
     * Header text is trimmed before it is sent. The method needs the header to be bound and
     * subjectEvents to be set, and the request runs asynchronously after the method returns.
     */
    public void sentActivityDatas() {
        releaseName = topViewHolder.mRtReleaseName.getText().toString().trim();
        String releaseAddress = topViewHolder.mRtReleaseAddress.getText().toString().trim();
        releaseHost = topViewHolder.mRtReleaseHost.getText().toString().trim();
        LogUtil.v("活动名称：" + releaseName + "\n" + "活动地址:" + releaseAddress + "\n" + "活动主持:" + releaseHost);

        for (int i = 0; i < subjectEvents.size(); i++) {
            LogUtil.v("主题：" + subjectEvents.get(i).getKeySubject() + "--" + subjectEvents.get(i).getValueSubject());
        }
        getNetData(releaseName, subject_id, liveBeginTime, liveEndTime, releaseAddress, releaseHost);
    }

    /**
     * Fixed fields go in first, then the department ids, then the subject pairs. Because a HashMap
     * keeps the last value put, a subject key that matches a fixed key would replace that fixed
     * value.
     */
    private void getNetData(String courseName, int subject_id, String beginTime, String endTime, String
            activityAddress, String
                                    activityPresenter) {
        params = new HashMap<>();
        params.put("courseName", courseName);
        params.put("subjectId", String.valueOf(subject_id));
        params.put("liveBeginTime", beginTime);
        params.put("liveEndTime", endTime);
        params.put("activityAddress", activityAddress);
        params.put("activityPresenter", activityPresenter);
        // The creator id comes from the shared Constants.ID value rather than from the form.
        params.put("createUserId", String.valueOf(Constants.ID));
        params.put("oneDepartmentId", String.valueOf(oneDepartmentId));
        params.put("twoDepartmentId", String.valueOf(twoDepartmentId));
        params.put("threeDepartmentId", String.valueOf(threeDepartmentId));
        params.put("fourDepartmentId", String.valueOf(fourDepartmentId));
        LogUtil.e("-----上传组织编号：" + oneDepartmentId + "--" + twoDepartmentId + "--" + threeDepartmentId + "--" + fourDepartmentId);
        for (int i = 0; i < subjectEvents.size(); i++) {
            LogUtil.v("主题：" + subjectEvents.get(i).getKeySubject() + "--" + subjectEvents.get(i).getValueSubject());
            params.put(subjectEvents.get(i).getKeySubject(), subjectEvents.get(i).getValueSubject());
        }
        //检查参数是否正确
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            params.forEach((key, value) -> {
                LogUtil.v(key + ":" + value);
            });
        }
        // The dialog is shown before the asynchronous post. onError and onResponse each dismiss
        // it.
        Utils.showProgressDialog(progressDialog);
        sentDataToServer("https://seldania.example//organizationalLife/insertActivity");
    }

    private void sentDataToServer(String url_releaseMeeting) {
        // Sends the map as form parameters. The callback's onError covers failures, and onResponse
        // receives the reply body.
        OkHttpUtils.post().url(url_releaseMeeting)
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Utils.exitProgressDialog(progressDialog);
                Log.e("TAG", "创建活动onError: " + e.toString());
                Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtil.v("创建活动：" + response.toString());
                // The dialog is dismissed before parsing, so a reply that does not parse leaves no
                // dialog on screen.
                Utils.exitProgressDialog(progressDialog);
                parseSaveData(response);
            }
        });
    }

    private void parseSaveData(String response) {
        Gson gson = new Gson();
        // The reply is parsed as a LifeReleaseEntity, and its success flag decides between sending
        // the notification and showing the server's message.
        LifeReleaseEntity lifeReleaseEntity = gson.fromJson(response, LifeReleaseEntity.class);
        if (lifeReleaseEntity.isSuccess()) {
            // Once the meeting is created, a second request notifies the chosen departments and
            // passes the host, the name and the attachment url.
            final SendActivityMessage sendActivityMessage = new SendActivityMessage(mContext);
            sendActivityMessage.setLifeSentMessageListener(new SendActivityMessage.LifeSentMessageListener() {
                @Override
                public void sentSuccess(String message) {
                    // The screen is closed only after the notification succeeds. On sentError only
                    // a toast appears and the form stays open.
                    onMeetingClick.finshActivity();
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

                }

                @Override
                public void sentError(String message) {
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();

                }
            });
            sendActivityMessage.sentMessageToServer(oneDepartmentId, twoDepartmentId, threeDepartmentId, fourDepartmentId, releaseHost, releaseName, attachment);
        } else {
            // On failure the server's own message is shown, and the form data is kept so the user
            // can try again.
            Toast.makeText(mContext, lifeReleaseEntity.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}

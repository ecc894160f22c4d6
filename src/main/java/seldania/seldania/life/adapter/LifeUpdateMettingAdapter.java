/*
 * Drives an edit screen for an existing activity as a RecyclerView list: one header row (name,
 * type, time, attendees, address, host), one editable row per topic, and a footer row with
 * add-topic, delete-topic and release buttons. The constructor seeds courseKpointList with a "TOP"
 * sentinel, the topic names from lifeInfo and a "BOM" sentinel, so list positions line up with
 * rows. Header dialogs and footer clicks write their results into shared adapter fields. Release
 * asks the listener for a topic map, checks the header fields in order, confirms with a dialog,
 * posts everything as form parameters and, on success, sends a notice before asking the listener
 * to finish. setLifeInfoEditDelListener must be called before the first bind, because binding the
 * header already calls the listener.
 */
package seldania.seldania.life.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import seldania.seldania.R;
import seldania.seldania.Utils.Constants;
import seldania.seldania.Utils.LogUtil;
import seldania.seldania.Utils.Utils;
import seldania.seldania.life.Entity.DepartmentEntity;
import seldania.seldania.life.Entity.LifeInfoEntity;
import seldania.seldania.life.activity.LifeUpdateMettingActivity;
import seldania.seldania.life.base.LifeBaseActivity;
import seldania.seldania.life.http.SendActivityMessage;
import seldania.seldania.life.view.ActivityTypeView;
import seldania.seldania.life.view.DepartmentMeetingView;
import seldania.seldania.life.view.MeetingTime;

/**
 * 更新活动适配
 */

public class LifeUpdateMettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types for the rows; getItemViewType picks one from a row's index in courseKpointList,
     * never from the string stored there.
     */
    private static final int METTINGTYPE_TOP = 0;
    private static final int METTING_TYPE_CENTER = 1;
    private static final int METTING_TYPE_BOM = 2;
    private LifeUpdateMettingActivity mActivity;
    private Context mContext;
    /**
     * Row model: index 0 holds the "TOP" sentinel, the last index holds "BOM", and each index
     * between holds one topic's text. Its size is the item count, and center rows write their
     * edits straight back into it.
     */
    private ArrayList<String> courseKpointList = new ArrayList<>();
    private View view1;
    private View view2;
    private View view3;
    /**
     * Host callback, used without null checks in binding and in click handlers, so it must be set
     * through setLifeInfoEditDelListener before the list is shown.
     */
    LifeMeetingClicklListener onMeetingClick;
    /**
     * subject_id, the two times and the department ids are seeded from lifeInfo when the header is
     * bound, then replaced by the dialogs; getNetData sends whatever they hold at release time.
     */
    private int subject_id;
    private String releaseName;
    private String liveBeginTime;
    private String liveEndTime;
    private String releaseHost;
    //主题
    private HashMap<String, String> subjectEvents;
    /**
     * Form parameters, rebuilt by getNetData and read by sentDataToServer; subjectEvents, filled
     * when release is pressed, is merged into them.
     */
    private Map<String, String> params;
    //出席人
    private int oneDepartmentId;
    /**
     * With oneDepartmentId, the four attendee department levels; a selection from the attendee
     * dialog replaces all four together.
     */
    private int twoDepartmentId;
    private int threeDepartmentId;
    private int fourDepartmentId;
    private ProgressDialog progressDialog;
    /**
     * When null, the header is left blank on bind; it is also sent as the courseId parameter.
     */
    private String courseId;
    private LifeInfoEntity.EntityBean lifeInfo;

    /**
     * Last bound holder of each kind; validation and submission read the header fields through
     * topViewHolder, so they rely on the header having been bound.
     */
    private LifeMeetingTopViewHolder topViewHolder;
    private LifeMeetingCenterViewHolder centerViewHolder;
    private LifeMeetingBomViewHolder bomViewHolder;

    @Override
    public int getItemViewType(int position) {
        // Position 0 is tested first, then the last index. Example: with two topics the list is
        // TOP, a, b, BOM (size 4), so 0 is top, 3 is bottom, and 1 and 2 are center.
        if (position == 0) {
            return METTINGTYPE_TOP;
        } else if (position == courseKpointList.size() - 1) {
            return METTING_TYPE_BOM;
        } else {
            return METTING_TYPE_CENTER;
        }
    }

    public LifeUpdateMettingAdapter(LifeUpdateMettingActivity mActivity, LifeInfoEntity.EntityBean lifeInfo, String courseId) {
        this.mActivity = mActivity;
        this.mContext = mActivity;
        this.courseId = courseId;
        this.lifeInfo = lifeInfo;
        // Created once here and reused for every submission.
        progressDialog = new ProgressDialog(mContext);

        // The sentinels pad the list so that topic i sits at position i+1; their text is never
        // shown. With no topics in lifeInfo the list is just the two sentinels, giving two rows.
        courseKpointList.add("TOP");
        for (int i = 0; i < lifeInfo.getCourseKpointList().size(); i++) {
            String name = lifeInfo.getCourseKpointList().get(i).getName();
            courseKpointList.add(name);
        }
        courseKpointList.add("BOM");

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // view1, view2 and view3 keep only the most recently inflated view of each type.
        if (viewType == METTINGTYPE_TOP) {

            view1 = LayoutInflater.from(mContext).inflate(R.layout.item_life_top, parent, false);
            return new LifeMeetingTopViewHolder(view1);
        } else if (viewType == METTING_TYPE_BOM) {

            view3 = LayoutInflater.from(mContext).inflate(R.layout.item_life_bom, parent, false);
            return new LifeMeetingBomViewHolder(view3);
        } else {
            view2 = LayoutInflater.from(mContext).inflate(R.layout.item_life_center, parent, false);
            return new LifeMeetingCenterViewHolder(view2);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LifeMeetingTopViewHolder) {
            topViewHolder = (LifeMeetingTopViewHolder) holder;
            // Each time the header is bound it overwrites the header text and resets subject_id,
            // both times and the department ids from lifeInfo.
            if (courseId != null) {
                topViewHolder.mRtReleaseName.setText(lifeInfo.getCourseName());
                topViewHolder.mRtReleaseAddress.setText(lifeInfo.getActivityAddress());
                topViewHolder.mRtReleaseHost.setText(lifeInfo.getActivityPresenter());
                //ID
                subject_id = lifeInfo.getSubjectId();
                topViewHolder.mRtReleaseType.setText("活动分类：" + lifeInfo.getSubjectName());
                // The host is notified after the type, the time and the attendees are filled in.
                onMeetingClick.releaseType();
                //开始时间
                liveBeginTime = lifeInfo.getLiveBeginTime();
                //结束时间
                liveEndTime = lifeInfo.getLiveEndTime();
                topViewHolder.mRtReleaseTime.setText("开始: " + liveBeginTime + " 结束:" + liveEndTime);
                onMeetingClick.releaseTime();

                oneDepartmentId = lifeInfo.getOneDepartmentId();
                twoDepartmentId = lifeInfo.getTwoDepartmentId();
                threeDepartmentId = lifeInfo.getThreeDepartmentId();
                fourDepartmentId = lifeInfo.getFourDepartmentId();

                // The attendee label is the four department names joined with no separator.
                topViewHolder.mRtReleaseAttend.setText(lifeInfo.getDepartmentOneName() + lifeInfo.getDepartmentTwoName() +
                        lifeInfo.getDepartmentThreeName() + lifeInfo.getDepartmentFourName());
                onMeetingClick.releaseAttend();
            }
        } else if (holder instanceof LifeMeetingBomViewHolder) {
            bomViewHolder = (LifeMeetingBomViewHolder) holder;
            // The list size may have changed since this holder was created, so delete visibility
            // is computed again on every bind.
            bomViewHolder.checkBtnShow();
        } else if (holder instanceof LifeMeetingCenterViewHolder) {
            centerViewHolder = (LifeMeetingCenterViewHolder) holder;

            // The guard keeps the sentinel indices out of center rows. position must be set before
            // setText, because setText fires the text watcher, which writes into courseKpointList
            // at the stored position; otherwise this text would land in the old index.
            if (position != courseKpointList.size() - 1 && position != 0) {
                String s = courseKpointList.get(position);
                centerViewHolder.position = position;
                centerViewHolder.mRtNewSubject.setText(s);
            }

        }
    }


    @Override
    public int getItemCount() {
        // The count includes the two sentinel rows.
        return courseKpointList.size();
    }

    private class LifeMeetingBomViewHolder extends RecyclerView.ViewHolder {
        View view;
        RelativeLayout mBtnAddSubject;
        RelativeLayout mBtnDelSubject;
        TextView mRtReleaseMaterial, mRtReleasePoll;
        Button mBtnRelease;
        View mViewCenter;

        public LifeMeetingBomViewHolder(View view) {
            super(view);
            this.view = view;
            mBtnAddSubject = (RelativeLayout) this.view.findViewById(R.id.btn_add_subject);
            mViewCenter = this.view.findViewById(R.id.view_center);
            // Both stay hidden until checkBtnShow decides from the list size.
            mViewCenter.setVisibility(View.GONE);
            mBtnDelSubject = (RelativeLayout) this.view.findViewById(R.id.btn_del_subject);
            mBtnDelSubject.setVisibility(View.GONE);

            mRtReleaseMaterial = (TextView) this.view.findViewById(R.id.rt_release_material);
            mRtReleasePoll = (TextView) this.view.findViewById(R.id.rt_release_poll);
            mBtnRelease = (Button) this.view.findViewById(R.id.btn_release);

            mBtnAddSubject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //添加之前判断当前条目是否有数据
                    boolean b = onMeetingClick.addSubject(courseKpointList);
                    // The host decides through addSubject whether the current topic is unfinished;
                    // true blocks the insert and shows a toast.
                    if (b) {
                        Toast.makeText(mContext, "请填写当前主题内容！", Toast.LENGTH_SHORT).show();
                    } else {
                        // The blank topic goes just before the BOM sentinel. Example: TOP, a, BOM
                        // (size 3) gives position 2, so the list becomes TOP, a, "", BOM and the
                        // footer moves to 3.
                        int position = courseKpointList.size() - 1;
                        courseKpointList.add(position, "");
                        notifyItemInserted(position);
                        checkBtnShow();
                    }

                }
            });
            mBtnDelSubject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 删除最后一个主题，保留底部条目
                    int position = courseKpointList.size() - 2;
                    // Removes the last topic. Example: TOP, a, b, BOM (size 4) removes index 2,
                    // which is b. The button only shows when size > 3, so at least one topic
                    // remains after the removal.
                    courseKpointList.remove(position);
                    notifyItemRemoved(position);
                    checkBtnShow();
                }
            });
            mBtnRelease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host turns the topics into a key/value map kept in subjectEvents for
                    // getNetData; isEmptyItem then runs the checks that lead to submission.
                    subjectEvents = onMeetingClick.releaseMeeting(courseKpointList);
                    isEmptyItem();
                }
            });


        }

        /**
         * Size above 3 means two or more topics besides the sentinels. Example: one topic gives
         * size 3, so delete is hidden and the last topic cannot be removed.
         */
        public void checkBtnShow() {
            if (courseKpointList.size() > 3) {
                mViewCenter.setVisibility(View.VISIBLE);
                mBtnDelSubject.setVisibility(View.VISIBLE);
            } else {
                mViewCenter.setVisibility(View.GONE);
                mBtnDelSubject.setVisibility(View.GONE);
            }
        }
    }

    private class LifeMeetingTopViewHolder extends RecyclerView.ViewHolder {
        View view;
        EditText mRtReleaseName;
        TextView mRtReleaseType;
        TextView mRtReleaseTime;
        EditText mRtReleaseAddress;
        EditText mRtReleaseHost;
        TextView mRtReleaseAttend;


        public LifeMeetingTopViewHolder(View view) {
            super(view);
            this.view = view;
            mRtReleaseName = (EditText) this.view.findViewById(R.id.rt_release_name);
            mRtReleaseType = (TextView) this.view.findViewById(R.id.rt_release_type);
            mRtReleaseTime = (TextView) this.view.findViewById(R.id.rt_release_time);
            mRtReleaseAddress = (EditText) this.view.findViewById(R.id.rt_release_address);
            mRtReleaseHost = (EditText) this.view.findViewById(R.id.rt_release_host);
            mRtReleaseAttend = (TextView) this.view.findViewById(R.id.rt_release_attend);

            mRtReleaseType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The host is notified before the type dialog opens.
                    onMeetingClick.releaseType();

                    final Dialog dialog = new Dialog(mContext, R.style.my_dialog);
                    ActivityTypeView activityTypeView = new ActivityTypeView(mContext);
                    View view = activityTypeView.getLayoutView();
                    activityTypeView.setActivityTypeDataListener(new ActivityTypeView.ActivityTypeDataListener() {
                        @Override
                        public void getDepartmentData(ActivityTypeView.TypeBean bean) {
                            mRtReleaseType.setText(bean.getTypeName());
                            // The chosen type replaces subject_id, which is sent as subjectId.
                            subject_id = bean.getTypeId();

                            isEmptyType = mRtReleaseType.getText().toString().trim().isEmpty();
                        }

                        @Override
                        public void closeMenu() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setContentView(view);
                    dialog.setCanceledOnTouchOutside(false);

                    Window window = dialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setWindowAnimations(R.style.select_anim);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // The dialog takes two thirds of the screen width and half its height at 90%
                    // opacity. Example: a 1080x1920 screen gives 720x960.
                    lp.width = mContext.getResources().getDisplayMetrics().widthPixels * 2 / 3;
                    lp.height = mContext.getResources().getDisplayMetrics().heightPixels / 2;
                    lp.alpha = 0.9f;
                    window.setAttributes(lp);
                    dialog.show();
                    // This runs right after the dialog is shown, not when a type is chosen.
                    onMeetingClick.releaseAttend();
                }
            });
            mRtReleaseTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMeetingClick.releaseTime();
                    // MeetingTime is given the header time view. Begin and end arrive through
                    // separate callbacks into liveBeginTime and liveEndTime.
                    MeetingTime mtime = new MeetingTime(mContext, topViewHolder.mRtReleaseTime);
                    mtime.setLifeInfoEditDelListener(new MeetingTime.TimeDatasListener() {
                        @Override
                        public void getBeginTimedatas(String timeDatas) {
                            liveBeginTime = timeDatas;
                        }

                        @Override
                        public void getEndTimedatas(String timeDatas) {
                            liveEndTime = timeDatas;

                            // isEmptyItem recomputes this flag from the view before it is tested.
                            isEmptyTime = mRtReleaseTime.getText().toString().trim().isEmpty();
                        }
                    });
                }
            });

            mRtReleaseAttend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Dialog dialog = new Dialog(mContext, R.style.my_dialog);
                    DepartmentMeetingView departmentMeetingView = new DepartmentMeetingView(mContext);
                    View view = departmentMeetingView.getLayoutView();
                    departmentMeetingView.setDepartmentDataListener(new DepartmentMeetingView.DepartmentDataListener() {
                        @Override
                        public void getDepartmentData(DepartmentEntity departmentEntity, String departmentName) {
                            // All four ids are replaced together from the chosen entity, so levels
                            // left out of the selection take whatever the entity reports.
                            oneDepartmentId = departmentEntity.getOneDepartmentId();
                            twoDepartmentId = departmentEntity.getTwoDepartmentId();
                            threeDepartmentId = departmentEntity.getThreeDepartmentId();
                            fourDepartmentId = departmentEntity.getFourDepartmentId();

                            mRtReleaseAttend.setText(departmentName);

                            onMeetingClick.releaseAttend();


                            isEmptyAttend = mRtReleaseAttend.getText().toString().trim().isEmpty();

                            LogUtil.v("出席人：" + departmentEntity.getOneDepartmentId() + "--"
                                    + departmentEntity.getTwoDepartmentId() + "--"
                                    + departmentEntity.getThreeDepartmentId() + "--"
                                    + departmentEntity.getFourDepartmentId());
                            LogUtil.v("出席人：" + departmentEntity.getOneDepartmentName() + "--"
                                    + departmentEntity.getTwoDepartmentName() + "--"
                                    + departmentEntity.getThreeDepartmentName() + "--"
                                    + departmentEntity.getFourDepartmentName());
                        }


                        @Override
                        public void closeMenu() {
                            dialog.dismiss();
                        }
                    });

                    dialog.setContentView(view);
                    dialog.setCanceledOnTouchOutside(false);

                    Window window = dialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setWindowAnimations(R.style.select_anim);
                    WindowManager.LayoutParams lp = window.getAttributes();
                    // Same sizing as the type dialog: two thirds of the width, half the height.
                    lp.width = mContext.getResources().getDisplayMetrics().widthPixels * 2 / 3;
                    lp.height = mContext.getResources().getDisplayMetrics().heightPixels / 2;
                    lp.alpha = 0.9f;
                    window.setAttributes(lp);
                    dialog.show();
                }
            });
        }
    }

    private class LifeMeetingCenterViewHolder extends RecyclerView.ViewHolder {
        View view;
        EditText mRtNewSubject;
        /** The adapter position this row was last bound to; its typed text goes back into courseKpointList there. */
        int position;


        public LifeMeetingCenterViewHolder(View view) {
            super(view);
            this.view = view;
            mRtNewSubject = (EditText) this.view.findViewById(R.id.rt_new_subject);
            mRtNewSubject.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit, including one set by binding, stores the full text at the bound
                    // index; clearing the field stores "".
                    courseKpointList.set(position, s.toString());
                }
            });
        }
    }

    /**
     * Must be called before the adapter is bound, since binding the header and every button
     * handler call this listener.
     */
    public void setLifeInfoEditDelListener(LifeMeetingClicklListener onMeetingClick) {
        this.onMeetingClick = onMeetingClick;

    }

    public interface LifeMeetingClicklListener {
        /**
         * Returns true to block adding a topic.
         */
        boolean addSubject(ArrayList<String> courseKpointList);

        void delSubject();

        /**
         * Returns parameter names mapped to topic values; getNetData adds them to the request.
         */
        HashMap<String, String> releaseMeeting(ArrayList<String> courseKpointList);

        void releaseType();

        void releaseTime();

        void releaseAttend();

        /**
         * Called only after the notice has been sent successfully.
         */
        void finshActivity();
    }

    /**
     * The flags start true; isEmptyItem reassigns each one from its view before testing it.
     */
    private boolean isEmptyType = true;
    private boolean isEmptyTime = true;
    private boolean isEmptyAttend = true;

    /**
     * 3-Text View判断空
     */
    private void isEmptyItem() {
        // Checks type, then time, then attendees, stopping at the first empty one with a toast.
        // Only when all three are filled are the text fields checked.
        isEmptyType = topViewHolder.mRtReleaseType.getText().toString().trim().isEmpty();
        if (isEmptyType) {
            mActivity.showToast("请选择，活动类型！");
        } else {
            isEmptyTime = topViewHolder.mRtReleaseTime.getText().toString().trim().isEmpty();
            if (isEmptyTime) {
                mActivity.showToast("请选择，活动时间！");
            } else {
                isEmptyAttend = topViewHolder.mRtReleaseAttend.getText().toString().trim().isEmpty();
                if (isEmptyAttend) {
                    mActivity.showToast("请选择，出席人！");
                } else {
                    // The three checks run as separate statements so every empty field shows its
                    // own toast. Example: empty host and name give two toasts and nothing is sent.
                    boolean isEmptyHost = verifyContentEmpty(topViewHolder.mRtReleaseHost, "主持人");
                    boolean isEmptyAddress = verifyContentEmpty(topViewHolder.mRtReleaseAddress, "活动地址");
                    boolean isEmptyReleaseName = verifyContentEmpty(topViewHolder.mRtReleaseName, "活动名称");
                    if (isEmptyReleaseName || isEmptyAddress || isEmptyHost) {
                        LogUtil.v("有数据为空！");
                    } else {
                        // Only the confirm branch goes on to submission; cancel just shows a
                        // toast.
                        mActivity.SendAllowNoticeDialog("温馨提示", "现在给参会党员发布通知？", "确定", "取消", 1, new LifeBaseActivity.DialogCallBack() {
                            @Override
                            public void AllowCancel() {
                                mActivity.showToast("取消发送");
                            }

                            @Override
                            public void AllowDetermine() {
                                mActivity.showToast("确认发送");
                                sentActivityDatas();
                            }
                        });
                    }
                }
            }
        }
    }


    /**
     * Returns true when the trimmed text is empty, so text of only spaces counts as empty, and
     * shows the field label in a toast.
     */
    private boolean verifyContentEmpty(EditText text, String string) {
        String s = text.getText().toString().trim();
        boolean isEmpty = s.isEmpty();
        if (isEmpty) {
            mActivity.showToast(string + "，不能为空！");
        }

        return isEmpty;
    }


    /**
     * 4-发送更新活动信息
     */
    private void sentActivityDatas() {
        // releaseName and releaseHost are kept in fields because the success callback reuses them
        // for the notice.
        releaseName = topViewHolder.mRtReleaseName.getText().toString().trim();
        String releaseAddress = topViewHolder.mRtReleaseAddress.getText().toString().trim();
        releaseHost = topViewHolder.mRtReleaseHost.getText().toString().trim();
        String log = "活动名称：" + releaseName + "\n活动地址:" + releaseAddress + "\n活动主持:" + releaseHost;
        LogUtil.v(log);

        // Type id and times come from the fields set by binding or by the dialogs, not from the
        // header text.
        getNetData(releaseName, subject_id, liveBeginTime, liveEndTime, releaseAddress, releaseHost);

    }

    /**
     * 5-提交网络请求
     */
    private void getNetData(String releaseName, int subject_id, String liveBeginTime, String liveEndTime, String releaseAddress, String releaseHost) {
        // Every value is sent as a string; the int ids go through String.valueOf.
        params = new HashMap<>();
        params.put("courseName", releaseName);
        params.put("subjectId", String.valueOf(subject_id));
        params.put("liveBeginTime", liveBeginTime);
        params.put("liveEndTime", liveEndTime);
        params.put("activityAddress", releaseAddress);
        params.put("activityPresenter", releaseHost);
        params.put("createUserId", String.valueOf(Constants.ID));
        params.put("oneDepartmentId", String.valueOf(oneDepartmentId));
        params.put("twoDepartmentId", String.valueOf(twoDepartmentId));
        params.put("threeDepartmentId", String.valueOf(threeDepartmentId));
        params.put("fourDepartmentId", String.valueOf(fourDepartmentId));
        params.put("courseId", courseId);


        // Topic entries are added after the fixed keys, so a topic key equal to a fixed key would
        // replace that value in the map.
        for (Map.Entry<String, String> entry : subjectEvents.entrySet()) {
            String key = entry.getKey();
            //Map的Value
            String value = entry.getValue();
            LogUtil.v("主题：" + key + "--" + value);
            params.put(key, value);
        }

        // Map.forEach needs API 24, hence the version guard around this logging.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            params.forEach((k, v) -> {
                LogUtil.v(k + ":" + v);
            });
        }

        // The dialog is shown before the request; both callbacks dismiss it.
        Utils.showProgressDialog(progressDialog);


        String url = "https://server.example//organizationalLife/updateActivity";
        sentDataToServer(url);
    }


    /**
     * 6-提交到服务器
     */
    private void sentDataToServer(String url) {

        // Posts params as form fields; onError handles transport failure and onResponse handles
        // any reply body.
        OkHttpUtils.post()//
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Utils.exitProgressDialog(progressDialog);

                        Log.e("TAG", "更新活动onError: " + e.toString());
                        Toast.makeText(mContext, "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.v("更新活动：" + response.toString());
                        // Dismissed before parsing, so the dialog closes even if the body is not
                        // valid JSON.
                        Utils.exitProgressDialog(progressDialog);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing or non-boolean "success" throws JSONException, which is
                            // only logged. A false value leads to nothing visible.
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                // The notice goes to the four selected department levels with the
                                // host and name. The screen is finished only when that send
                                // succeeds.
                                SendActivityMessage message = new SendActivityMessage(mContext);
                                message.setLifeSentMessageListener(new SendActivityMessage.LifeSentMessageListener() {
                                    @Override
                                    public void sentSuccess(String result) {
                                        onMeetingClick.finshActivity();

                                        Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void sentError(String err) {
                                        // On a notice error the screen stays open and only the
                                        // message is shown.
                                        Toast.makeText(mContext, err, Toast.LENGTH_SHORT).show();
                                    }
                                });
                                message.sentMessageToServer(oneDepartmentId, twoDepartmentId, threeDepartmentId, fourDepartmentId, releaseHost, releaseName, ""); // the edit screen uploads no material: no attachment
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}

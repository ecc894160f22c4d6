package seldania.seldania.Course96k;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

import seldania.seldania.Course96k.entity.CourseListData;
import seldania.seldania.Course96k.entity.SwitchVideoModel;

/**
 * The course video player: GSY's standard player plus a back icon, a speed button and an audio
 * button (whose listener hears the index of the course playing), the lists of definitions and of
 * courses it may switch to, and gotoPlay to start.
 */
public class SampleControlVideo extends StandardGSYVideoPlayer {

    public interface AudioClickListener {
        void onClick(View view, int position);
    }

    private ImageView ivBack;
    private TextView speenBtn;
    private TextView changeAudioBtn;
    private List<SwitchVideoModel> typeList;
    private List<CourseListData> courseList;
    private AudioClickListener audioClickListener;

    public SampleControlVideo(Context context) {
        super(context);
        initButtons(context);
    }

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButtons(context);
    }

    private void initButtons(Context context) {
        ivBack = new ImageView(context);
        ivBack.setContentDescription("返回");
        speenBtn = new TextView(context);
        speenBtn.setText("倍速");
        changeAudioBtn = new TextView(context);
        changeAudioBtn.setText("音频");
        changeAudioBtn.setOnClickListener(v -> {
            if (audioClickListener != null) {
                audioClickListener.onClick(v, currentCourse());
            }
        });
        addView(ivBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        addView(speenBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        addView(changeAudioBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
    }

    public View getIvBack() {
        return ivBack;
    }

    public View getSpeenBtn() {
        return speenBtn;
    }

    public View getChangeAudioBtn() {
        return changeAudioBtn;
    }

    public void setAudioClickListener(AudioClickListener audioClickListener) {
        this.audioClickListener = audioClickListener;
    }

    public void setTypeList(List<SwitchVideoModel> typeList) {
        this.typeList = typeList;
    }

    public void setCourseList(List<CourseListData> courseList) {
        this.courseList = courseList;
    }

    /**
     * Index in the course list of the course whose url is playing, or -1.
     */
    private int currentCourse() {
        for (int i = 0; courseList != null && i < courseList.size(); i++) {
            if (courseList.get(i).courseUrl != null && courseList.get(i).courseUrl.equals(mUrl)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Starts playing the url set by the option builder ("onLine": from the network).
     */
    public void gotoPlay(String mode) {
        startPlayLogic();
    }
}

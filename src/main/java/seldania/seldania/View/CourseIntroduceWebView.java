/*
 * Tencent X5 WebView subclass that adds only the two standard constructors.
 */
package seldania.seldania.View;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * X5 (Tencent) WebView that shows a course introduction.
 */
public class CourseIntroduceWebView extends WebView {
    public CourseIntroduceWebView(Context context) {
        super(context);
    }

    public CourseIntroduceWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

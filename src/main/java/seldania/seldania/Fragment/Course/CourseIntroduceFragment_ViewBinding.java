/*
 * Binds and later clears the five view fields of the course introduction fragment for ButterKnife.
 * Each field is looked up by its id in the inflated layout.
 */
package seldania.seldania.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;

import seldania.seldania.R;
import seldania.seldania.View.NoScrollListView;

/**
 * The constructor fills the target's fields and unbind nulls them again, so that the fragment no
 * longer holds views after its view is destroyed.
 */
public class CourseIntroduceFragment_ViewBinding<T extends CourseIntroduceFragment> implements Unbinder {
	protected T target;

	@UiThread
	public CourseIntroduceFragment_ViewBinding(T target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if the id is absent from the layout or the view there has
		// another type; the quoted text only names the field in that error.
		target.ll_fabu = Utils.findRequiredViewAsType(source, R.id.ll_fabu, "field 'll_fabu'", LinearLayout.class);
		target.wbCourseIntroduce = Utils.findRequiredViewAsType(source, R.id.wb_course_introduce, "field 'wbCourseIntroduce'", WebView.class);
		target.tvGoodTeacher = Utils.findRequiredViewAsType(source, R.id.tv_good_teacher, "field 'tvGoodTeacher'", TextView.class);
		target.lvGoodTeacher = Utils.findRequiredViewAsType(source, R.id.lv_good_teacher, "field 'lvGoodTeacher'", NoScrollListView.class);
		target.lvRecommend = Utils.findRequiredViewAsType(source, R.id.lv_recommend, "field 'lvRecommend'", NoScrollListView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind finds target already null and throws instead of clearing anything twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ll_fabu = null;
		target.wbCourseIntroduce = null;
		target.tvGoodTeacher = null;
		target.lvGoodTeacher = null;
		target.lvRecommend = null;

		// Dropping the target marks this binding as spent for the check above.
		this.target = null;
	}
}

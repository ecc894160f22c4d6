/*
 * Binds the five views of one chapter-list row to its view holder for ButterKnife, and nulls them
 * on unbind. A row is bound once, when its layout is first inflated.
 */
package seldania.seldania.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import seldania.seldania.R;

public class CourseKpointFragment$CurseKpointAdapter$KpointViewHolder_ViewBinding<T extends CourseKpointFragment.CurseKpointAdapter.KpointViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public CourseKpointFragment$CurseKpointAdapter$KpointViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if the row layout lacks the id or holds a different view type there.
		target.courseImage = Utils.findRequiredViewAsType(source, R.id.courseImage, "field 'courseImage'", ImageView.class);
		target.courseName = Utils.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
		target.tvLecturer = Utils.findRequiredViewAsType(source, R.id.tv_lecturer, "field 'tvLecturer'", TextView.class);
		target.playNum = Utils.findRequiredViewAsType(source, R.id.playNum, "field 'playNum'", TextView.class);
		target.tvKpoinBrowse = Utils.findRequiredViewAsType(source, R.id.tv_kpoin_browse, "field 'tvKpoinBrowse'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind: once target is cleared, any further call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.courseImage = null;
		target.courseName = null;
		target.tvLecturer = null;
		target.playNum = null;
		target.tvKpoinBrowse = null;

		this.target = null;
	}
}

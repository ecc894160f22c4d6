/*
 * Binds the fragment's four view fields to views in its inflated layout and clears them again on
 * unbind.
 */
package seldania.seldania.Fragment.Course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import seldania.seldania.R;
import seldania.seldania.View.NoScrollListView;

public class CourseDirectoryFragment_ViewBinding<T extends CourseDirectoryFragment> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as released.
     */
    protected T target;

    @UiThread
    public CourseDirectoryFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the message
        // names the field.
        target.elvDirectory = Utils.findRequiredViewAsType(source, R.id.elv_directory, "field 'elvDirectory'", ExpandableListView.class);
        target.tvGoodTeacher = Utils.findRequiredViewAsType(source, R.id.tv_good_teacher, "field 'tvGoodTeacher'", TextView.class);
        target.lvGoodTeacher = Utils.findRequiredViewAsType(source, R.id.lv_good_teacher, "field 'lvGoodTeacher'", NoScrollListView.class);
        target.lvRecommend = Utils.findRequiredViewAsType(source, R.id.lv_recommend, "field 'lvRecommend'", NoScrollListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the fragment detect that its view was destroyed.
        target.elvDirectory = null;
        target.tvGoodTeacher = null;
        target.lvGoodTeacher = null;
        target.lvRecommend = null;

        this.target = null;
    }
}

/*
 * Fragment base that inflates its view from a layout id supplied by the subclass and requires a
 * title string. onCreateView inflates getContentLayout when it is not 0, and otherwise falls back
 * to BaseFragment. initView is sealed so the layout id is the only way to supply the view here.
 */
package seldania.seldania.privacyprotocol.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import seldania.seldania.Base.BaseFragment;

public abstract class PagerFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        int layoutRes = getContentLayout();
        // With 0, the view comes from BaseFragment's onCreateView.
        if (layoutRes != 0) {
            return inflater.inflate(layoutRes, container, false);
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Deprecated
    @Override
    public final View initView() {
        return null;
    }

    protected abstract int getContentLayout();

    public abstract String getTitle();
}

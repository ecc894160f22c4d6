/*
 * Base for Activities that use a single layout resource, view binding and an optional options
 * menu. Subclasses supply the layout through getContentLayout and, optionally, a menu through
 * getMenuId. initView sets the layout and binds views during BaseActivity.onCreate, and onDestroy
 * releases those bindings.
 */
package seldania.seldania.privacyprotocol.base;

import android.graphics.Color;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BackActivity extends BaseActivity {

    private Unbinder mButterBinder;
    protected Toolbar mToolBar;

    @Override
    public void initView() {
        super.initView();

        int layoutRes = getContentLayout();
        // A subclass that returns 0 fails at creation instead of showing an empty screen.
        if (layoutRes == 0) {
            throw new IllegalArgumentException("you need setup layout");
        }
        setContentView(layoutRes);
        // Binding must come after setContentView, or the view lookups would find nothing.
        mButterBinder = ButterKnife.bind(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int menuId = getMenuId();
        // A menu id of 0 means no menu, so the default options-menu handling is used.
        if (menuId != 0) {
            getMenuInflater().inflate(menuId, menu);
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    protected abstract int getContentLayout();

    protected int getMenuId() {
        return 0;
    }

    /**
     * 设置toolbar 为暗色
     */
    protected void setDarkToolBar() {
        // mToolBar is not assigned in this class; unless a subclass sets it, this call does
        // nothing.
        if (mToolBar != null) {
            mToolBar.setTitleTextColor(Color.BLACK);
            DrawableCompat.setTint(mToolBar.getNavigationIcon(), Color.BLACK);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow closes this Activity rather than moving to a parent Activity.
        finish();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        // Releases the bound views before the Activity is destroyed.
        if (mButterBinder != null) mButterBinder.unbind();
        super.onDestroy();
    }
}

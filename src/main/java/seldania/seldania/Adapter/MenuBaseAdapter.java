package seldania.seldania.Adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import seldania.seldania.View.ListPopuScreenMenuView;

/**
 * Gives a ListPopuScreenMenuView its tabs and their menus, and hears when a menu opens, closes or
 * is switched for another.
 */
public abstract class MenuBaseAdapter {
    private ListPopuScreenMenuView menuView;

    public void setMenuView(ListPopuScreenMenuView menuView) {
        this.menuView = menuView;
    }

    /**
     * Closes the open menu; overrideCloseMenu then hears of it.
     */
    public void closeScreenMenu(View tabView) {
        if (menuView != null) {
            menuView.closeMenu();
        }
    }

    public abstract int getCount();

    public abstract View getMenuView(int position, FrameLayout parentContainer, ListPopuScreenMenuView menuFor);

    public abstract View getTabView(int position, LinearLayout parentContainer, ListPopuScreenMenuView menuFor);

    public abstract void overrideOpenMenu(View tabView, int tabPosition);

    public abstract void overrideCloseMenu(View tabView);

    public abstract void overrideExchangeLayout(View fromView, View toView, int oldTabPosition, int newTabPosition);
}

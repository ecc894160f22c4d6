package seldania.seldania.View;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import seldania.seldania.Adapter.MenuBaseAdapter;
import seldania.seldania.R;

/**
 * A row of tabs whose menus drop down in a popup under it. The MenuBaseAdapter gives the tab and
 * menu views and hears each open, close and switch.
 */
public class ListPopuScreenMenuView extends LinearLayout {
    private MenuBaseAdapter adapter;
    private final FrameLayout menuContainer;
    private final PopupWindow popupWindow;
    private int currentPosition = -1;

    public ListPopuScreenMenuView(Context context) {
        this(context, null);
    }

    public ListPopuScreenMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        menuContainer = new FrameLayout(context);
        menuContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.views_mask));
        menuContainer.setOnClickListener(v -> closeMenu());
        popupWindow = new PopupWindow(menuContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOnDismissListener(() -> {
            if (currentPosition != -1) {
                View tab = getChildAt(currentPosition);
                currentPosition = -1;
                this.adapter.overrideCloseMenu(tab);
            }
        });
    }

    public void setAdapter(MenuBaseAdapter adapter) {
        this.adapter = adapter;
        adapter.setMenuView(this);
        removeAllViews();
        menuContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = adapter.getTabView(i, this, this);
            final int position = i;
            tab.setOnClickListener(v -> switchMenu(position));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            View menu = adapter.getMenuView(i, menuContainer, this);
            menu.setVisibility(GONE);
            menu.setClickable(true);
            menuContainer.addView(menu, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void closeMenu() {
        popupWindow.dismiss();
    }

    @Override
    protected void onDetachedFromWindow() {
        closeMenu();
        super.onDetachedFromWindow();
    }

    private void switchMenu(int position) {
        if (position == currentPosition) {
            closeMenu();
            return;
        }
        for (int i = 0; i < menuContainer.getChildCount(); i++) {
            menuContainer.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        int old = currentPosition;
        currentPosition = position;
        if (old == -1) {
            adapter.overrideOpenMenu(getChildAt(position), position);
            // Right under the tab row, even when this view is laid out taller than its tabs, and down to the screen's
            // bottom only, so the tabs stay uncovered for a touch that closes or switches the menu.
            int[] at = new int[2];
            getLocationOnScreen(at);
            Rect screen = new Rect();
            getWindowVisibleDisplayFrame(screen);
            popupWindow.setHeight(screen.bottom - at[1] - getChildAt(position).getHeight());
            popupWindow.showAsDropDown(this, 0, getChildAt(position).getHeight() - getHeight());
        } else {
            // The adapter lights and sets up the first tab it is given: the one being opened.
            adapter.overrideExchangeLayout(getChildAt(position), getChildAt(old), position, old);
        }
    }
}

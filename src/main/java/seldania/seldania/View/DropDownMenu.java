/*
 * Vertical layout with a tab row on top and a frame below that stacks, bottom to top, the content
 * view, a dimming mask and a white panel holding one popup view for each tab. setDropDownMenu
 * fills these and resets the state; currentTabPosition tracks which popup is open, with -1 for
 * none. switchMenu opens, swaps or closes popups; closeMenu is shared by the mask tap, the second
 * tap on the same tab and outside callers.
 */
package seldania.seldania.View;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import seldania.seldania.R;

/**
 * A row of tabs over a content view. A tab click opens its popup view over the content (with a
 * dimmed mask); a second click on it, or a click on the mask, closes it.
 */
public class DropDownMenu extends LinearLayout {
    private final LinearLayout tabMenuView;
    private final FrameLayout containerView;
    private final FrameLayout popupMenuViews;
    private final View maskView;
    /**
     * -1 means no tab is open; any other value is the index of the open tab and its popup.
     */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView = new View(context);
        maskView.setBackgroundColor(ContextCompat.getColor(context, R.color.views_mask));
        // The mask and the popup panel are made once and reused each time setDropDownMenu rebuilds
        // the layout.
        maskView.setOnClickListener(v -> closeMenu());
        popupMenuViews = new FrameLayout(context);
        popupMenuViews.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
    }

    /**
     * Tab i opens popupViews.get(i), so both lists are expected in the same order; tabs with no
     * popup at their index show only the empty panel and the mask.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        tabMenuView.removeAllViews();
        popupMenuViews.removeAllViews();
        // Clearing the container also detaches the reused mask and popup panel, so they can be
        // added again below.
        containerView.removeAllViews();
        currentTabPosition = -1;
        // 12 dp converted to pixels for the current screen density.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < tabTexts.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            tab.setTextColor(ContextCompat.getColor(getContext(), R.color.views_text));
            final int position = i;
            tab.setOnClickListener(v -> switchMenu(position));
            // Width 0 with weight 1 shares the row equally among the tabs.
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        containerView.addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView.setVisibility(GONE);
        // Order of adding sets the drawing order: the mask covers the content and the popup panel
        // lies on top of the mask.
        containerView.addView(maskView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * index counts tabs from the left, as in setDropDownMenu's tabTexts.
     */
    public void setTabText(int index, String text) {
        ((TextView) tabMenuView.getChildAt(index)).setText(text);
    }

    public void closeMenu() {
        // Does nothing when no tab is open, so calling it twice is harmless.
        if (currentTabPosition != -1) {
            tabColor(currentTabPosition, R.color.views_text);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    /**
     * Example: with tab 0 open, a tap on tab 2 resets tab 0's colour, shows only popup 2, colours
     * tab 2 and sets currentTabPosition to 2; another tap on tab 2 closes everything.
     */
    private void switchMenu(int position) {
        if (position == currentTabPosition) {
            closeMenu();
            return;
        }
        if (currentTabPosition != -1) {
            tabColor(currentTabPosition, R.color.views_text);
        }
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        tabColor(position, R.color.views_accent);
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTabPosition = position;
    }

    /**
     * color is a colour resource id, resolved here against the current context.
     */
    private void tabColor(int position, int color) {
        ((TextView) tabMenuView.getChildAt(position)).setTextColor(ContextCompat.getColor(getContext(), color));
    }
}

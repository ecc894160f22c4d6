// Stand-in for MagicIndicator's IPagerIndicator (not the real library): a View drawn over the titles
// that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset);

    /** The title views, laid out in the indicator's own coordinates. */
    void onPositionDataProvide(List<View> titles);
}

/*
 * Feeds a ViewPager a fixed list of fragments, with titles for a tab strip taken from a parallel
 * list at the same position. The title list needs at least as many entries as the fragment list.
 */
package seldania.seldania.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class FragmentViewPageAdapder extends FragmentPagerAdapter {
    private List<Fragment> arrayViewPageFragment;
    List<String> titleGathe;

    @Override
    public CharSequence getPageTitle(int position) {
        return titleGathe.get(position).toString();
    }

    public FragmentViewPageAdapder(FragmentManager fm, List<Fragment> arrayViewPageFragment, List<String> titleGathe) {
        super(fm);
        this.arrayViewPageFragment = arrayViewPageFragment;
        this.titleGathe = titleGathe;
    }

    @Override
    public Fragment getItem(int position) {
        return arrayViewPageFragment.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return arrayViewPageFragment == null ? 0 : arrayViewPageFragment.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Delegates directly, so the fragment manager's reuse of fragments it has already added
        // applies unchanged.
        return super.instantiateItem(container, position);
    }



}

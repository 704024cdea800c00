/*
 * Supplies a ViewPager's tabs from two parallel lists, where index i of each belongs to the same
 * tab. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the page on screen resumed.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Tabs of fragments with their titles, matched by index.
 */
public final class CategoryPagerAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments;
    public final ArrayList<String> titles;

    public CategoryPagerAdapter(FragmentManager manager, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The lists are held by reference, so later edits by the caller change what this adapter
        // reports.
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The tab count comes from fragments alone, so titles needs at least as many entries or
        // getPageTitle fails for the last tabs.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

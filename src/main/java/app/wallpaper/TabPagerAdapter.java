/*
 * Builds the fragment for each page of a ViewPager. Position 0 gets MainFragment, position 1 gets
 * WallpaperGalleryFragment, and any other position gets AppListFragment. The page count is
 * whatever the caller passes in.
 */
package app.wallpaper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pages of the main screen, one per tab: MAIN, GALLERY, then MORE APPS.
 */
public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private final int tabCount;

    public TabPagerAdapter(FragmentManager fm, int tabCount) {
        // Only the page on screen is resumed; the other pages stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MainFragment();
            case 1:
                return new WallpaperGalleryFragment();
            default:
                return new AppListFragment();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}

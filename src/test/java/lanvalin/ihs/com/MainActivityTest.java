/*
 * Checks that the main screen has three tabs, MAIN, GALLERY and MORE APPS, over a pager of three
 * pages. It also checks that selecting a tab or a page moves the other to the same position.
 */
package lanvalin.ihs.com;

import static org.junit.Assert.assertEquals;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabsAndPagesMoveTogether() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(3, tabs.getTabCount());
        assertEquals("MAIN", tabs.getTabAt(0).getText());
        assertEquals("GALLERY", tabs.getTabAt(1).getText());
        assertEquals("MORE APPS", tabs.getTabAt(2).getText());
        assertEquals(3, pager.getAdapter().getCount());

        tabs.getTabAt(2).select();
        // Lets any posted updates between the two widgets land before the check.
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());

        // This time the move starts from the pager side, so the link is checked in both
        // directions.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(1, tabs.getSelectedTabPosition());
    }
}

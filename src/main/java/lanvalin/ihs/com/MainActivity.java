/*
 * Main screen made of a toolbar, a tab strip and a swipeable pager. The number of tabs added in
 * onCreate sets how many pages the adapter gets. Two listeners keep the tabs and pages in step: a
 * swipe selects the matching tab, and a tap on a tab moves the pager. The back key closes the
 * navigation drawer first if it is open.
 */
package lanvalin.ihs.com;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.wallpaper.TabPagerAdapter;

public class MainActivity extends AppCompatActivity {

    boolean moreAppsEnabled = true;

    @Override
    public void onBackPressed() {
        // Back closes an open start-side drawer and stops there; only a closed drawer lets the
        // default back handling finish the activity.
        DrawerLayout drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            // Close drawer
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The orientation lock comes from a boolean resource and is requested before the layout is
        // inflated.
        if (getResources().getBoolean(R.bool.portrait_only)){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("MAIN"));
        tabLayout.addTab(tabLayout.newTab().setText("GALLERY"));

        // When the flag is false, the strip is hidden but still holds two tabs, so the adapter
        // below still gets two pages.
        if (moreAppsEnabled){
            tabLayout.addTab(tabLayout.newTab().setText("MORE APPS"));
        }
        else{
            tabLayout.setVisibility(View.GONE);
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // init view pager
        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // The count is read after all tabs are added, so the pages match the tabs: 3 with the
        // extra tab, otherwise 2.
        final PagerAdapter adapter = new TabPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount());
        pager.setAdapter(adapter);
        // Pager to tabs: a page change selects the tab at the same position.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs to pager: the tab index is used directly as the page index.
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Drives the MORE APPS page against the served app list, and checks NetworkUtils.parseAppList on
 * broken JSON. Opening the tab must show a ProgressDialog, fill the ListView with three titles in
 * the served order, then dismiss the dialog. Tapping a row must start an ACTION_VIEW store intent
 * for that row's package.
 */
package app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lanvalin.ihs.com.MainActivity;
import lanvalin.ihs.com.R;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

    /** Needs the backends of stubs/server/start.sh. */
    @Test
    public void moreAppsListsTheServedAppsButThisOneAndATapOpensTheStore() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).select();
        // Checked right after the tab is selected, before the list has loaded.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ListView list = activity.findViewById(android.R.id.list);
        Wait.until(() -> list.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((AppInfo) list.getAdapter().getItem(i)).getTitle());
        }
        assertEquals(List.of("Red Clock", "Green Notes", "Blue Weather"), names);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        // Position 1 is the Green Notes row, so the intent must carry that app's package.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.green", store.getDataString());
    }

    @Test
    public void malformedJsonKeepsTheEntriesReadBeforeTheError() {
        // The second entry lacks PictureLink and Name. Only the first entry is kept, and the
        // complete third entry is lost as well, so reading stops at the first bad entry.
        List<AppInfo> apps = NetworkUtils.parseAppList(
                "{\"apps\":[{\"Id\":\"a.b\",\"PictureLink\":\"p\",\"Name\":\"A\"},{\"Id\":\"c.d\"},{\"Id\":\"e.f\",\"PictureLink\":\"p\",\"Name\":\"E\"}]}", "x.y");
        assertEquals(1, apps.size());
        assertEquals("a.b", apps.get(0).getPackageName());
    }
}

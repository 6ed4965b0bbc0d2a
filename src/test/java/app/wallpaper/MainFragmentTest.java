/*
 * Checks the two buttons of the MAIN page, with the activity built and its looper idled. Set
 * Wallpaper must go through a loaded interstitial, clear it, store an empty video path and start
 * the live-wallpaper chooser for WallpaperService. Settings must then open SettingsActivity at
 * once. When the interstitial fails to show, the button must still act, and the interstitial
 * reference must end up null.
 */
package app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import lanvalin.ihs.com.MainActivity;
import lanvalin.ihs.com.R;
import lanvalin.ihs.com.SettingsActivity;
import lanvalin.ihs.com.WallpaperService;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Test
    public void buttonsSetTheWallpaperThroughTheInterstitialThenOpenSettingsAtOnce() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work that setup posted to the main looper, so the banner and interstitial
        // checks see its results.
        ShadowLooper.idleMainLooper();
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0) instanceof AdView);
        // Seeded with a path, so the empty value afterwards shows that the button wrote it rather
        // than leaving the key unset.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("selectedVideoPath", "/sdcard/a.mp4").commit();

        // An interstitial is loaded: its dismissal sets the wallpaper and leaves none loaded.
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(main.interstitialAd);
        activity.findViewById(R.id.btnSetWallpaper).performClick();
        assertNull(main.interstitialAd);
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(activity).getString("selectedVideoPath", null));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(activity, WallpaperService.class),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // With no interstitial left, Settings opens directly.
        activity.findViewById(R.id.btnSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anInterstitialThatFailsToShowStillLetsTheButtonAct() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        MainFragment main = (MainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Two hours of clock time pass before the click; under this setup the interstitial is
        // expected to fail to show.
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        activity.findViewById(R.id.btnSettings).performClick();
        assertNull(main.interstitialAd);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Drives SettingsActivity's preferences: picking a video, the scaling mode, the default video and
 * sharing. Videos is registered under the authority media so that FileUtils.getPath has a row to
 * read. start builds the activity with or without the media permissions, and click invokes a
 * preference's click listener directly. Tests read results from the default SharedPreferences and
 * from the activities and permission requests the shadow recorded.
 */
package lanvalin.ihs.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** The device's MediaStore, as far as FileUtils reads it: each video's file path. */
    public static class Videos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores projection and selection. Every query returns one row whose only column is a
         * path built from the Uri's last segment; a Uri ending in /7 gives /sdcard/Movies/7.mp4.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{"/sdcard/Movies/" + uri.getLastPathSegment() + ".mp4"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The write operations do nothing, since the tests only query.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private SettingsActivity activity;

    private SettingsActivity start(boolean granted) {
        if (granted) {
            // Granted before the activity is built, so its start-up sees both permissions already
            // held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Runs the work the activity posted during setup.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private void click(String key) {
        Preference preference = activity.findPreference(key);
        // Calls the listener itself, bypassing the preference screen's list, so a preference
        // without a listener fails here.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Test
    public void openVideoStoresThePickedVideoAndOpensTheWallpaperChooser() {
        start(true);
        // With the permissions held, start-up asks for none.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        click("pref_openVideo");
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, pick.requestCode);
        // The started intent carries the actual GET_CONTENT request in EXTRA_INTENT.
        Intent content = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, content.getAction());
        assertEquals("video/*", content.getType());

        // Registered only now, because only the result handling below reads the provider.
        Robolectric.setupContentProvider(Videos.class, "media");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        assertEquals("/sdcard/Movies/7.mp4", prefs().getString("selectedVideoPath", null));
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());

        // A file Uri needs no provider, and its path is stored as it is.
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/Movies/b.mp4")));
        assertEquals("/sdcard/Movies/b.mp4", prefs().getString("selectedVideoPath", null));
    }

    @Test
    public void anInterstitialThatFailsToShowStillOpensTheVideoChooser() {
        start(true);
        // Two hours of clock time pass before the click; the chooser must still be requested with
        // code 100.
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        click("pref_openVideo");
        assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void withoutPermissionOrAUsablePickNothingChanges() {
        start(false);
        ShadowActivity.PermissionsRequest onStart = shadowOf(activity).getLastRequestedPermission();
        // Without the permissions, start-up itself requests them with code 200.
        assertEquals(200, onStart.requestCode);
        click("pref_openVideo");
        // The click issues a new permission request.
        assertNotSame(onStart, shadowOf(activity).getLastRequestedPermission());

        prefs().edit().putString("selectedVideoPath", "/sdcard/kept.mp4").commit();
        // Neither a cancelled result nor a Uri with no provider behind it changes the seeded path.
        // For the second case, getPath finds no row and returns null.
        activity.onActivityResult(100, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://nowhere/1")));
        assertEquals("/sdcard/kept.mp4", prefs().getString("selectedVideoPath", null));
        // Only the permission requests started anything.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Permission requests show up as started intents with this action, so any other
            // started intent fails here.
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        }
    }

    @Test
    public void scalingSummaryShowsTheChosenEntry() {
        start(true);
        ListPreference scaling = (ListPreference) activity.findPreference("pref_scaling_mode");
        assertEquals("1", scaling.getValue());
        assertEquals("Fit", scaling.getSummary());
        // Calling the listener directly skips the preference's own save, so the stored 2 shows
        // that the listener writes the value itself.
        scaling.getOnPreferenceChangeListener().onPreferenceChange(scaling, "2");
        assertEquals("2", prefs().getString("pref_scaling_mode", null));
        assertEquals("Fit with cropping", scaling.getSummary());
    }

    @Test
    public void defaultVideoStoresAnEmptyPath() {
        start(true);
        prefs().edit().putString("selectedVideoPath", "/sdcard/a.mp4").commit();
        // Seeded first, so the empty string afterwards shows that the click wrote it.
        click("pref_setDefaultVideo");
        assertEquals("", prefs().getString("selectedVideoPath", null));
    }

    @Test
    public void shareSendsTheAppNameAndPackage() {
        start(true);
        click("pref_share");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The text joins the app name with a store link built from the package.
        assertEquals("Try Video Live Wallpaper: https://play.google.com/store/apps/details?id=lanvalin.ihs.com", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}

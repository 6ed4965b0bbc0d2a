/*
 * Robolectric tests of the video wallpaper: its registration with the system, which video the
 * engine plays and how loud, as set by shared preferences, and how visibility and surface
 * callbacks drive the player. The setup hook makes every media source playable and keeps the most
 * recently created player and its shadow in fields, which the assertions read. startWallpaper
 * fills engine and holder. Preferences committed before it starts shape the first playback, and
 * those committed afterwards are expected to reach the player at once.
 */
package lanvalin.ihs.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WallpaperServiceTest {
    /**
     * Always the newest player; it is replaced each time the engine creates another.
     */
    private MediaPlayer player;
    private ShadowMediaPlayer shadow;
    private WallpaperService.VideoEngine engine;
    private SurfaceHolder holder;

    @Before
    public void devicePlaysAnyVideo() {
        // Every source reports a 1000 ms duration with no preparation delay, so made-up paths such
        // as /sdcard/Movies/a.mp4 still play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The fields follow the last player created, so a test that needs an earlier one must save
        // it first.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            this.player = player;
            this.shadow = shadow;
        });
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theSystemFindsTheWallpaperService() {
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
                new Intent(android.service.wallpaper.WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        // Exactly one service in the app answers the wallpaper interface.
        assertEquals(1, found.size());
        assertEquals(WallpaperService.class.getName(), found.get(0).serviceInfo.name);
        assertEquals(android.Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
        assertEquals(R.xml.wallpaper, found.get(0).serviceInfo.metaData.getInt(android.service.wallpaper.WallpaperService.SERVICE_META_DATA));
    }

    /** As the system runs a wallpaper: the service, its engine, then the engine's surface. */
    private void startWallpaper() {
        // The steps run in the system's order: service, then engine, then engine.onCreate, then
        // surfaceCreated.
        WallpaperService service = Robolectric.setupService(WallpaperService.class);
        engine = (WallpaperService.VideoEngine) service.onCreateEngine();
        holder = new SurfaceView(service).getHolder();
        engine.onCreate(holder);
        engine.surfaceCreated(holder);
    }

    private DataSource file(String path) {
        // Built the same way the engine's file source is, so the equality checks compare like with
        // like.
        return DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(path)));
    }

    @Test
    public void playsTheBundledVideoUntilAPathIsChosen() {
        startWallpaper();
        DataSource bundled = DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Uri.parse("android.resource://lanvalin.ihs.com/" + R.raw.movie));
        assertEquals(bundled, shadow.getDataSource());
        assertEquals(State.STARTED, shadow.getState());
        assertTrue(player.isLooping());
        // With no pref_sound stored, the player starts muted.
        assertEquals(0f, shadow.getLeftVolume(), 0f);

        // The assertion right after the commit expects the engine to switch sources without being
        // restarted.
        prefs().edit().putString("selectedVideoPath", "/sdcard/Movies/a.mp4").commit();
        assertEquals(file("/sdcard/Movies/a.mp4"), shadow.getDataSource());
        assertEquals(State.STARTED, shadow.getState());
    }

    @Test
    public void chosenVideoPlaysWithTheSoundAsSet() {
        // Committed before the start, so these values shape the very first playback.
        prefs().edit().putString("selectedVideoPath", "/sdcard/Movies/b.mp4").putBoolean("pref_sound", true).commit();
        startWallpaper();
        assertEquals(file("/sdcard/Movies/b.mp4"), shadow.getDataSource());
        assertEquals(1f, shadow.getLeftVolume(), 0f);

        prefs().edit().putBoolean("pref_sound", false).commit();
        assertEquals(0f, shadow.getLeftVolume(), 0f);
    }

    @Test
    public void hidingPausesShowingResumesAndTheSurfaceReleasesThePlayer() {
        startWallpaper();
        engine.onVisibilityChanged(false);
        assertEquals(State.PAUSED, shadow.getState());
        engine.onVisibilityChanged(true);
        assertEquals(State.STARTED, shadow.getState());
        // A surface made again while a player exists gets a new player.
        ShadowMediaPlayer first = shadow;
        engine.surfaceCreated(holder);
        // The earlier player is released before its replacement starts.
        assertEquals(State.END, first.getState());
        assertEquals(State.STARTED, shadow.getState());
        engine.surfaceDestroyed(holder);
        // Destroying the surface ends the current player as well.
        assertEquals(State.END, shadow.getState());
    }
}

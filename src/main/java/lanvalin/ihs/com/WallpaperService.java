/*
 * Live wallpaper service that plays a looping video on the wallpaper surface with MediaPlayer.
 * Each engine reads its settings from the default shared preferences into fields of the outer
 * service, and a preference listener applies later changes as they happen. A new surface leads to
 * reloadPlayer, which builds a player bound to that surface and starts playback. Visibility
 * changes pause and resume the player, and surface destruction or engine destruction releases it.
 * A double tap can open the settings screen when that setting is on.
 */
package lanvalin.ihs.com;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public class WallpaperService extends android.service.wallpaper.WallpaperService {

    /**
     * These fields belong to the outer service, so every engine from onCreateEngine reads and
     * writes the same values. They keep these initial values until loadPreferences runs.
     */
    boolean settingsOnDoubleTap = true;
    boolean soundEnabled = false;
    int scalingMode = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    String videoPath = "";

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine implements SurfaceHolder.Callback, SharedPreferences.OnSharedPreferenceChangeListener {
        private MediaPlayer mediaPlayer = null;
        private SurfaceHolder surfaceHolder = null;
        GestureDetector gestureDetector;

        VideoEngine() {
            // Registered for the engine's whole life and unregistered in onDestroy, so changes
            // made while no surface exists still update the fields.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(WallpaperService.this.getApplicationContext());
            sharedPref.registerOnSharedPreferenceChangeListener(this);
        }

        private void loadPreferences(SharedPreferences sharedPreferences) {
            if (sharedPreferences != null) {
                settingsOnDoubleTap = sharedPreferences.getBoolean("pref_settingsOnDblClick", false);
                // The mode is stored as a string and parsed; "1" gives SCALE_TO_FIT and "2" gives
                // SCALE_TO_FIT_WITH_CROPPING. A non-numeric value would throw
                // NumberFormatException.
                scalingMode = Integer.parseInt(sharedPreferences.getString("pref_scaling_mode", String.valueOf(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT)));
                soundEnabled = sharedPreferences.getBoolean("pref_sound", false);
                videoPath = sharedPreferences.getString("selectedVideoPath", "");
            }
        }

        private void applyScalingMode() {
            if (mediaPlayer != null) {
                try {
                    // Any exception from the player is ignored, so playback continues in whatever
                    // mode the player already had.
                    mediaPlayer.setVideoScalingMode(scalingMode);
                } catch (Exception ignored) {}
            }
        }

        private void applyVolume() {
            if (mediaPlayer != null) {
                if (soundEnabled) {
                    // Volume is set on both channels; with sound off the video still plays, only
                    // muted.
                    mediaPlayer.setVolume(1.0f, 1.0f);
                } else {
                    mediaPlayer.setVolume(0f, 0f);
                }
            }
        }

        private void startPlayback() {
            if (mediaPlayer != null) {
                try {
                    // reset puts the player back in the idle state, which setDataSource needs,
                    // whether it was playing or newly created.
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    mediaPlayer.setLooping(true);

                    if (videoPath.isEmpty()) {
                        // An empty path means the bundled raw "movie" resource, addressed by an
                        // android.resource URI built from the package name and the resource id.
                        String uriPath = "android.resource://" + getApplicationContext().getPackageName() + "/" + R.raw.movie;
                        Uri uri = Uri.parse(uriPath);
                        mediaPlayer.setDataSource(WallpaperService.this.getApplicationContext(), uri);
                    } else {
                        Uri uri = Uri.fromFile(new File(videoPath));
                        mediaPlayer.setDataSource(WallpaperService.this.getApplicationContext(), uri);
                    }

                    // Scaling and volume are set after the data source and before prepare, so the
                    // first frame is already scaled and muted as stored.
                    applyScalingMode();
                    applyVolume();

                    // prepare is synchronous and blocks until the file is ready to play.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IOException err) {
                    // An unreadable or missing file only prints the error and leaves the player
                    // unstarted. IllegalArgumentException and IllegalStateException pass through
                    // to the caller.
                    err.printStackTrace();
                }
            }
        }

        private void reloadPlayer() {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(WallpaperService.this.getApplicationContext());
            // All settings are re-read here so a new surface always starts from the stored values.
            loadPreferences(sharedPreferences);

            if (mediaPlayer != null) {
                // The previous player is released before it is replaced, so its native resources
                // are not held twice.
                mediaPlayer.reset();
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();

            // surfaceCreated stores the holder before calling this method; the method needs it
            // set.
            mediaPlayer.setSurface(surfaceHolder.getSurface());

            try {
                startPlayback();
            } catch (IllegalArgumentException | IllegalStateException error) {
                // ignored
            }
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(false);
            // Registering the engine as the holder's callback is what makes the surface methods
            // below run, and each of them forwards to the matching Engine method.
            surfaceHolder.addCallback(this);
            gestureDetector = new GestureDetector(WallpaperService.this.getApplicationContext(), new DoubleTapListener(WallpaperService.this.getApplicationContext()));
        }

        @Override
        public void onDestroy() {
            // The listener is removed before the player is released, so a late preference change
            // cannot reach a released player.
            PreferenceManager.getDefaultSharedPreferences(WallpaperService.this.getApplicationContext()).unregisterOnSharedPreferenceChangeListener(this);
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            super.onDestroy();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (key.equals("pref_settingsOnDblClick")) {
                // Only the field changes here; the double-tap handler reads it when a tap happens.
                settingsOnDoubleTap = sharedPreferences.getBoolean("pref_settingsOnDblClick", false);
            } else if (key.equals("pref_scaling_mode")) {
                scalingMode = Integer.parseInt(sharedPreferences.getString("pref_scaling_mode", String.valueOf(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT)));
                applyScalingMode();
            } else if (key.equals("pref_sound")) {
                soundEnabled = sharedPreferences.getBoolean("pref_sound", false);
                applyVolume();
            } else if (key.equals("selectedVideoPath")) {
                videoPath = sharedPreferences.getString("selectedVideoPath", "");
                // With no player, startPlayback does nothing, and the new path is picked up by
                // loadPreferences at the next reloadPlayer.
                startPlayback();
            }
        }

        @Override
        public void onTouchEvent(MotionEvent motionEvent) {
            gestureDetector.onTouchEvent(motionEvent);
        }

        @Override
        public void onVisibilityChanged(boolean isVisible) {
            super.onVisibilityChanged(isVisible);
            if (!isVisible) {
                if (mediaPlayer != null) {
                    // The player is paused only if it is playing, and a visible wallpaper calls
                    // start again, so playback continues from where it paused.
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
            } else if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // A size or format change leaves the player as it is; the scaling mode decides how the
            // video fits the new size.
            super.onSurfaceChanged(surfaceHolder, format, width, height);
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            this.surfaceHolder = surfaceHolder;
            super.onSurfaceCreated(surfaceHolder);
            // The holder must be stored before this call, because reloadPlayer binds the new
            // player to its surface.
            reloadPlayer();
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            super.onSurfaceDestroyed(surfaceHolder);
            // The player is released as soon as its surface is gone and the field set to null, so
            // onDestroy and visibility changes skip it.
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    private class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
        Context appContext;

        public DoubleTapListener(Context context) {
            appContext = context;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The flag is read from the outer service at tap time, so a change to the setting
            // takes effect on the next double tap.
            if (settingsOnDoubleTap) {
                Intent newIntent = new Intent(appContext, SettingsActivity.class);
                // NEW_TASK is needed because the start comes from an application context rather
                // than an activity. SINGLE_TOP reuses the settings screen if it is already on top.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(newIntent);
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true from onDown marks the press as consumed by this listener.
            return true;
        }
    }
}

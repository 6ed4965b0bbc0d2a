/*
 * Runs the GALLERY page end to end against the backends. It covers the wallpaper grid, the tap
 * that opens WallpaperPreviewFragment under the tag video, the download of the chosen video into
 * the app's files, and the button that stores the video and opens the live-wallpaper chooser.
 * openPreview must run first in each test that uses it, because it sets the activity and tapped
 * fields the assertions read. Further tests cover an interstitial that fails to show and a video
 * the server lacks.
 */
package app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import lanvalin.ihs.com.MainActivity;
import lanvalin.ihs.com.R;

/** Needs the backends of stubs/server/start.sh. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private MainActivity activity;
    /**
     * The row that openPreview tapped; its URLs are what the preview must have received.
     */
    private TabItem tapped;

    /** Starts the app, opens GALLERY, waits for the backend's rows and taps the first thumbnail. */
    private WallpaperPreviewFragment openPreview() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView grid = activity.findViewById(R.id.rv_wallpapers);
        // Rows take their height from the loaded thumbnail.
        Wait.until(() -> grid.getChildCount() > 0 && grid.getChildAt(0).getHeight() > 0);
        View first = grid.getChildAt(0);
        // The child's adapter position, not its index among the children, picks the item, since
        // the two differ once the grid has scrolled.
        tapped = ((WallpaperAdapter) grid.getAdapter()).getItem(grid.getChildAdapterPosition(first));
        // Centre of the first row in grid coordinates; for a row at left 0 that is 540 wide, x is
        // 270.
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, reach the grid as a tap the way a
        // finger would, instead of calling a click method on the row.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The preview appears only after the looper has run the tap's work, hence the wait on the
        // tag.
        Wait.until(() -> activity.getSupportFragmentManager().findFragmentByTag("video") != null);
        return (WallpaperPreviewFragment) activity.getSupportFragmentManager().findFragmentByTag("video");
    }

    @Test
    public void galleryShowsTheVisibleRowsAndATapOpensThePreview() {
        WallpaperPreviewFragment preview = openPreview();
        RecyclerView grid = activity.findViewById(R.id.rv_wallpapers);
        WallpaperAdapter adapter = (WallpaperAdapter) grid.getAdapter();
        // A set, so the check is on which preview URLs appear across all positions, not on how
        // many rows carry them.
        Set<String> previews = new HashSet<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            previews.add(adapter.getItem(i).previewUrl);
        }
        Set<String> visible = new HashSet<>();
        for (int n = 1; n <= 8; n++) {
            visible.add("https://files.example/previews/" + n + ".png");
        }
        assertEquals(visible, previews);

        // Position 6 is laid out unlike its neighbour: it takes two spans where position 5 takes
        // one, and its holder must be a TemplateView.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(6));
        assertEquals(1, ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup().getSpanSize(5));
        grid.scrollToPosition(6);
        // The scroll is laid out on a later pass, so the holder at 6 exists only after the looper
        // runs.
        Wait.until(() -> grid.findViewHolderForAdapterPosition(6) != null);
        assertTrue(grid.findViewHolderForAdapterPosition(6).itemView instanceof TemplateView);

        assertEquals(tapped.previewUrl, preview.getArguments().getString("preview_url"));
        assertEquals(tapped.videoUrl, preview.getArguments().getString("video_url"));
    }

    @Test
    public void previewDownloadsTheVideoAndSetsIt() {
        WallpaperPreviewFragment preview = openPreview();
        View root = preview.getView();
        View button = root.findViewById(R.id.btnSetWallpaper);
        ImageView image = root.findViewById(R.id.placeholder);
        // Waits for both the visible button and a loaded placeholder image; either may land before
        // the other.
        Wait.until(() -> button.getVisibility() == View.VISIBLE && image.getDrawable() != null);

        // The file name is the URL's last segment; a URL ending in /videos/3.mp4 gives 3.mp4 in
        // the files directory.
        String name = tapped.videoUrl.substring(tapped.videoUrl.lastIndexOf('/') + 1);
        File file = new File(activity.getFilesDir(), name);
        assertTrue(file.length() > 0);
        // The VideoView plays the downloaded local file, not the remote URL.
        assertEquals(file.getPath(), shadowOf((VideoView) root.findViewById(R.id.videoview)).getVideoURIString());

        button.performClick();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(file.getPath(), prefs.getString("selectedVideoPath", null));
        assertEquals("2", prefs.getString("pref_scaling_mode", null));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(activity, "lanvalin.ihs.com.WallpaperService"),
                chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void anInterstitialThatFailsToShowStillSetsTheWallpaper() {
        WallpaperPreviewFragment preview = openPreview();
        View button = preview.getView().findViewById(R.id.btnSetWallpaper);
        Wait.until(() -> button.getVisibility() == View.VISIBLE);
        // Two hours of clock time pass before the click. The test then expects the interstitial
        // reference to be cleared and the chooser to start anyway.
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        button.performClick();
        assertNull(preview.mInterstitialAd);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aVideoThatFailsToDownloadLeavesTheSetButtonHidden() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle arguments = new Bundle();
        arguments.putString("preview_url", "https://files.example/previews/1.png");
        arguments.putString("video_url", "https://files.example/videos/missing.mp4");
        // Built directly, with arguments naming a video the server lacks, so the grid is skipped.
        WallpaperPreviewFragment preview = WallpaperPreviewFragment.newInstance();
        preview.setArguments(arguments);
        preview.show(activity.getSupportFragmentManager().beginTransaction(), "video");
        // show only commits the transaction, and the view exists once the looper runs, so the wait
        // checks for null before reading pBar.
        Wait.until(() -> preview.getView() != null && preview.getView().findViewById(R.id.pBar).getVisibility() == View.GONE);
        assertEquals(View.GONE, preview.getView().findViewById(R.id.btnSetWallpaper).getVisibility());
        // No partial or empty file is left behind under the video's name.
        assertFalse(new File(activity.getFilesDir(), "missing.mp4").exists());
    }
}

/*
 * Full-screen dialog that previews one video wallpaper and hands it to the system live wallpaper
 * picker. onCreate reads the preview and video URLs from the arguments. onCreateView shows the
 * preview image, starts loading an interstitial ad and starts VideoDownloadTask, which saves the
 * video into the app's files directory. After a successful download, onPostExecute stores the file
 * location in myUri, plays it and only then reveals the set button. Pressing the button shows the
 * ad first when one is loaded, and setLiveWallpaper runs either at once or from the ad's dismissal
 * callback.
 */
package app.wallpaper;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import lanvalin.ihs.com.R;

public class WallpaperPreviewFragment extends DialogFragment {
    /**
     * Revealed only after a successful download, so myUri is set by the time the button can be
     * pressed.
     */
    private Button setWallpaperButton;
    /**
     * Holds a loaded ad that has not been shown yet; it is null before loading, after a failed
     * load and after dismissal.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Local file path of the downloaded video, set in onPostExecute and read by setLiveWallpaper.
     */
    Uri myUri;
    private String previewUrl;
    private ImageView previewImage;
    private View rootView;
    private ProgressBar progressBar;
    private String videoUrl;
    private VideoView videoView;


    private void loadInterstitialAd() {//load admob interstitial ads

        try {
            // Any exception from building the request or loading is swallowed and leaves the ad
            // field unchanged; for example, getString throws IllegalStateException on a detached
            // fragment.
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(getActivity(), getString(R.string.admob_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // The mInterstitialAd reference will be null until
                    // an ad is loaded.
                    mInterstitialAd = interstitialAd;
                    // This callback belongs to this one ad, and its dismissal is what continues
                    // the wallpaper flow after onClick shows the ad.
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null;
                            // Pressing the button with an ad loaded therefore still ends in the
                            // wallpaper picker, once the ad is closed.
                            setLiveWallpaper();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failed show goes on as a dismissal would, so the button still works.
                            onAdDismissedFullScreenContent();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // With no ad, onClick goes straight to setLiveWallpaper, and the next onResume
                    // tries loading again.
                    mInterstitialAd = null;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Sets no arguments, but onCreateView needs "video_url" in the arguments because it calls
     * indexOf on videoUrl.
     */
    static WallpaperPreviewFragment newInstance() {
        return new WallpaperPreviewFragment();
    }
    private void setLiveWallpaper() {//set live wallpaper

        SharedPreferences preference = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor edit = preference.edit();
        // myUri was parsed from a bare absolute path, so getPath returns that same file path.
        edit.putString("selectedVideoPath", myUri.getPath());
        edit.putString("pref_scaling_mode", "2");
        // commit writes synchronously, so both values are saved before any wallpaper activity
        // starts.
        edit.commit();

        try {//Default way to call live wallpaper intent
            Intent intent = new Intent(
                    WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // The component names a WallpaperService class inside this app's own package, as
            // <package>.WallpaperService.
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(getActivity(), getActivity().getPackageName() +
                            ".WallpaperService"));
            intent.putExtra("SET_LOCKSCREEN_WALLPAPER", true);
            getActivity().startActivity(intent);

        } catch (Exception e) {
            // Only ActivityNotFoundException leads to the next fallback here; any other exception
            // from starting the chooser leaves the method.
            try {//fall back to the live wallpaper chooser
                Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                getActivity().startActivity(intent);
            } catch (ActivityNotFoundException notFound) {
                try {//call live wallpaper intent for nook tablet
                    final Intent intent = new Intent();
                    intent.setAction("com.bn.nook.CHANGE_WALLPAPER");
                    getActivity().startActivity(intent);
                } catch (ActivityNotFoundException notFound1) {
                    // For a package a.b, this name is a.bWallpaperService rather than
                    // a.b.WallpaperService.
                    try {//retry with the service name appended directly to the package name
                        Intent intent = new Intent(
                                WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                new ComponentName(getActivity(), getActivity().getPackageName() +
                                        "WallpaperService"));
                        intent.putExtra("SET_LOCKSCREEN_WALLPAPER", true);
                        getActivity().startActivity(intent);

                    } catch (Exception e1) {
                        // Reached only when all four attempts have failed; this last catch takes
                        // any Exception.
                        Toast.makeText(getActivity(), "Your phone not support live wallpaper", Toast.LENGTH_SHORT).show();
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers an ad that was shown and dismissed, or one that failed to load. Because
        // onCreateView also starts a load, the first resume can start a second one while the first
        // is pending, and whichever finishes later sets the field.
        if (mInterstitialAd == null)
            loadInterstitialAd();
    }

    /**
     * Both branches return true, so the download starts at once whether or not the permission is
     * granted, and the request's result is not awaited.
     */
    public Boolean checkStoragePermission() {
        int permissionCheck1 = ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck1 != PackageManager.PERMISSION_GRANTED) {
            getActivity().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
            return true;

        } else {
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (getArguments() != null) {
            previewUrl = getArguments().getString("preview_url");
            videoUrl = getArguments().getString("video_url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_dialog, container, false);
        previewImage = rootView.findViewById(R.id.placeholder);
        videoView = rootView.findViewById(R.id.videoview);
        progressBar = rootView.findViewById(R.id.pBar);
        loadInterstitialAd();

        setWallpaperButton = rootView.findViewById(R.id.btnSetWallpaper);

        setWallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an ad loaded, showing it defers setLiveWallpaper to the dismissal callback;
                // otherwise the wallpaper is set at once.
                if (mInterstitialAd != null)
                    mInterstitialAd.show(getActivity());
                else
                    setLiveWallpaper();
            }
        });

        // The still preview fills the screen while the video downloads, and it is hidden once the
        // video starts rendering.
        Glide.with(requireContext()).load(previewUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(previewImage);

        if (checkStoragePermission()) {
            if (videoUrl.indexOf("http:") != -1) {
                videoUrl = videoUrl.replace("http:", "https:");
            }

            new VideoDownloadTask().execute(videoUrl);
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Any player error is swallowed, which leaves the preview image in place.
                try {
                    if (mp.isPlaying()) {
                        mp.stop();
                    }
                    // Playback is muted, looping and cropped to fill the view. The placeholder
                    // hides only on the first rendered frame, so it covers the gap before the
                    // video shows.
                    mp.setLooping(true);
                    mp.setVolume(0f, 0f);
                    mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(MediaPlayer mp, int what, int extra) {
                            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                previewImage.setVisibility(View.GONE);
                                return true;
                            }
                            return false;
                        }
                    });
                    mp.start();
                } catch (Exception e) {

                }
            }
        });

        return rootView;
    }

    /**
     * Downloads the URL into the app's files directory under the URL's last path segment and
     * returns that name, or null on failure. An existing file is reused without any network
     * access.
     */
    class VideoDownloadTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... urls) {
            int count;
            Uri uri = Uri.parse(urls[0]);
            String fileName = uri.getLastPathSegment();
            try {

                File file = new File(requireContext().getFilesDir(), fileName);
                // The download is written under a .part name and renamed once complete, so an
                // existing file is a whole one.
                if (file.exists()) {
                    return fileName;
                }

                URL url = new URL(urls[0]);
                // This connection is used only to read the content length; url.openStream opens a
                // second connection for the body.
                URLConnection connection = url.openConnection();
                connection.connect();
                int lengthOfFile = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);
                byte data[] = new byte[1024];
                long total = 0;
                // MODE_PRIVATE truncates, so a .part file left by an earlier failed attempt is
                // overwritten rather than appended to.
                FileOutputStream output = requireContext().openFileOutput(fileName + ".part", Context.MODE_PRIVATE);
                try {
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // Gives the percent done from the bytes read, e.g. 1024 of 4096 gives 25.
                        // An unknown length of -1 makes the value negative, and onProgressUpdate
                        // ignores these values anyway.
                        publishProgress("" + (int) ((total * 100) / lengthOfFile));
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                } catch (Throwable error) {
                    try {
                        output.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    try {
                        input.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
                output.close();
                // The rename comes only after the full copy, which is what lets the exists check
                // above treat any present file as complete.
                new File(file.getPath() + ".part").renameTo(file);
            } catch (Exception e) {
                e.printStackTrace();
                // No file name after a failed download, so the set button stays hidden.
                return null;
            }
            return fileName;
        }

        @Override
        protected void onProgressUpdate(String... progress) {

        }

        @Override
        protected void onPostExecute(String fileName) {
            // Exceptions are swallowed here, for example requireContext throwing when the fragment
            // was detached before the download ended.
            try {
                if (fileName == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                String path = requireContext().getFilesDir().getAbsolutePath();
                // Built from a bare path with no scheme, e.g. <filesDir>/clip.mp4, and
                // setLiveWallpaper later reads that path back.
                myUri = Uri.parse(path + "/" + fileName);
                // Setting the URI starts preparation, which triggers the onPrepared listener set
                // in onCreateView.
                videoView.setVideoURI(myUri);
                progressBar.setVisibility(View.GONE);
                setWallpaperButton.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }
        }

    }

}

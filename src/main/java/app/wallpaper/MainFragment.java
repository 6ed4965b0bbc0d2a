/*
 * Main screen with two buttons, one that launches the live-wallpaper chooser for WallpaperService
 * and one that opens settings, plus an adaptive banner ad and an interstitial ad placed before
 * either action. The interstitial loads when the activity is created and again on resume if none
 * is held. A click with an ad loaded records pendingAction and shows the ad, and the action runs
 * from the dismiss or show-failure callback. Without a loaded ad the action runs at once. The
 * banner loads once, after the first layout, so the container's width is known.
 */
package app.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import lanvalin.ihs.com.R;
import lanvalin.ihs.com.SettingsActivity;
import lanvalin.ihs.com.WallpaperService;

public class MainFragment extends Fragment {


    private AdView bannerAd;
    private FrameLayout adContainer;
    /**
     * The global layout listener fires on every layout pass; this flag limits it to a single
     * banner load.
     */
    private boolean adRequested = false;

    View rootView;
    InterstitialAd interstitialAd;
    /**
     * Set by each button just before showing the ad and read only in the dismiss callback.
     */
    private PendingAction pendingAction = PendingAction.SetWallpaper;

    enum PendingAction {
        SetWallpaper,
        Settings
    }

    /**
     * Converts the container width from pixels to dp for the adaptive size and falls back to the
     * screen width when the container is not yet measured. For example, 1080 px at density 2.625
     * gives 411 dp after truncation from 411.43.
     */
    private AdSize buildAdSize() {
        int screenWidth = getScreenWidth(getActivity());
        float adWidthPixels = (float) adContainer.getWidth();
        if (adWidthPixels == 0f) adWidthPixels = (float) screenWidth;
        int adWidth = (int) (adWidthPixels / getResources().getDisplayMetrics().density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getActivity(), adWidth);
    }

    /**
     * On API 30 and above, this subtracts the left and right system-bar insets from the window
     * bounds, counting them even when hidden; for example, 1080 minus 0 and 63 gives 1017. Older
     * versions use the default display's widthPixels.
     */
    public static int getScreenWidth(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Insets insets = windowMetrics.getWindowInsets()
                    .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            return windowMetrics.getBounds().width() - insets.left - insets.right;
        } else {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        }
    }


    /**
     * Loading is asynchronous, so interstitialAd stays null, and clicks take the direct path,
     * until onAdLoaded runs; an exception thrown while starting the load is caught and leaves it
     * null.
     */
    private void loadInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(getActivity(), getString(R.string.admob_interstitial_id), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            // The callback is attached here, before any click can show the ad, so
                            // the pending action is never lost.
                            interstitialAd = ad;

                            interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Reset and continue with pending action
                                    interstitialAd = null;
                                    // With the field now null, the next click runs its action
                                    // directly unless onResume has loaded a new ad.
                                    if (pendingAction == PendingAction.SetWallpaper) {
                                        setLiveWallpaper();
                                    } else {
                                        openSettingsScreen();
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // A failed show goes on as a dismissal would, so the buttons still work.
                                    onAdDismissedFullScreenContent();
                                }
                            });
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError error) {
                            // A failed load leaves no ad, so both buttons act directly until a
                            // later onResume tries again.
                            interstitialAd = null;
                        }
                    });
        } catch (Exception e1) {

        }
    }

    private void loadBannerAd() {
        bannerAd.setAdUnitId(getString(R.string.admob_banner_id));

        // Called from the first layout pass, so adContainer.getWidth() is usually non-zero here.
        AdSize adSize = buildAdSize();
        bannerAd.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    private void setLiveWallpaper() {
        // Launch live wallpaper chooser
        Intent intent = new Intent();
        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // Uses the Java package of WallpaperService as the application package, so the two must
        // match for the component to resolve.
        String packageName = WallpaperService.class.getPackage().getName();  // package id
        String className = WallpaperService.class.getCanonicalName();  // class id
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(packageName, className));

        // Reset for video wallpaper

        SharedPreferences sdp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Overwrites selectedVideoPath with an empty string before the chooser opens.
        SharedPreferences.Editor editor = sdp.edit();
        String defaultValue = "";

        editor.putString("selectedVideoPath", defaultValue);
        // commit writes synchronously, so the stored value is in place before startActivity runs.
        editor.commit();

        startActivity(intent);
    }

    private void openSettingsScreen() {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only when no ad is held, so an unshown ad is not replaced.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // rootView was set in onCreateView, which runs before this, so the button lookups below
        // find their views.
        loadInterstitialAd();
        Button buttonSetWallpaper = (Button) rootView.findViewById(R.id.btnSetWallpaper);
        buttonSetWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an ad ready, the action runs from the dismiss or show failure callback
                // instead of here.
                if (interstitialAd != null) {
                    // Must be set before show, because the dismiss callback reads it to decide
                    // which action to run.
                    pendingAction = PendingAction.SetWallpaper;
                    interstitialAd.show(getActivity());
                } else {
                    setLiveWallpaper();
                }
            }
        });
        Button buttonSettings = (Button) rootView.findViewById(R.id.btnSettings);
        buttonSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd != null) {
                    pendingAction = PendingAction.Settings;
                    interstitialAd.show(getActivity());
                } else {
                    openSettingsScreen();
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment1, container, false);
        adContainer = (FrameLayout) rootView.findViewById(R.id.ad_view_container);
        // The AdView is created in code and added before the first layout, so the listener below
        // sees it in place.
        bannerAd = new AdView(getActivity());
        adContainer.addView(bannerAd);
        // load only after layout is ready
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener is never removed; this flag alone keeps later layout passes
                        // from loading the banner again.
                        if (!adRequested) {
                            adRequested = true;
                            loadBannerAd();
                        }
                    }
                });

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

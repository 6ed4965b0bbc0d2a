/*
 * Settings screen built from the preference XML. Its main path is: tap the open-video row, see the
 * interstitial ad if one is loaded, pick a video in the system chooser, save the file path to the
 * default shared preferences, then open the system live-wallpaper preview for WallpaperService.
 * The wallpaper engine listens to the same preferences, so saving a path or a scaling value
 * changes playback at once. Storage or media permission is requested when the screen is created
 * and checked again on every open-video tap.
 */
package lanvalin.ihs.com;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.wallpaper.FileUtils;

import com.google.android.play.core.review.ReviewManagerFactory;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private InterstitialAd interstitialAd;

    /**
     * Kept as a field because its change listener reads the entry label back from it.
     */
    ListPreference scalingModePref;

    private void requestStoragePermission() {
        // On API 33 and up only READ_MEDIA_VIDEO decides whether to ask, though the request
        // includes both permissions. Older versions check and ask for external storage read only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int hasPermissionShowVideo = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_MEDIA_VIDEO);
            if (hasPermissionShowVideo != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{android.Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
            }
        }
        else {
            int hasPermissionReadExternal = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (hasPermissionReadExternal != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
            }
        }
    }

    /**
     * The field stays null until an ad loads, and returns to null after a failed load or after the
     * ad is dismissed or fails to show. The open-video click relies on that null to go straight to
     * the chooser.
     */
    private void loadInterstitialAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            // Loading runs in the background and the callbacks come later; the surrounding try
            // only catches an exception thrown while the request starts.
            InterstitialAd.load(this, getString(R.string.admob_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    SettingsActivity.this.interstitialAd = interstitialAd;

                    SettingsActivity.this.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            SettingsActivity.this.interstitialAd = null;
                            // Opening the chooser after dismissal makes the ad a step before video
                            // selection rather than a replacement for it.
                            openVideoChooser();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failed show goes on as a dismissal would, so the chooser still opens.
                            onAdDismissedFullScreenContent();
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // With the field null, the next open-video tap goes straight to the chooser;
                    // onResume starts a new load.
                    SettingsActivity.this.interstitialAd = null;
                }
            });
        } catch (Exception err) {

        }
    }

    private void openVideoChooser() {
        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Request code 100 is the only one onActivityResult acts on.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.chooser_label)), 100);
    }

    private void setLiveWallpaper() {
        Intent intent = new Intent();
        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // The component is named from WallpaperService's package and full class name, so the
        // preview that opens is this app's wallpaper service.
        String packageName = WallpaperService.class.getPackage().getName();
        String className = WallpaperService.class.getCanonicalName();
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(packageName, className));
        startActivity(intent);
    }

    private void saveSelectedVideoPath(String path) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString("selectedVideoPath", path);
        // commit writes synchronously, and the wallpaper engine's preference listener sees the
        // selectedVideoPath change. An empty path makes that engine play the bundled raw video.
        editor.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only an accepted chooser result is handled. If FileUtils cannot turn the content URI
        // into a file path, nothing is saved and the wallpaper screen is not opened.
        if (resultCode == RESULT_OK && requestCode == 100) {
            String selectedFilePath = FileUtils.getPath(this, intent.getData());
            if (selectedFilePath != null) {
                saveSelectedVideoPath(selectedFilePath);
                setLiveWallpaper();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // read defaults only first time
        PreferenceManager.setDefaultValues(getBaseContext(), R.xml.preference, false);
        addPreferencesFromResource(R.xml.preference);

        // request storage permission
        requestStoragePermission();

        // init open video button listener
        findPreference("pref_openVideo").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // A tap without permission only asks for it and does not open the chooser, so the
                // user has to tap again once permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    int hasPermissionShowVideo = ContextCompat.checkSelfPermission(SettingsActivity.this, android.Manifest.permission.READ_MEDIA_VIDEO);
                    if (hasPermissionShowVideo != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                    } else {
                        // With an ad loaded, the chooser opens from the ad's dismissal or
                        // failed-show callback instead of here.
                        if (interstitialAd != null) {
                            interstitialAd.show(SettingsActivity.this);
                        } else {
                            openVideoChooser();
                        }
                    }
                } else {
                    int hasPermissionReadExternal = ContextCompat.checkSelfPermission(SettingsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (hasPermissionReadExternal != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                    } else {
                        if (interstitialAd != null) {
                            interstitialAd.show(SettingsActivity.this);
                        } else {
                            openVideoChooser();
                        }
                    }
                }
                return true;
            }
        });

        // init scaling mode pref
        scalingModePref = (ListPreference)findPreference("pref_scaling_mode");
        // set default scaling mode if it's not set
        if (scalingModePref.getValue() == null || scalingModePref.getValue().isEmpty()) {
            // Index 0 selects the list's first entry and stores its value, so the summary line
            // below always has an entry to show.
            scalingModePref.setValueIndex(0);
        }
        scalingModePref.setSummary(scalingModePref.getEntry());
        // init scaling mode pref listener
        scalingModePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The value is set before the summary is updated so getEntry returns the new
                // label; returning true also lets the preference store the value.
                scalingModePref.setValue(newValue.toString());
                preference.setSummary(scalingModePref.getEntry());
                return true;
            }
        });

        // init set default video button listener
        findPreference("pref_setDefaultVideo").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Saving an empty path selects the bundled default video, and the engine restarts
                // playback through its preference listener.
                saveSelectedVideoPath("");
                return true;
            }
        });

        // init share app button listener
        findPreference("pref_share").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                // The share text is a format string filled with the app name and the package name.
                i.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_msg_format, getString(R.string.app_name), getPackageName()));
                i.setType("text/plain");
                startActivity(i);
                return true;
            }
        });

        // init rate app button listener
        findPreference("pref_rate").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                ReviewManagerFactory.create(getApplicationContext()).requestReviewFlow().addOnCompleteListener(task -> {
                });
                return true;
            }
        });

        // The first ad load starts once all rows are wired up.
        loadInterstitialAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so this activity only
        // receives preference callbacks while it is in the foreground.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null field means the last ad was used, failed to load, or never loaded, so a new load
        // starts each time the screen returns.
        if (interstitialAd == null) {
            loadInterstitialAd();
        }
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }
}

/*
 * Runs once when the app process starts and sets up the third-party SDKs only if a network is
 * connected or connecting. Online, it starts the ads SDK, then the Parse backend, then OneSignal
 * push. Each step has its own try, so a failure in one does not stop the later ones. The static
 * tab list is created in the Parse step when online, or on its own when offline.
 */
package lanvalin.ihs.com;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.onesignal.OneSignal;
import com.parse.Parse;

import app.wallpaper.TabItem;

import java.util.ArrayList;

public class MainApplication extends Application {

    /**
     * A static list shared through the app; each process start assigns a new empty list here.
     */
    public static ArrayList<TabItem> fragments;

    @Override
    public void onCreate() {
        super.onCreate();

        boolean internetWasActive = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // test for connection
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // must come before the state check.
        if (activeNetworkInfo != null
                && activeNetworkInfo.isConnectedOrConnecting()) {
            internetWasActive = true;
        }

        if (internetWasActive) {
            try {
                // The completion listener is empty, so nothing waits for the ads SDK to finish
                // starting.
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
            }catch (Exception err){

            }

            try {
                Parse.initialize(new Parse.Configuration.Builder(this)
                        .applicationId("YOUR_PARSE_APP_ID")
                        .server("https://parse-server.example:1337/parse/defaultApp")
                        .clientKey("YOUR_PARSE_CLIENT_KEY")
                        .build());

                // This sits in the same try as Parse.initialize, so online the list is only
                // assigned if that call returns without throwing.
                MainApplication.fragments = new ArrayList<TabItem>();
            }catch (Exception err){

            }

            try {
                // OneSignal Initialization
                OneSignal.initWithContext(this);
                // The push app id comes from a string resource and is set after initWithContext.
                OneSignal.setAppId(this.getString(R.string.onesignal_app_id));
            }catch (Exception err){

            }
        }else{
            MainApplication.fragments = new ArrayList<TabItem>();
        }
    }
}

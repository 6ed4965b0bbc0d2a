/*
 * Checks MainApplication start-up. Robolectric has already created the application before each
 * test, so the first test only reads what that start left behind: the fragments list, Parse and
 * OneSignal set up. The second test removes the active network, clears the list and runs onCreate
 * again, then expects the list to be recreated.
 */
package lanvalin.ihs.com;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;

import com.onesignal.OneSignal;
import com.parse.Parse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void onlineStartStartsTheSdksAndCreatesTheList() {
        assertNotNull(MainApplication.fragments);
        assertNotNull(Parse.getApplicationContext());
        assertNotNull(OneSignal.getDeviceState());
    }

    @Test
    public void offlineStartOnlyCreatesTheList() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainApplication.fragments = null;
        app.onCreate();
        assertNotNull(MainApplication.fragments);
    }
}

package lanvalin.ihs.com;

import android.widget.Button;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start on this machine (see README): Robolectric builds MainApplication and MainActivity as the
 * manifest names them, and this prints what the main screen shows. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab: " + tabs.getTabAt(i).getText() + (tabs.getTabAt(i).isSelected() ? " (shown)" : ""));
        }
        System.out.println("button: " + ((Button) activity.findViewById(R.id.btnSetWallpaper)).getText());
        System.out.println("button: " + ((Button) activity.findViewById(R.id.btnSettings)).getText());
    }
}

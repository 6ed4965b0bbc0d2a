/*
 * Checks that VideoWallpaperRepository.loadVideos posts an empty list when its Parse query fails.
 * A fresh user signs up, and the server then revokes its session through the REST logout. The load
 * must then post an empty list rather than leave the LiveData unset.
 */
package app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;

import com.parse.ParseUser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Needs the backends of stubs/server/start.sh. */
@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperRepositoryTest {

    @Test
    public void aFailedQueryPostsAnEmptyList() throws Exception {
        ParseUser user = new ParseUser();
        // A nanoTime suffix keeps usernames distinct across runs, so signUp does not collide with
        // an earlier user.
        user.setUsername("user" + System.nanoTime());
        user.setPassword("secret");
        user.signUp();
        // The server revokes the session while the SDK keeps its token, so the next query fails.
        HttpURLConnection logout = (HttpURLConnection) new URL("https://parse-server.example:1337/parse/defaultApp/logout").openConnection();
        logout.setRequestMethod("POST");
        logout.setRequestProperty("X-Parse-Application-Id", "YOUR_PARSE_APP_ID");
        logout.setRequestProperty("X-Parse-Client-Key", "YOUR_PARSE_CLIENT_KEY");
        logout.setRequestProperty("X-Parse-Session-Token", user.getSessionToken());
        assertEquals(200, logout.getResponseCode());
        try {
            MutableLiveData<List<TabItem>> wallpapers = new MutableLiveData<>();
            VideoWallpaperRepository.loadVideos(wallpapers);
            // The LiveData starts with no value, so the wait ends at the first post.
            Wait.until(() -> wallpapers.getValue() != null);
            assertTrue(wallpapers.getValue().isEmpty());
        } finally {
            // Clears the SDK's current user so that later tests do not start with it.
            ParseUser.logOut();
        }
    }
}

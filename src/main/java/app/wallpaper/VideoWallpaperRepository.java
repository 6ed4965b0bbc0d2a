/*
 * Queries the Parse class "VideoWallpapers" for rows whose is_visible is true, maps each row to a
 * TabItem and posts the list to the given LiveData when the background query finishes. The method
 * returns at once, and each call posts exactly one value, which is empty when the query fails.
 */
package app.wallpaper;

import androidx.lifecycle.MutableLiveData;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VideoWallpaperRepository {
    public static void loadVideos(final MutableLiveData<List<TabItem>> liveData) {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("VideoWallpapers");
        query.whereEqualTo("is_visible", Boolean.TRUE);
        query.orderByDescending("createdAt");
        final ArrayList<TabItem> items = new ArrayList<>();
        query.findInBackground(new FindCallback<ParseObject>() {
            @Override
            public void done(List<ParseObject> objects, ParseException e) {
                if (e == null) {
                    for (ParseObject parseObject : objects) {
                        items.add(new TabItem(parseObject.getObjectId(), parseObject.getInt("wallpaper_id"), parseObject.getString("category"), parseObject.getString("preview_url"), parseObject.getString("video_url")));
                    }
                    // After the shuffle, observers never see the createdAt order set on the query.
                    Collections.shuffle(items);
                    liveData.postValue(items);
                } else {
                    liveData.postValue(items);
                }
            }
        });
    }
}

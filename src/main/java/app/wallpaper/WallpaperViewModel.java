/*
 * Creates the wallpaper LiveData on the first getWallpapers call and starts the repository load
 * into it; later calls return that same object.
 */
package app.wallpaper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class WallpaperViewModel extends ViewModel {

    private MutableLiveData<List<TabItem>> wallpapers;

    private void loadWallpapers() {
         VideoWallpaperRepository.loadVideos(wallpapers);
    }

    public LiveData<List<TabItem>> getWallpapers() {
        // This null check means loading starts only once for each ViewModel instance.
        if (wallpapers == null) {
            wallpapers = new MutableLiveData<>();
            loadWallpapers();
        }
        return wallpapers;
    }
}

package app.wallpaper;

/**
 * One row of the VideoWallpapers class: its thumbnail is previewUrl, its video videoUrl.
 */
public class TabItem {
    String objectId;
    int wallpaperId;
    String category;
    String previewUrl;
    String videoUrl;

    public TabItem(String objectId, int wallpaperId, String category, String previewUrl, String videoUrl) {
        this.objectId = objectId;
        this.wallpaperId = wallpaperId;
        this.category = category;
        this.previewUrl = previewUrl;
        this.videoUrl = videoUrl;
    }
}

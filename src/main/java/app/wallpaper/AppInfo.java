/*
 * Holds one listed app's package name, image URL, category and title; it is set in the constructor
 * and read by the list adapter and fragment.
 */
package app.wallpaper;

class AppInfo {
    private String packageName;
    private String imageUrl;  // shown in the list
    private String category;
    private String title;

    public AppInfo(String packageName, String imageUrl, String category, String title) {
        this.packageName = packageName;
        this.imageUrl = imageUrl;
        this.category = category;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * AppListFragment appends this to the store link it opens on a tap.
     */
    public String getPackageName() {
        return packageName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

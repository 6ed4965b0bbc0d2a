package attrs;

/**
 * The libraries' attribute ids that ThemeOverlayHelper reads from a view's attributes.
 */
public final class ThemeAttributes {
    public static final int themeOverlay = com.google.android.material.R.attr.materialThemeOverlay;
    public static final int theme = androidx.appcompat.R.attr.theme;
}

package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import attrs.ThemeAttributes;

public class ThemeOverlayHelper {
    private static final int[] OVERLAY_ATTRS = {ThemeAttributes.themeOverlay};
    private static final int[] THEME_ATTRS = {android.R.attr.theme, ThemeAttributes.theme};

    /**
     * Wraps the context in the theme overlay declared for the view, then applies any explicit
     * theme attribute on top. It returns the original context when no overlay is set or the
     * context already uses that overlay, so nesting never stacks the same overlay twice.
     */
    public static Context createThemedContext(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        int alreadyThemed;
        int readOverlayResId = readOverlayResId(context, attributeSet, defStyleAttr, defStyleRes);
        if (!(context instanceof ContextThemeWrapper) || ((ContextThemeWrapper) context).getThemeResId() != readOverlayResId) {
            alreadyThemed = 0;
        } else {
            alreadyThemed = 1;
        }
        if (alreadyThemed != 0 || readOverlayResId == 0) {
            return context;
        }
        ContextThemeWrapper androidxAppCompatContextThemeWrapper = new ContextThemeWrapper(context, readOverlayResId);
        int readThemeResId = readThemeResId(context, attributeSet);
        if (readThemeResId != 0) {
            // The explicit theme is applied after the overlay with force true, so its values win
            // over the overlay's.
            androidxAppCompatContextThemeWrapper.getTheme().applyStyle(readThemeResId, true);
        }
        return androidxAppCompatContextThemeWrapper;
    }

    private static int readThemeResId(Context context, AttributeSet attributeSet) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
        obtainStyledAttributes.recycle();
        // android:theme takes precedence; the app theme attribute is used only when the first is
        // absent.
        return resourceId != 0 ? resourceId : resourceId2;
    }

    private static int readOverlayResId(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // The default style attribute and resource are consulted here, so an overlay can come from
        // a style as well as the XML.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        return resourceId;
    }
}

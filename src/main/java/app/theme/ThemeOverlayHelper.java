/*
 * Wraps a Context so a view gets the materialThemeOverlay named in its XML or default style, then
 * layers any explicit theme from the XML on top. It returns the original context when there is no
 * overlay or when the context is already a wrapper for that overlay.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.R;

public class ThemeOverlayHelper {
    private static final int[] OVERLAY_ATTRS = {R.attr.materialThemeOverlay};
    private static final int[] THEME_ATTRS = {android.R.attr.theme, R.attr.theme};

    public static Context createThemedContext(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        int overlayResId = readOverlayResId(context, attributeSet, defStyleAttr, defStyleRes);
        // Comparing theme resource ids stops nested views that pass an already-wrapped context
        // from stacking a second copy of the same overlay.
        boolean alreadyThemed = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == overlayResId;
        if (alreadyThemed || overlayResId == 0) {
            return context;
        }
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, overlayResId);
        // This is read from the caller's context with no default style, so only a theme set
        // directly in the XML attributes counts.
        int themeResId = readThemeResId(context, attributeSet);
        if (themeResId != 0) {
            // Passing force true lets the XML theme override any values the overlay set.
            themedContext.getTheme().applyStyle(themeResId, true);
        }
        return themedContext;
    }

    private static int readThemeResId(Context context, AttributeSet attributeSet) {
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
        int androidThemeResId = attributes.getResourceId(0, 0);
        int appThemeResId = attributes.getResourceId(1, 0);
        attributes.recycle();
        // android:theme wins over the app theme attribute; for example, ids 5 and 7 give 5, and
        // ids 0 and 7 give 7.
        return androidThemeResId != 0 ? androidThemeResId : appThemeResId;
    }

    private static int readOverlayResId(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        // Unlike readThemeResId, this passes defStyleAttr and defStyleRes, so an overlay declared
        // in a default style is also found.
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int overlayResId = attributes.getResourceId(0, 0);
        attributes.recycle();
        return overlayResId;
    }
}

/*
 * Checks how ThemeOverlayHelper.createThemedContext wraps a context from an attribute set. A
 * materialThemeOverlay attribute alone must produce a ContextThemeWrapper on that overlay. A
 * context that is already wrapped must come back unchanged, and an attribute set without the
 * overlay must return the original context. When a theme attribute is set as well, its theme must
 * decide the resolved primary text colour.
 */
package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lanvalin.ihs.com.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class ThemeOverlayHelperTest {
    /**
     * Built and set up once per test instance; every call below wraps this activity context.
     */
    private final Context context = Robolectric.buildActivity(MainActivity.class).setup().get();

    private static int textColor(Context context) {
        TypedValue value = new TypedValue();
        // With resolveRefs false, data holds what the theme stores directly, so two themes match
        // only when they store the same value or reference.
        context.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, false);
        return value.data;
    }

    @Test
    public void overlayWrapsOnceAndAnExplicitThemeWins() {
        int dark = com.google.android.material.R.style.ThemeOverlay_MaterialComponents_Dark;
        int light = androidx.appcompat.R.style.ThemeOverlay_AppCompat_Light;
        AttributeSet overlayOnly = Robolectric.buildAttributeSet()
                .addAttribute(com.google.android.material.R.attr.materialThemeOverlay, "@style/ThemeOverlay.MaterialComponents.Dark").build();
        AttributeSet overlayAndTheme = Robolectric.buildAttributeSet()
                .addAttribute(com.google.android.material.R.attr.materialThemeOverlay, "@style/ThemeOverlay.MaterialComponents.Dark")
                .addAttribute(androidx.appcompat.R.attr.theme, "@style/ThemeOverlay.AppCompat.Light").build();

        Context overlaid = ThemeOverlayHelper.createThemedContext(context, overlayOnly, 0, 0);
        assertEquals(dark, ((ContextThemeWrapper) overlaid).getThemeResId());
        // Passing the wrapper back in returns the very same object, so a second call never stacks
        // a second overlay.
        assertSame(overlaid, ThemeOverlayHelper.createThemedContext(overlaid, overlayOnly, 0, 0));
        assertSame(context, ThemeOverlayHelper.createThemedContext(context, Robolectric.buildAttributeSet().build(), 0, 0));

        Context themed = ThemeOverlayHelper.createThemedContext(context, overlayAndTheme, 0, 0);
        assertEquals(textColor(new ContextThemeWrapper(context, light)), textColor(themed));
        assertNotEquals(textColor(overlaid), textColor(themed));
    }
}

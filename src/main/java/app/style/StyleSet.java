/*
 * Text style values for four list sections (header, secondary, footer, primary), each with a size,
 * typeface, color and background, plus a divider background, exposed only through getters. Nothing
 * in the class writes the fields after construction, so each getter returns the Java default: 0f
 * for sizes and null for the rest. StyleHolder builds one StyleSet and hands out that same object.
 */
package app.style;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

public class StyleSet {

    private float headerSize;
    private Typeface headerTypeface;
    /**
     * The colors are boxed Integers, so they start as null rather than 0; a caller must check for
     * null before unboxing getHeaderColor and the other color getters.
     */
    private Integer headerColor;
    private ColorDrawable headerBackground;

    private float secondarySize;
    private Typeface secondaryTypeface;
    private Integer secondaryColor;
    private ColorDrawable secondaryBackground;

    private float footerSize;
    private Typeface footerTypeface;
    private Integer footerColor;
    private ColorDrawable footerBackground;

    private float primarySize;
    private Typeface primaryTypeface;
    private Integer primaryColor;
    private ColorDrawable primaryBackground;

    private ColorDrawable dividerBackground;

    public ColorDrawable getPrimaryBackground() {
        return primaryBackground;
    }

    public float getPrimarySize() {
        return primarySize;
    }

    public Typeface getPrimaryTypeface() {
        return primaryTypeface;
    }

    public Integer getPrimaryColor() {
        return primaryColor;
    }

    public ColorDrawable getDividerBackground() {
        return dividerBackground;
    }

    public ColorDrawable getSecondaryBackground() {
        return secondaryBackground;
    }

    public float getSecondarySize() {
        return secondarySize;
    }

    public Typeface getSecondaryTypeface() {
        return secondaryTypeface;
    }

    public Integer getSecondaryColor() {
        return secondaryColor;
    }

    public ColorDrawable getHeaderBackground() {
        return headerBackground;
    }

    public float getHeaderSize() {
        return headerSize;
    }

    public Typeface getHeaderTypeface() {
        return headerTypeface;
    }

    public Integer getHeaderColor() {
        return headerColor;
    }

    public ColorDrawable getFooterBackground() {
        return footerBackground;
    }

    public float getFooterSize() {
        return footerSize;
    }

    public Typeface getFooterTypeface() {
        return footerTypeface;
    }

    public Integer getFooterColor() {
        return footerColor;
    }

    /**
     * Creates its StyleSet once in the constructor, and every getStyleSet call returns that same
     * object.
     */
    public static class StyleHolder {

        private StyleSet styleSet;

        public StyleHolder() {
            styleSet = new StyleSet();
        }

        public StyleSet getStyleSet() {
            return styleSet;
        }

    }

}

// Stand-in for the native ad template view (not served): a plain view that takes the styles and the ad.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

import app.style.StyleSet;

public class TemplateView extends FrameLayout {
    private StyleSet styles;
    private NativeAd nativeAd;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(StyleSet styles) {
        this.styles = styles;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}

// Stand-in for the native ad template view (not served): a plain view that takes the styles and the ad.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

import app.style.StyleSet;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(StyleSet styles) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }
}

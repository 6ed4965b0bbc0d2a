// Stand-in for the AdMob SDK's native ad: it carries nothing.
package com.google.android.gms.ads.nativead;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}

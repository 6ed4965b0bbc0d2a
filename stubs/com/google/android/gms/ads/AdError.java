// Stand-in for the AdMob SDK's error of a full-screen ad that could not be shown.
package com.google.android.gms.ads;

public class AdError {
    public AdError(int code, String message, String domain) {
    }
}

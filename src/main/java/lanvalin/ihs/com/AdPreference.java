/*
 * Adds a preference row that carries an ad banner, for use in a preference screen. Each time the
 * framework builds the row's view, it appends a fresh banner-sized ad view and starts loading an
 * ad into it.
 */
package lanvalin.ihs.com;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdPreference extends Preference {
    AdView adView;
    public AdPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AdPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdPreference(Context context) {
        super(context);
    }


    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        // A new ad view replaces the field on every view creation, so each rebuilt row sends its
        // own ad request. The cast below needs the row's root view to be a LinearLayout.
        adView = new AdView(getContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getContext().getString(R.string.admob_banner_id));
        ((LinearLayout)view).addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        return view;
    }
}

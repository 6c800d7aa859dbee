// Stand-in for Google Play services' AdView: a plain view that answers every load with onAdLoaded().
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        // With no listener set this throws, unlike Play services.
        listener.onAdLoaded();
    }

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}

// Stand-in for Google's ad banner (Google Mobile Ads, not served here): it loads no ad and reports
// the failure to its listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here; the real AdView throws on loadAd without size and unit.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Drops the listener, so a pending report reaches nobody. */
    public void destroy() {
        listener = null;
    }

    /** Reports "no fill" (error code 3) on the main thread, so a listener set just after hears it. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(3);
                }
            }
        });
    }
}

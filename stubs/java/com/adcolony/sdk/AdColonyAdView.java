// Stand-in for the AdColony SDK: a plain banner view.
package com.adcolony.sdk;

import android.content.Context;
import android.widget.FrameLayout;

public class AdColonyAdView extends FrameLayout {

    private boolean destroyed;

    AdColonyAdView(Context context) {
        super(context);
    }

    public boolean destroy() {
        if (destroyed) {
            return false;
        }
        destroyed = true;
        removeAllViews();
        return true;
    }
}

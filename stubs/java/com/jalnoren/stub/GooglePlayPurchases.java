// Stand-in for the store purchases plugin: not allowed until a test's own call allows it.
package com.jalnoren.stub;

import com.jalnoren.plugins.interfaces.IGooglePlayPurchases;

public class GooglePlayPurchases extends RecordingPlugin implements IGooglePlayPurchases {

    private boolean allow;

    public void setAllow(boolean allow) {
        this.allow = allow;
    }

    @Override
    public boolean isAllow() {
        record("isAllow");
        return allow;
    }
}

/*
 * FrameLayout that carries the name of its owning activity and its loaded and shown flags. explore
 * and onResume mark it shown, and onPause marks it hidden.
 */
package com.jalnoren.base;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A banner view that a host container shows for one activity.
 */
public class BaseBanner extends FrameLayout {

    /**
     * Set by the host; null until then.
     */
    private String activityName;
    /**
     * Changed only through setAdIsLoaded; nothing in this class sets it on its own.
     */
    private boolean adIsLoaded;
    private boolean adIsShow;

    public BaseBanner(Context context) {
        super(context);
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public boolean getAdIsLoaded() {
        return adIsLoaded;
    }

    public void setAdIsLoaded(boolean adIsLoaded) {
        this.adIsLoaded = adIsLoaded;
    }

    public boolean getAdIsShow() {
        return adIsShow;
    }

    public void setAdIsShow(boolean adIsShow) {
        this.adIsShow = adIsShow;
    }

    /**
     * Called once the banner is attached to its activity: it is now on show.
     */
    public void explore() {
        // Has the same effect as onResume, and neither one checks adIsLoaded first.
        adIsShow = true;
    }

    public void onResume() {
        adIsShow = true;
    }

    public void onPause() {
        adIsShow = false;
    }
}

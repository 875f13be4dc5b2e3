/*
 * On start, records the package, version, debug and orientation flags, loads the manifest
 * meta-data into METADATA, starts tracking activities and then builds plugins. Each meta-data key
 * "plugin.<Name>" names a class with a no-argument constructor. All plugins are registered by Name
 * before any BasePlugin gets onCreate. A lifecycle callback keeps the live activities and the
 * resumed one. The static get() returns null until onCreate runs.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PluginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: reads its manifest meta-data, creates the plugins listed there as
 * plugin.&lt;Name&gt; and tracks the live activities.
 */
public class App extends Application {

    private static App instance;
    /**
     * isOpenDebug reads METADATA at call time, so a call before onCreate sees only the empty
     * default Bundle.
     */
    private static final DebugConfig DEBUG_CONFIG = new DebugConfig();

    /**
     * The application's manifest meta-data.
     */
    public static Bundle METADATA = new Bundle();

    public String packName;
    public int versionCode;
    public boolean debug;
    public boolean isScreenVertical;
    /**
     * The resumed activity.
     */
    public Activity curActivity;

    private final List<Activity> activities = new ArrayList<>();

    public static App get() {
        return instance;
    }

    public static Bundle getMetaData() {
        return METADATA;
    }

    public static DebugConfig getDebugConfig() {
        return DEBUG_CONFIG;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        packName = getPackageName();
        // True only when the installed app carries FLAG_DEBUGGABLE.
        debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Any orientation other than landscape counts as vertical, including an undefined one.
        isScreenVertical = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
        try {
            versionCode = getPackageManager().getPackageInfo(packName, 0).versionCode;
            Bundle metaData = getPackageManager()
                    .getApplicationInfo(packName, PackageManager.GET_META_DATA).metaData;
            // If the lookup fails, versionCode stays 0 and METADATA keeps its empty default
            // Bundle.
            METADATA = metaData == null ? new Bundle() : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        registerActivityLifecycleCallbacks(new ActivityTracker());
        createPlugins();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        isScreenVertical = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    private void createPlugins() {
        List<Object> created = new ArrayList<>();
        // Bundle promises no key order, so the order in which plugins are created should not be
        // relied on.
        for (String key : METADATA.keySet()) {
            if (!key.startsWith("plugin.")) {
                continue;
            }
            String className = METADATA.getString(key);
            try {
                // If creating a class fails, the failure is logged and that plugin is skipped; the
                // rest still load.
                Object plugin = Class.forName(className).getDeclaredConstructor().newInstance();
                // The registry name drops the prefix, so "plugin.Ads" is registered as "Ads".
                PluginUtil.INSTANCE.register(key.substring("plugin.".length()), plugin);
                created.add(plugin);
            } catch (ReflectiveOperationException e) {
                LogUtil.e("App", "plugin not created: " + className + " " + e);
            }
        }
        // Every plugin is registered before any onCreate runs, so plugins can find each other.
        for (Object plugin : created) {
            // Only BasePlugin subclasses get onCreate; other objects are only registered.
            if (plugin instanceof BasePlugin) {
                ((BasePlugin) plugin).onCreate();
            }
        }
    }

    public Activity getCurAct() {
        return curActivity;
    }

    /**
     * The live activity whose toString() equals activityStr, or null.
     */
    public Activity getActivityByString(String activityStr) {
        // Matches on toString() text, and only activities still on the list can be found, because
        // destroyed ones are removed.
        for (Activity activity : activities) {
            if (activity.toString().equals(activityStr)) {
                return activity;
            }
        }
        return null;
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The last resumed activity wins. Pausing does not clear it, so it can point at an
            // activity that is paused but not yet destroyed.
            curActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
            // Cleared only when the destroyed activity is the current one, so destroying a
            // background activity keeps the resumed one.
            if (curActivity == activity) {
                curActivity = null;
            }
        }
    }
}

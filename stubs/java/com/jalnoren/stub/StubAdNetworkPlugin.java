// Stands in for the ad network SDK plugins (banner, open-screen and interstitial): plain views, answers through the callbacks given.
package com.jalnoren.stub;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.interfaces.IShowOpenScreenCallback;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.interfaces.IBannerV2;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.utils.PluginUtil;

import java.util.HashMap;
import java.util.Map;

public class StubAdNetworkPlugin implements IBanner, IBannerV2, IOpenScreen, IInterstitial {

    /** A test sets this so that interstitial loads answer loadFailure. */
    public static boolean interstitialLoadFails = false;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Loaded interstitials: unit id to the id reported in callbacks. */
    private final Map<String, String> loaded = new HashMap<>();
    private IInterstitialCallback interstitialCallback;
    private boolean openScreenReady;
    private String name;

    /** The name App registered this instance under (its meta-data key plugin.<Name>). */
    private String getName() {
        if (name == null) {
            for (String key : App.getMetaData().keySet()) {
                if (key.startsWith("plugin.") && PluginUtil.INSTANCE.getPlugin(key.substring(7)) == this) {
                    name = key.substring(7);
                }
            }
        }
        return name;
    }

    private static boolean hasId(String appId, String unitId) {
        return !(TextUtils.isEmpty(appId) && TextUtils.isEmpty(unitId));
    }

    @Override
    public boolean checkBanner(AdConfigItemBean bean) {
        return hasId(bean.getAdAppId(), bean.getAdUnitId());
    }

    @Override
    public boolean checkBannerB(AdConfigItemBean bean) {
        return hasId(bean.getAdAppId(), bean.getAdUnitId());
    }

    @Override
    public View createBannerView(AdConfigItemBean bean, IBannerCallback callback) {
        View view = new View(App.get());
        mainHandler.post(() -> {
            callback.onCreate(getName());
            callback.onExposure(getName());
        });
        return view;
    }

    @Override
    public boolean checkOpenScreen(AdConfigItemBean bean) {
        return hasId(bean.getAdAppId(), bean.getAdUnitId());
    }

    @Override
    public void loadOpenScreen(AdConfigItemBean bean) {
        openScreenReady = true;
    }

    @Override
    public boolean isOpenScreenReady() {
        return openScreenReady;
    }

    @Override
    public void showOpenScreen(ViewGroup container, IShowOpenScreenCallback callback) {
        if (!openScreenReady) {
            callback.onError(getName(), "not ready");
            return;
        }
        openScreenReady = false;
        container.addView(new View(container.getContext()));
        callback.onShow(getName());
    }

    @Override
    public boolean check(String appId, String unitId) {
        return hasId(appId, unitId);
    }

    @Override
    public void init(IInterstitialCallback callback, String adFormat, String appId, String unitId) {
        interstitialCallback = callback;
        String id = TextUtils.isEmpty(unitId) ? appId : unitId;
        mainHandler.post(() -> {
            if (interstitialLoadFails) {
                callback.loadFailure(getName(), id);
            } else {
                loaded.put(unitId, id);
                callback.loadSuccess(getName(), id);
            }
        });
    }

    @Override
    public boolean isLoaded(String unitId) {
        return loaded.containsKey(unitId);
    }

    @Override
    public void show(String unitId) {
        String id = loaded.remove(unitId);
        if (id != null) {
            interstitialCallback.sendShowCb(getName(), id);
        }
    }
}

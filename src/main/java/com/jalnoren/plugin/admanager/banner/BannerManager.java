/*
 * Places banner ads into activities and tracks them per activity. The find methods pick the first
 * configured ad whose plugin accepts it. showBannerAd builds a container holding the ad view, an
 * optional close button and an optional pay-to-remove button, and adds it over the activity's
 * content; the close, remove and clear methods hide or tear these down. All per-activity views
 * live in the shared banners map, keyed by the activity string callers pass in, and plugins report
 * back through a callback bound to one activity name. International apps keep a holder once
 * created and only toggle its visibility, while other apps drop and rebuild it.
 */
package com.jalnoren.plugin.admanager.banner;

import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseBanner;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.interfaces.IBannerCallback;
import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.helper.AdReporter;
import com.jalnoren.plugin.admanager.helper.AdSwitches;
import com.jalnoren.plugin.admanager.helper.AdvertiserHelper;
import com.jalnoren.plugins.interfaces.IBanner;
import com.jalnoren.plugins.interfaces.IBannerV2;
import com.jalnoren.plugins.interfaces.IOpenScreen;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.plugins.pao.PayPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.AnalysisStrUitl;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PayUtil;
import com.jalnoren.utils.PluginUtil;
import com.jalnoren.utils.RxBus;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Single shared instance obtained through getInstance; the private constructor keeps other code
 * from creating a second banners map.
 */
public class BannerManager {

    private BannerManager() {
    }

    public static BannerManager getInstance() {
        // The holder class is initialised on the first call, so the instance is created lazily,
        // and JVM class initialisation makes that creation happen once even with concurrent
        // callers.
        return SingletonHolder.INSTANCE;
    }

    /**
     * 展示次数
     */
    private int showCount = 0;

    /**
     * Counts shows in memory and overwrites the stored values each time. showCount starts at 0 in
     * each process, so after three shows in a fresh process the stored count is "3" and the stored
     * name is the last plugin shown. Both onCreate and onExposure of the banner callback call
     * this, so a plugin that fires both adds two.
     */
    private void recordBannerShow(String adName) {
        showCount++;
        SpUtil.putString("SDK_BANNER_SHOW_TIME", showCount + "");
        SpUtil.putString("SDK_BANNER_SHOW_NAME", adName);
    }

    /**
     * 显示关闭按钮和付费去广告按钮
     */
    private void showBannerViews(String curAct) {
        // The holder is looked up by the resolved activity's toString(), so buttons are shown only
        // for a holder stored under that same string; a missing activity or holder does nothing.
        // Each button is null when its feature was off when the banner was built, which is why
        // both are checked.
        Activity activity = App.get().getActivityByString(curAct);
        if (activity == null) {
            return;
        }
        BannerHolder bannerHolder = banners.get(activity.toString());
        if (bannerHolder == null) {
            return;
        }

        if (bannerHolder.closeButton != null) {
            UmengAnalytics.get().sendEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "show");
            // 添加爱奥尼斯埋点
            AiolosAnalytics.get().recordEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "show");
            bannerHolder.closeButton.setVisibility(View.VISIBLE);
        }
        if (bannerHolder.vipCloseButton != null) {
            UmengAnalytics.get().sendEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮曝光");
            // 添加爱奥尼斯埋点
            AiolosAnalytics.get().recordEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮曝光");
            bannerHolder.vipCloseButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Views built for one activity: container is the inflated root added to the activity, banner
     * is set only when the ad view is a BaseBanner, closeButton is null when the close switch was
     * off, and vipCloseButton is null when paying to remove ads was unavailable.
     */
    class BannerHolder {
        RelativeLayout container;
        BaseBanner banner;
        View closeButton;
        TextView vipCloseButton;
    }

    /**
     * Per-activity holders keyed by the activity string given to showBannerAd; an entry's presence
     * is what stops showBannerAd from building a second banner for that activity.
     */
    private Map<String, BannerHolder> banners = new HashMap<>();

    /**
     * 离开时间点
     */
    private long leaveTimeSeconds = -1;

    /**
     * 离开app的广告Id
     */
    private String leavePlugin = null;

    /**
     * Forwards resume to the activity's banner, then, if onLeaveApp recorded a leave time (above
     * 0), reports how long the user was away. Example: left at second 1000 and resumed at 1045
     * gives 45, which getDuration4Analytics turns into the reported value; nothing is sent if the
     * gap is not positive or either string is empty.
     */
    public void onActivityResume(String activityStr) {
        if (banners != null && banners.size() > 0) {
            BannerHolder bannerHolder = banners.get(activityStr);
            if (bannerHolder != null && bannerHolder.banner != null) {
                bannerHolder.banner.onResume();
            }
        }
        if (leaveTimeSeconds <= 0) {
            return;
        }
        long delTimeSeconds = System.currentTimeMillis() / 1000 - leaveTimeSeconds;
        if (delTimeSeconds > 0) {
            String time = AnalysisStrUitl.getDuration4Analytics(delTimeSeconds);
            if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(leavePlugin)) {
                UmengAnalytics.get().sendEventWithMap("F322432A3C275B6CAC776F1409947B36", leavePlugin, time, true);
            }
        }
        // Reset on every resume that follows a recorded leave, even when nothing was sent, so a
        // later resume without a new leave reports nothing.
        leaveTimeSeconds = -1;
        leavePlugin = null;
    }

    /**
     * Forwards pause to the banner registered under the same string; activities without a banner
     * are ignored.
     */
    public void onActivityPause(String activityStr) {
        if (banners != null && banners.size() > 0) {
            BannerHolder bannerHolder = banners.get(activityStr);
            if (bannerHolder != null && bannerHolder.banner != null) {
                bannerHolder.banner.onPause();
            }
        }
    }


    /**
     * 标准的Banner广告回调
     */
    private IBannerCallback createBannerCallback(String activityName) {
        // Each callback captures the activity name it was created for, so button visibility and
        // click events refer to the activity that requested the banner, not whichever activity is
        // current when the plugin calls back.
        return new IBannerCallback() {
            private static final String OPEN_LINK_SHOW_EVENT_ID = "e3843365-62ca-44e5-a2f7-56c1efacabde";
            private static final String OPEN_LINK_CLICK_EVENT_ID = "457820ae-0a37-4df5-ba2e-9449b5a60968";

            @Override
            public void onRequest(String plugin) {
                UmengAnalytics.get().sendEvent("D7FE6AF07740AD3C39DAC493D2860B8B", plugin, true);
            }

            @Override
            public void onErrorDG(String dg) {
                LogUtil.ad("banner onError: dg = " + dg, 2);
            }

            @Override
            public void onExposure(String plugin) {
                LogUtil.ad("banner onExposure:" + plugin + ";" + activityName, 2);
                UmengAnalytics.get().sendEvent("3926B044BE827306583B48073651E7A4", plugin, true);
                // Exposure is reported, then the close buttons are revealed and the show counter
                // bumped; onCreate does the same three steps.
                AdReporter.reportExposure(plugin);
                showBannerViews(activityName);
                recordBannerShow(plugin);
                // The extra event is sent only for banners other than "bannerB" that are shown
                // inside an activity whose name contains WebViewActivity.
                if (!plugin.equals("bannerB") && activityName.contains("WebViewActivity")) {
                    UmengAnalytics.get().sendEvent(OPEN_LINK_SHOW_EVENT_ID, "Banner");
                    // 添加爱奥尼斯埋点
                    AiolosAnalytics.get().recordEvent(OPEN_LINK_SHOW_EVENT_ID, "Banner");
                }
            }

            @Override
            public void onExposureDG() {
                LogUtil.ad("banner onExposureDG", 2);
                // Reveals the buttons without any exposure report or show count.
                showBannerViews(activityName);
            }

            @Override
            public void onError(String plugin, String error) {
                LogUtil.ad("banner onError:" + plugin + " = " + error, 2);
                UmengAnalytics.get().sendEventWithMap("5AF0FDAD6B662F83584E89791B391B4C", plugin, error, true);
                AdReporter.reportError(plugin, error);
            }

            @Override
            public void onDismiss(String plugin) {
                LogUtil.ad("banner onDismiss:" + plugin, 2);
                // Hides only the buttons; the container and ad view stay in place.
                hideBannerViews(activityName);
            }

            @Override
            public void onCreate(String plugin) {
                LogUtil.ad("banner onCreate:" + plugin, 2);
                UmengAnalytics.get().sendEvent("B40747BD4C6A494184D36EA01965ECBC", plugin, true);
                recordBannerShow(plugin);
                showBannerViews(activityName);
                AdReporter.reportExposure(plugin);
            }

            @Override
            public void onClick(String plugin) {
                if (!TextUtils.isEmpty(plugin)) {
                    LogUtil.ad("banner onClick:" + plugin, 2);
                    UmengAnalytics.get().sendEvent("473265EA7578AE86D5C4102D9DFB5473", plugin, true);
                    if (!plugin.equals("bannerB") && activityName.contains("WebViewActivity")) {
                        UmengAnalytics.get().sendEvent(OPEN_LINK_CLICK_EVENT_ID, "Banner");
                        // 添加爱奥尼斯埋点
                        AiolosAnalytics.get().recordEvent(OPEN_LINK_CLICK_EVENT_ID, "Banner");
                    }
                }
                // Posted for every click, including one with an empty plugin name, with the
                // activity name as payload.
                RxBus.get().post("CLICK_BANNER", activityName);
            }

            @Override
            public void onLeaveApp(String plugin) {
                LogUtil.ad("banner onLeaveApp:" + plugin, 2);
                UmengAnalytics.get().sendEvent("2F69297A5EB448D6098785C5E3B21EEE", plugin, true);
                // onActivityResume turns the time gap into a duration event.
                leaveTimeSeconds = System.currentTimeMillis() / 1000;
                leavePlugin = plugin;
            }
        };
    }

    /**
     * Scans in list order and returns the first entry whose plugin, resolved from its advertiser
     * type, accepts it, so list order is priority. A lookup or cast failure is swallowed and that
     * entry skipped. A null list returns null; an empty list or no match logs the size and returns
     * null.
     */
    public AdConfigItemBean findOpenScreenAd(List<AdConfigItemBean> dataList) {
        if (dataList == null) {
            LogUtil.ad("ad list null", 1);
            return null;
        }
        for (AdConfigItemBean bean : dataList) {
            if (bean != null) {
                String platform = PluginNames.fromAdvertiserType(bean.getAdvertiserType());
                IOpenScreen checker = null;
                try {
                    checker = (IOpenScreen) PluginUtil.INSTANCE.getPluginWithoutCheck(platform);
                } catch (Exception e) {
                }
                if (checker != null && checker.checkOpenScreen(bean)) {
                    return bean;
                }
            }
        }
        LogUtil.ad("开屏 无对应广告:" + dataList.size(), 1);
        return null;
    }

    /**
     * Same first-match scan as findOpenScreenAd, but each entry is checked through the IBanner
     * plugin.
     */
    public AdConfigItemBean findBannerAd(List<AdConfigItemBean> dataList) {
        if (dataList == null) {
            LogUtil.ad("ad list null", 1);
            return null;
        }
        for (AdConfigItemBean bean : dataList) {
            if (bean != null) {
                String platform = PluginNames.fromAdvertiserType(bean.getAdvertiserType());
                IBanner checker = null;
                try {
                    checker = (IBanner) PluginUtil.INSTANCE.getPluginWithoutCheck(platform);
                } catch (Exception e) {
                }
                if (checker != null && checker.checkBanner(bean)) {
                    return bean;
                }
            }
        }
        LogUtil.ad("banner 无对应广告:" + dataList.size(), 1);
        return null;
    }

    /**
     * The B list decides the result: a null or empty B list returns null. When a valid B is found
     * and A is non-empty, the first valid A (checked the same way, with checkBannerB) is
     * serialised to JSON into B's extra info; if no A is valid, B is returned unchanged.
     */
    public AdConfigItemBean findBannerB2(List<AdConfigItemBean> dataListA, List<AdConfigItemBean> dataListB) {
        if (dataListB == null || dataListB.isEmpty()) {
            LogUtil.ad("bannerB2 list is null", 1);
            return null;
        }
        AdConfigItemBean findB = findValidBannerB(dataListB);
        if (findB != null && dataListA != null && !dataListA.isEmpty()) {
            AdConfigItemBean adA = findValidBannerB(dataListA);
            if (adA != null) {
                findB.setExtraInfo(new Gson().toJson(adA));
            }
        }
        return findB;
    }

    /**
     * First-match scan through IBannerV2; callers must pass a non-null list. A lookup failure
     * prints a stack trace and the entry is skipped.
     */
    private AdConfigItemBean findValidBannerB(List<AdConfigItemBean> dataList) {
        for (AdConfigItemBean bean : dataList) {
            if (bean != null) {
                String platform = PluginNames.fromAdvertiserType(bean.getAdvertiserType());
                IBannerV2 checkerB = null;
                try {
                    checkerB = (IBannerV2) PluginUtil.INSTANCE.getPluginWithoutCheck(platform);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (checkerB != null && checkerB.checkBannerB(bean)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Builds a banner only when the activity has no holder yet. The international path ignores
     * data and asks BannerManagerPao for its own view, while the other path writes the orientation
     * into data before building.
     */
    public void showBannerAd(AdConfigItemBean data, int orientation, String curAct) {
        if (data == null) {
            LogUtil.ad("banner show error:data error", 1);
            AdReporter.reportState("展示异常(数据异常)");
            return;
        }
        BannerHolder bannerHolder = banners.get(curAct);
        if (bannerHolder == null) {
            if (ApkUtil.isInternationalApp()) {
                showIntBanner(orientation, curAct);
            } else {
                data.setOrientation(orientation);
                LogUtil.ad("banner show:" + data.getAdvertiserType() + " " + data.getAdFormat(), 1);
                showBanner(data, orientation, curAct);
            }
        } else {
            // An existing international holder was only hidden by closeBanner, so it is shown
            // again. Without a banner object the container becomes visible at once; otherwise the
            // banner is marked as shown and the container appears only if the ad has already
            // loaded. For other apps an existing holder is left as it is.
            if (ApkUtil.isInternationalApp()) {
                if (bannerHolder.banner == null) {
                    bannerHolder.container.setVisibility(View.VISIBLE);
                } else {
                    bannerHolder.banner.setAdIsShow(true);
                    if (bannerHolder.banner.getAdIsLoaded()) {
                        bannerHolder.container.setVisibility(View.VISIBLE);
                    }
                }
            }
            LogUtil.ad("banner show error:added", 1);
        }
    }

    /**
     * The holder is read before posting, so the runnable acts on the holder present at call time.
     * Buttons are hidden first, while the entry is still in the map. International apps then keep
     * the holder and make it invisible for reuse; other apps drop the entry and strip the
     * container, so the next showBannerAd rebuilds it.
     */
    public void closeBanner(String curAct) {
        if (App.get().getActivityByString(curAct) == null) {
            return;
        }
        BannerHolder bannerHolder = banners.get(curAct);
        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                hideBannerViews(curAct);
                if (ApkUtil.isInternationalApp()) {
                    hideBannerHolder(bannerHolder);
                } else {
                    banners.remove(curAct);
                    releaseBannerView(bannerHolder);
                }
            }
        });
    }

    /**
     * Mirror of showBannerViews, with the same activity.toString() lookup; buttons go GONE so they
     * take no layout space.
     */
    private void hideBannerViews(String curAct) {
        Activity activity = App.get().getActivityByString(curAct);
        if (activity == null) {
            return;
        }
        BannerHolder bannerHolder = banners.get(activity.toString());
        if (bannerHolder == null) {
            return;
        }

        if (bannerHolder.closeButton != null) {
            bannerHolder.closeButton.setVisibility(View.GONE);
        }
        if (bannerHolder.vipCloseButton != null) {
            bannerHolder.vipCloseButton.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike closeBanner, the entry is removed at once for every app type and no activity check is
     * made. The container is then hidden and emptied on the main thread, so the next showBannerAd
     * for this activity builds a new banner.
     */
    public void removeBanner(String curAct) {
        BannerHolder bannerHolder = banners.remove(curAct);

        UIUtil.postTaskSafely(new Runnable() {
            @Override
            public void run() {
                hideBannerViews(curAct);
                if (bannerHolder != null && bannerHolder.container != null) {
                    bannerHolder.container.setVisibility(View.GONE);
                    bannerHolder.container.removeAllViews();
                    bannerHolder.container.destroyDrawingCache();
                }
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the container's layout space. setAdIsShow(false) clears the
     * banner's shown flag, which showBannerAd sets again when it redisplays the holder.
     */
    private void hideBannerHolder(BannerHolder bannerHolder) {
        if (bannerHolder != null
                && bannerHolder.container != null) {
            if (bannerHolder.banner != null) {
                bannerHolder.banner.setAdIsShow(false);
            }
            bannerHolder.container.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Hides the container and drops its child views, including the ad view; the container itself
     * stays attached to the activity. A null holder or container is ignored.
     */
    private void releaseBannerView(BannerHolder bannerHolder) {
        if (bannerHolder != null
                && bannerHolder.container != null) {
            bannerHolder.container.setVisibility(View.GONE);
            bannerHolder.container.removeAllViews();
            bannerHolder.container.destroyDrawingCache();
        }
    }

    /**
     * Runs on the current activity's main thread. International apps only hide each holder and
     * keep the map, so every banner can be shown again; other apps tear down each holder and then
     * empty the map.
     */
    public void clearAllBanners() {
        App.get().getCurAct().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (banners.size() > 0) {
                    for (BannerHolder item : banners.values()) {
                        if (item != null) {
                            if (ApkUtil.isInternationalApp()) {
                                hideBannerHolder(item);
                            } else {
                                releaseBannerView(item);
                            }
                        }
                    }
                    if (!ApkUtil.isInternationalApp()) {
                        banners.clear();
                    }
                }
            }
        });
    }

    /**
     * The holder is stored in the map only at the end, so any early return leaves no entry and a
     * later showBannerAd tries again.
     */
    private void showBanner(AdConfigItemBean data, int orientation, String curAct) {
        Activity activity = App.get().getActivityByString(curAct);
        if (activity == null) {
            LogUtil.ad("banner show error:activity error", 1);
            AdReporter.reportState("展示异常(activity error)");
            return;
        }
        BannerHolder bannerHolder = new BannerHolder();

        View adView = createBannerView(data, curAct);
        if (adView == null) {
            LogUtil.ad("banner show error:adview is Empty", 1);
            return;
        } else {
            if (adView instanceof BaseBanner) {
                bannerHolder.banner = (BaseBanner) adView;
                bannerHolder.banner.setActivityName(curAct);
            }
            if (ApkUtil.isDuerosApp()) {
                // Inflated without a parent; the container is attached later by addContentView
                // with the banner layout params.
                bannerHolder.container = (RelativeLayout) View.inflate(App.get(), R.layout.view_banner_for_dueros, null);
            } else {
                bannerHolder.container = (RelativeLayout) View.inflate(App.get(), R.layout.view_banner, null);
            }
            RelativeLayout fl_content = bannerHolder.container.findViewById(R.id.admanager_fl_content);
            fl_content.addView(adView);
        }
        bannerHolder.closeButton = addBannerCloseButton(bannerHolder.container, curAct);
        bannerHolder.vipCloseButton = addVipCloseButton(bannerHolder.container, orientation, activity);
        // Raised above its siblings, then added on top of the activity's content with a height
        // chosen from the requested orientation.
        bannerHolder.container.bringToFront();
        int size = getBannerSizeFor(orientation);
        activity.addContentView(bannerHolder.container, AdvertiserHelper.getBannerLayoutParams(size));
        banners.put(curAct, bannerHolder);
        AdReporter.reportState("展示调用成功");
    }

    /**
     * Banner type 1 goes through BannerManagerPao, with the activity name written into data first;
     * any other type resolves the plugin from the advertiser type. Both routes receive a callback
     * bound to this activity. A missing plugin or a null view is reported and returns null.
     */
    private View createBannerView(AdConfigItemBean data, String currentActivity) {
        View adView;
        String platform = PluginNames.fromAdvertiserType(data.getAdvertiserType());
        if (data.getBannerType() == 1) {
            data.setActivityName(currentActivity);
            adView = BannerManagerPao.INSTANCE.createBannerView(data, createBannerCallback(currentActivity));
        } else {
            IBanner createrBanner = null;
            try {
                createrBanner = (IBanner) PluginUtil.INSTANCE.getPluginWithoutCheck(platform);
            } catch (Exception e) {
                LogUtil.ad("banner show error: plugin error(" + platform + ")", 1);
            }
            if (createrBanner == null) {
                LogUtil.ad("banner show error:" + platform + "=" + data.getAdvertiserType(), 1);
                AdReporter.reportState("展示异常(" + platform + "=" + data.getAdvertiserType() + ")");
                return null;
            }
            adView = createrBanner.createBannerView(data, createBannerCallback(currentActivity));
        }
        if (adView == null) {
            LogUtil.ad("banner can't create:" + platform, 1);
            AdReporter.reportState("创建失败(" + platform + "=" + data.getAdvertiserType() + ")");
            return null;
        }
        return adView;
    }

    /**
     * Returns the layout's close view, wired to closeBanner, only when the close switch is on;
     * otherwise it returns null, and showBannerViews then has no close button to reveal.
     */
    private View addBannerCloseButton(ViewGroup container, String curAct) {
        View closeButton = null;
        if (AdSwitches.isBannerCloseEnabled()) {
            closeButton = container.findViewById(R.id.admanager_iv_close);
            LogUtil.ad("banner关闭按钮:开启", 1);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengAnalytics.get().sendEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "click");
                    // 添加爱奥尼斯埋点
                    AiolosAnalytics.get().recordEvent("cc5d2f7ec6804f36b7c6f7bceb5c9f74", "click");
                    closeBanner(curAct);
                }
            });
        } else {
            LogUtil.ad("banner关闭按钮:关闭", 1);
        }
        return closeButton;
    }

    /**
     * A pay-to-remove button is made only when a pay plugin exists and paying is open; it is
     * placed into the layout's vip frame, otherwise null is returned.
     */
    private TextView addVipCloseButton(ViewGroup container, int orientation, Activity activity) {
        FrameLayout fl_vip_close = container.findViewById(R.id.admanager_fl_vip_close);
        TextView vipCloseButton = null;
        if (!PayPao.hasPayPlugin()) {
            LogUtil.ad("no show close button:no pay plugin", 1);
        } else if (PayUtil.INSTANCE.isPayOpen()) {
            vipCloseButton = createVipCloseButton(orientation, activity);
        } else {
            LogUtil.ad("no show close button: switch off", 1);
        }
        if (vipCloseButton != null) {
            fl_vip_close.addView(vipCloseButton);
        }
        return vipCloseButton;
    }

    /**
     * Any value other than landscape or portrait follows the current screen orientation.
     */
    private int getBannerSizeFor(int orientation) {
        // Example: portrait on a phone gives smallBannerSize, while portrait on a tablet and any
        // landscape give largeBannerSize.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return getTabletBannerSize();
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return getPhoneBannerSize();
        }
        return getBannerSize();
    }

    /**
     * 根据屏幕方向获取广告的size
     */
    private int getBannerSize() {
        // isScreenVertical picks the portrait rule, so a vertical phone gets the small size and
        // every other case the large one.
        if (App.get().isScreenVertical) {
            return getPhoneBannerSize();
        }
        return getTabletBannerSize();
    }

    /**
     * Used for portrait layouts; tablets still get the large size.
     */
    private int getPhoneBannerSize() {
        if (UIUtil.isTablet()) {
            return AdvertiserHelper.largeBannerSize;
        }
        return AdvertiserHelper.smallBannerSize;
    }

    private int getTabletBannerSize() {
        return AdvertiserHelper.largeBannerSize;
    }

    /**
     * Built without ad config data. The container starts invisible unless the ad is already
     * loaded, and a later showBannerAd call makes it visible once getAdIsLoaded returns true.
     */
    private void showIntBanner(int orientation, String curAct) {
        Activity activity = App.get().getActivityByString(curAct);
        if (activity == null) {
            LogUtil.ad("banner show error:activity error", 1);
            return;
        }
        BannerHolder bannerHolder = new BannerHolder();

        View adView = createIntBannerView();
        if (adView == null) {
            LogUtil.ad("banner show error:adview is Empty", 1);
            return;
        } else {
            bannerHolder.container = (RelativeLayout) View.inflate(App.get(), R.layout.view_banner_int, null);
            if (adView instanceof BaseBanner) {
                bannerHolder.banner = (BaseBanner) adView;
                bannerHolder.banner.setActivityName(curAct);
                if (bannerHolder.banner.getAdIsLoaded()) {
                    bannerHolder.container.setVisibility(View.VISIBLE);
                } else {
                    bannerHolder.container.setVisibility(View.INVISIBLE);
                }
            }
            RelativeLayout fl_content = bannerHolder.container.findViewById(R.id.admanager_fl_content);
            fl_content.addView(adView);
        }

        bannerHolder.container.bringToFront();
        int size = getBannerSizeFor(orientation);
        activity.addContentView(bannerHolder.container, AdvertiserHelper.getBannerLayoutParams(size));
        if (bannerHolder.banner != null) {
            bannerHolder.banner.explore();
        }
        banners.put(curAct, bannerHolder);
    }

    private View createIntBannerView() {
        return BannerManagerPao.INSTANCE.createBannerView();
    }

    /**
     * Reuses the button of a holder already stored under activity.toString(). Otherwise it builds
     * a 59x50 dp button with a 4 dp left margin, or a 43x50 dp button with the vertical image and
     * no margin when in portrait on a phone.
     */
    private TextView createVipCloseButton(int orientation, Activity activity) {
        BannerHolder bannerHolder = banners.get(activity.toString());
        TextView vipCloseButton = null;
        if (bannerHolder != null && bannerHolder.vipCloseButton != null) {
            vipCloseButton = bannerHolder.vipCloseButton;
        } else {
            vipCloseButton = new TextView(activity);
            // Starts GONE; showBannerViews makes it visible once the ad reports creation or
            // exposure.
            vipCloseButton.setVisibility(View.GONE);
            int height = UIUtil.dip2Px(50);
            int width = UIUtil.dip2Px(59);
            UIUtil.drawBackgroundWithId(vipCloseButton, R.mipmap.ic_close_ad);
            int marginLeft = UIUtil.dip2Px(4);
            if (isPortraitOrientation(orientation) && !UIUtil.isTablet()) {
                width = UIUtil.dip2Px(43);
                UIUtil.drawBackgroundWithId(vipCloseButton, R.mipmap.ic_close_ad_v);
                marginLeft = 0;
            }
            FrameLayout.LayoutParams lpClose = new FrameLayout.LayoutParams(width, height);
            lpClose.setMargins(marginLeft, 0, 0, 0);
            vipCloseButton.setLayoutParams(lpClose);
            vipCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengAnalytics.get().sendEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮点击");
                    // 添加爱奥尼斯埋点
                    AiolosAnalytics.get().recordEvent("C5CE7DCB06DEE952B1B4F1789F8B1D55", "关闭广告按钮点击");
                    VerifyPao.showVerify(7, 8410,
                            "付费去广告", orientation);
                }
            });
        }

        return vipCloseButton;
    }

    /**
     * Undefined follows the current screen; portrait and any other value count as not horizontal.
     */
    private boolean isHorizontalOrientation(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (orientation == Configuration.ORIENTATION_UNDEFINED) {
            return !App.get().isScreenVertical;
        }
        return false;
    }

    /**
     * Undefined means "follow the current screen", and landscape is never portrait.
     */
    private boolean isPortraitOrientation(int orientation) {
        // Any value other than portrait or undefined returns false.
        if (orientation == Configuration.ORIENTATION_UNDEFINED) {
            return App.get().isScreenVertical;
        } else {
            return orientation == Configuration.ORIENTATION_PORTRAIT;
        }
    }

    private static final class SingletonHolder {
        private static final BannerManager INSTANCE = new BannerManager();
    }
}

/*
 * Plain holder for one ad placement. Nothing validates its values; String fields stay null and int
 * fields stay 0 until set.
 */
package com.jalnoren.bean;

/**
 * One ad placement of one advertiser, as the ad server sends it.
 */
public class AdConfigItemBean {

    /**
     * Every constructor except the empty one sets advertiserType and adFormat.
     */
    private String advertiserType;
    private String adFormat;
    private String adAppId;
    private String adUnitId;
    private String logoType;
    private String advertiserName;
    private int bannerType;
    private int orientation;
    private String activityName;
    /**
     * Only its setter fills extraInfo; no constructor takes it.
     */
    private String extraInfo;

    public AdConfigItemBean() {
    }

    /**
     * Sets only the advertiser type and ad format; every other field keeps its default.
     */
    public AdConfigItemBean(String advertiserType, String adFormat) {
        this.advertiserType = advertiserType;
        this.adFormat = adFormat;
    }

    public AdConfigItemBean(String advertiserType, String adFormat, String adAppId, String adUnitId, String logoType) {
        // Chains to the two-argument constructor, then adds the app id, unit id and logo type.
        // advertiserName, bannerType, orientation, activityName and extraInfo stay unset.
        this(advertiserType, adFormat);
        this.adAppId = adAppId;
        this.adUnitId = adUnitId;
        this.logoType = logoType;
    }

    public String getAdvertiserType() {
        return advertiserType;
    }

    public void setAdvertiserType(String advertiserType) {
        this.advertiserType = advertiserType;
    }

    public String getAdFormat() {
        return adFormat;
    }

    public void setAdFormat(String adFormat) {
        this.adFormat = adFormat;
    }

    public String getAdAppId() {
        return adAppId;
    }

    public void setAdAppId(String adAppId) {
        this.adAppId = adAppId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getLogoType() {
        return logoType;
    }

    public void setLogoType(String logoType) {
        this.logoType = logoType;
    }

    public String getAdvertiserName() {
        return advertiserName;
    }

    public void setAdvertiserName(String advertiserName) {
        this.advertiserName = advertiserName;
    }

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}

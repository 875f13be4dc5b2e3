/*
 * Holds one ad type string; nothing here checks its value.
 */
package com.jalnoren.bean;

/**
 * Ad data of one type; adType says whether it is an ad.
 */
public class ADMediaBean {

    private String adType;

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }
}

/*
 * Plain holder for one default ad, with an image name, an app key, a display name and a url, each
 * null until set.
 */
package com.jalnoren.bean;

/**
 * One default ad: its image in the assets and the app it recommends.
 */
public class DefaultDataBean {

    private String image;
    private String appKey;
    private String name;
    /**
     * Stored as given; nothing here checks that it is a valid link.
     */
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

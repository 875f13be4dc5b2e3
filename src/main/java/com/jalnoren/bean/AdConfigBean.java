/*
 * Plain holder for the ad config answer: a status string and a list of maps from ad type to
 * placement lists. Nothing here checks either one.
 */
package com.jalnoren.bean;

import java.util.List;
import java.util.Map;

/**
 * The ad server's answer: status "1" and one map from ad type to its placements.
 */
public class AdConfigBean {

    private String status;
    private List<Map<String, List<AdConfigItemBean>>> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Map<String, List<AdConfigItemBean>>> getData() {
        return data;
    }

    public void setData(List<Map<String, List<AdConfigItemBean>>> data) {
        this.data = data;
    }
}

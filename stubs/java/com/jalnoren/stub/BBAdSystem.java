// Stand-in for the ad system plugin: keeps the ad data handed to it, per type.
package com.jalnoren.stub;

import com.jalnoren.plugins.interfaces.IBBAdSystem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BBAdSystem extends RecordingPlugin implements IBBAdSystem {

    private final Map<String, String> adData = new ConcurrentHashMap<>();

    @Override
    public void setADData(String type, String json) {
        record("setADData " + type + " " + json);
        adData.put(type, json);
    }

    @Override
    public String getADData(String type) {
        record("getADData " + type);
        return adData.get(type);
    }
}

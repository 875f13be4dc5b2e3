/*
 * Contract behind BBAdSystemPao: a store of JSON ad data strings keyed by type.
 */
package com.jalnoren.plugins.interfaces;

/**
 * The ad system plugin: keeps the ad data per type.
 */
public interface IBBAdSystem {

    void setADData(String type, String json);

    String getADData(String type);
}

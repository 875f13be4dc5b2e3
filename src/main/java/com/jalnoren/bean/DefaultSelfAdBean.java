/*
 * Plain holder of the default ad lists startUp, shutDown, wallad and welcomeRe. Each list is null
 * until set and may also be empty.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * The app's own default ads, per place, from the shipped assets.
 */
public class DefaultSelfAdBean {

    private List<DefaultDataBean> startUp;
    private List<DefaultDataBean> shutDown;
    private List<DefaultDataBean> wallad;
    private List<DefaultDataBean> welcomeRe;

    public List<DefaultDataBean> getStartUp() {
        // The getters return the stored list itself, so changes a caller makes show up in this
        // bean.
        return startUp;
    }

    public void setStartUp(List<DefaultDataBean> startUp) {
        this.startUp = startUp;
    }

    public List<DefaultDataBean> getShutDown() {
        return shutDown;
    }

    public void setShutDown(List<DefaultDataBean> shutDown) {
        this.shutDown = shutDown;
    }

    public List<DefaultDataBean> getWallad() {
        return wallad;
    }

    public void setWallad(List<DefaultDataBean> wallad) {
        this.wallad = wallad;
    }

    public List<DefaultDataBean> getWelcomeRe() {
        return welcomeRe;
    }

    public void setWelcomeRe(List<DefaultDataBean> welcomeRe) {
        this.welcomeRe = welcomeRe;
    }
}

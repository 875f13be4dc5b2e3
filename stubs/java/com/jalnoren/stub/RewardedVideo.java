// Stand-in for the rewarded video plugin: keeps the ad list handed to it.
package com.jalnoren.stub;

import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IRewardedVideo;

import java.util.ArrayList;
import java.util.List;

public class RewardedVideo extends RecordingPlugin implements IRewardedVideo {

    public volatile List<AdConfigItemBean> list = new ArrayList<>();

    @Override
    public void initRewardedVideoAd(List<AdConfigItemBean> list) {
        this.list = list;
        record("initRewardedVideoAd " + (list == null ? 0 : list.size()));
    }
}

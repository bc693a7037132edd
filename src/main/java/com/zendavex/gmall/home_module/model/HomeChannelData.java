/*
 * Pairs a channel background string with a list of HomeChannelInfo entries. The list is stored and
 * returned by reference without copying, so it may be null.
 */
package com.zendavex.gmall.home_module.model;

import java.util.List;

public class HomeChannelData {
    private String channelBg;
    private List<HomeChannelInfo> channelInfos;

    public String getChannelBg() {
        return channelBg;
    }

    public List<HomeChannelInfo> getChannelInfos() {
        return channelInfos;
    }

    public void setChannelBg(String channelBg) {
        this.channelBg = channelBg;
    }

    public void setChannelInfos(List<HomeChannelInfo> channelInfos) {
        this.channelInfos = channelInfos;
    }
}

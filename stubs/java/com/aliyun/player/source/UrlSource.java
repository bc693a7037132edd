package com.aliyun.player.source;

/**
 * Stand-in for the Aliyun player SDK's UrlSource: a video to play, named by its URL.
 */
public class UrlSource {

    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}

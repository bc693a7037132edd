package com.zendavex.gmall.module.live.request;

/**
 * 向直播流添加 SEI 消息（弹幕等）：应用名、流名，sei 为 SeiDataBean 的 JSON
 */
public class DanmuRequest extends BaseLiveRequest {
    private String sei;

    public DanmuRequest(String app_name, String stream_name, String sei) {
        super(app_name, stream_name);
        this.sei = sei;
    }
}

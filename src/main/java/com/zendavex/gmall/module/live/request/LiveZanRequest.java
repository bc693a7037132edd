/*
 * Like request: the base request's app and stream names plus the like count, kept as text.
 */
package com.zendavex.gmall.module.live.request;

/**
 * 点赞：应用名、流名，zan_num 为这次点赞的个数
 */
public class LiveZanRequest extends BaseLiveRequest {
    private String zan_num;

    public LiveZanRequest(String app_name, String stream_name, String zan_num) {
        super(app_name, stream_name);
        this.zan_num = zan_num;
    }
}

package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK's TencentLocationRequest: what a location request asks
 * for (detail level, whether GPS may be used).
 */
public class TencentLocationRequest {

    private int requestLevel;
    private boolean allowGPS = true;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public TencentLocationRequest setAllowGPS(boolean allowGPS) {
        this.allowGPS = allowGPS;
        return this;
    }
}

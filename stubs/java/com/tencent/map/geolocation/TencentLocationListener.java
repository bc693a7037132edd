package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK's TencentLocationListener. error is
 * TencentLocation.ERROR_OK for a fix; otherwise location is null and reason says why.
 */
public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}

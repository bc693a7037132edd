package com.tencent.map.geolocation;

/**
 * Stand-in for the Tencent location SDK's TencentLocation: one location fix.
 */
public interface TencentLocation {

    int ERROR_OK = 0;
    /** No fix could be had (here: no location was set). */
    int ERROR_NETWORK = 1;

    double getLatitude();

    double getLongitude();
}

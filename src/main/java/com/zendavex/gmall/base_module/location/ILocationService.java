/*
 * Contract for a source that reports a latitude and a longitude as doubles.
 */
package com.zendavex.gmall.base_module.location;

public interface ILocationService {
    /**
     * 纬度(Latitude)，这个指标衡量你家相对于赤道以北或以南位置
     */
    double getLatitude();

    /**
     * 经度(Longitude)，这个指标衡量你家相对于本初子午线以东或以西的位置
     */
    double getLongtitude();
}

/*
 * Geographic helpers: a great-circle distance in meters between two longitude/latitude points,
 * computed with the haversine formula, and a test of whether a point lies inside a rectangle given
 * as two "lat,lng" corner strings.
 */
package com.zendavex.gmall.base_module.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * 计算两点之间的距离
 */

public class LocationUtils {

    private static final double EARTH_RADIUS = 6378137.0;

    public static double longtitude;
    public static double latitude;

    private static double rad(double d) {
        return d * Math.PI / 180.0D;
    }

    /**
     * Each point is given as longitude before latitude, in degrees.
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double a = radLat1 - radLat2;
        double b = rad(lng1) - rad(lng2);
        Log.e("aaa", String.valueOf(lat1));
        Log.e("aaa", String.valueOf(lng1));
        Log.e("aaa", String.valueOf(lat2));
        Log.e("aaa", String.valueOf(lng2));

        double s = 2.0D * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2.0D), 2.0D) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2.0D), 2.0D)));
        s *= EARTH_RADIUS;
        // Rounds the meter distance to four decimals: 1234.56789 becomes 12345678.9, rounds to
        // 12345679, then divides back to 1234.5679.
        s *= 10000.0D;
        s = Math.round(s);
        s /= 10000;
        Log.e("aaaa", String.valueOf(s));
        return s;
    }


    /**
     * 判断经纬度是否在矩形内
     *
     * @param logt
     * @param lat
     * @param region
     * @return
     */
    public static boolean contains(double logt, double lat, RectRegion region) {
        Log.e("LocationUtils", "logt:" + logt);
        Log.e("LocationUtils", "lat:" + lat);
        // A null region or an empty corner string gives false, and a corner without a comma gives
        // false below, but a non-numeric part throws NumberFormatException.
        if (region == null || TextUtils.isEmpty(region.leftTop) || TextUtils.isEmpty(region.rightBottom)) return false;
        String[] leftTopStr = region.leftTop.split(",");
        String[] rightBottomStr = region.rightBottom.split(",");
        if (leftTopStr.length < 2) return false;
        if (rightBottomStr.length < 2) return false;
        double[] leftTop = {Double.parseDouble(leftTopStr[0]), Double.parseDouble(leftTopStr[1])};
        double[] rightBottom = {Double.parseDouble(rightBottomStr[0]), Double.parseDouble(rightBottomStr[1])};
        // leftTop is the north-west corner: latitude must lie between the bottom and top latitudes
        // and longitude between the left and right longitudes. For example, leftTop "31.5,120.0"
        // and rightBottom "30.5,121.0" contain longitude 120.5, latitude 31.0.
        return lat >= rightBottom[0] && lat <= leftTop[0] && logt >= leftTop[1] && logt <= rightBottom[1];
    }
    
    public static class RectRegion {
        /**
         * 以逗号分隔 纬度,经度
         */
        public String leftTop;
        /**
         * 以逗号分隔 纬度,经度
         */
        public String rightBottom;
    }
}

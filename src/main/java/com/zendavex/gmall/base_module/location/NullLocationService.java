/*
 * Implementation that always reports zero for both latitude and longitude, with no real location
 * lookup.
 */
package com.zendavex.gmall.base_module.location;

public class NullLocationService implements ILocationService {
    @Override
    public double getLatitude() {
        return 0;
    }

    @Override
    public double getLongtitude() {
        return 0;
    }
}

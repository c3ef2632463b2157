// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationListener), which is not served
// here.
package com.amap.api.location;

public interface AMapLocationListener {

    /** A fix (error code 0) or the reason there is none (error code and info). */
    void onLocationChanged(AMapLocation location);
}

// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocation), which is not served here:
// a platform Location with the city it lies in, or an error code when there is no fix
// (0 a fix, 12 no location permission, 13 no location provider).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private int errorCode;
    private String errorInfo = "success";
    private String city = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    /** The city name, such as 西安市; empty when the platform geocoder has none for this place. */
    public String getCity() {
        return city;
    }

    void setCity(String city) {
        this.city = city;
    }
}

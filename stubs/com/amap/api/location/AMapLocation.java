// Stand-in for AMap's AMapLocation (com.amap.api.location): a device location with its address
// (from Android's Geocoder) or, when none could be had, an error code (0 means success).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String province = "", city = "", cityCode = "", address = "", errorInfo = "success", locationDetail = "";
    int errorCode;

    AMapLocation(Location location) {
        super(location);
    }

    AMapLocation(int errorCode, String errorInfo, String locationDetail) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.locationDetail = locationDetail;
    }

    public int getErrorCode() { return errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public String getLocationDetail() { return locationDetail; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    /**
     * Always empty here because nothing sets cityCode, whereas AMap's location carries the city's
     * code.
     */
    public String getCityCode() { return cityCode; }
    public String getAddress() { return address; }
}

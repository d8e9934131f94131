// Stand-in for AMap's AMapLocationClientOption (com.amap.api.location). The stand-in client reads the
// device's last known fixes, so only needAddress (look the address up) and gpsFirst (take the GPS fix
// when there is one) change what it does; the network, Wi-Fi, sensor, cache and interval settings
// are taken and have nothing to act on, and each start reports once.
package com.amap.api.location;

public class AMapLocationClientOption {
    /**
     * Each enum here has a single constant; AMap's also have others, such as the Battery_Saving
     * and Device_Sensors modes and HTTPS.
     */
    public enum AMapLocationMode { Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP }

    public enum GeoLanguage { DEFAULT }

    boolean needAddress = true, gpsFirst;

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) { return this; }
    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) { this.gpsFirst = gpsFirst; return this; }
    public AMapLocationClientOption setHttpTimeOut(long timeout) { return this; }
    public AMapLocationClientOption setInterval(long interval) { return this; }
    public AMapLocationClientOption setNeedAddress(boolean needAddress) { this.needAddress = needAddress; return this; }
    public AMapLocationClientOption setOnceLocation(boolean once) { return this; }
    public AMapLocationClientOption setOnceLocationLatest(boolean latest) { return this; }
    public AMapLocationClientOption setSensorEnable(boolean enable) { return this; }
    public AMapLocationClientOption setWifiScan(boolean scan) { return this; }
    public AMapLocationClientOption setLocationCacheEnable(boolean enable) { return this; }
    public AMapLocationClientOption setGeoLanguage(GeoLanguage language) { return this; }
}

// Stand-in for AMap's AMapLocationClient (com.amap.api.location): on startLocation, reports the
// device's newest last known location from Android's LocationManager, with its address from
// Geocoder when asked, to the listener on the main thread; error 12 without the location
// permission, 13 when the device has no fix.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        AMapLocationClientOption opt = option;
        new Thread(() -> {
            AMapLocation location = locate(opt);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onLocationChanged(location);
            });
        }).start();
    }

    private AMapLocation locate(AMapLocationClientOption opt) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix == null) continue;
                // gpsFirst only prefers a stored GPS fix here, even an older one, whereas AMap
                // first waits for a fresh GPS fix.
                if (opt.gpsFirst && LocationManager.GPS_PROVIDER.equals(provider)) {
                    best = fix;
                    break;
                }
                if (best == null || fix.getTime() > best.getTime()) best = fix;
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, "缺少定位权限", e.getMessage());
        }
        if (best == null) return new AMapLocation(13, "定位失败，没有可用的位置", "设备没有已知的位置");
        AMapLocation location = new AMapLocation(best);
        // With no Geocoder, or when it finds nothing, the result still has error 0 with empty
        // province, city and address, where AMap looks the address up itself.
        if (opt.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    location.province = a.getAdminArea() != null ? a.getAdminArea() : "";
                    location.city = a.getLocality() != null ? a.getLocality() : location.province;
                    location.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : "";
                }
            } catch (Exception e) {
                location.locationDetail = "地址查询失败: " + e.getMessage();
            }
        }
        return location;
    }
}

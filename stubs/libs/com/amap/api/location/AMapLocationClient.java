// Stand-in for the AMap location SDK (com.amap.api.location.AMapLocationClient), which is not served
// here: the members the app calls, written from its call sites. It reports the fixes Android's
// LocationManager gives, with the city the platform Geocoder finds for each, on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (option.isOnceLocation()) {
                stopLocation();
            }
            report(withCity(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            report(error(12, "缺少定位权限"));
            return;
        }
        Criteria criteria = new Criteria();
        if (option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            criteria.setPowerRequirement(Criteria.POWER_LOW);
        }
        String provider = locationManager == null ? null : locationManager.getBestProvider(criteria, true);
        if (provider == null) {
            report(error(13, "没有可用的定位方式"));
            return;
        }
        // Only the one provider the platform judges best is asked, with the interval as minimum
        // time and no minimum distance, whereas the AMap SDK positions through its own service
        // rather than a single LocationManager provider.
        locationManager.requestLocationUpdates(provider, option.getInterval(), 0, updates, Looper.getMainLooper());
    }

    public void stopLocation() {
        if (locationManager != null) {
            locationManager.removeUpdates(updates);
        }
    }

    /** Stops locating for good; nothing is reported after this. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private boolean hasPermission(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation(LocationManager.NETWORK_PROVIDER);
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }

    private AMapLocation withCity(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        // The city comes only from the platform Geocoder, so with no geocoder, no locality or a
        // failed lookup it stays empty, where the SDK resolves addresses through its own service.
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                    location.setCity(addresses.get(0).getLocality());
                }
            } catch (IOException e) {
                // No city for this fix; the location itself still stands.
            }
        }
        return location;
    }

    private void report(final AMapLocation location) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}

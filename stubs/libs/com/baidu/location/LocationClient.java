// Stand-in for the Baidu location SDK (com.baidu.location), which no reachable registry serves.
// Location is a device: start() reports, on the main thread, the position that the system
// properties location.city, location.province, location.address, location.latitude and
// location.longitude give; with no city set the address fields are null.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Context mContext;
    private final List<BDAbstractLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption;

    public LocationClient(Context context) {
        mContext = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        final BDLocation location = new BDLocation();
        location.city = System.getProperty("location.city");
        if (location.city != null) {
            location.country = "中国";
            location.province = System.getProperty("location.province");
            location.addrStr = System.getProperty("location.address");
        }
        location.latitude = parse(System.getProperty("location.latitude"));
        location.longitude = parse(System.getProperty("location.longitude"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDAbstractLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private static double parse(String value) {
        return value == null ? 0 : Double.parseDouble(value);
    }
}

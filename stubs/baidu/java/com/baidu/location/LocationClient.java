// Stand-in for the Baidu location SDK's LocationClient: a plain stand-in of the device. Each
// start() posts one fix to the registered listeners on the main thread, unless stop() comes first.
// The fix is the BD-09 position from the system properties dthouse.location.lat and
// dthouse.location.lng, by default the city centre 30.6595, 104.0659.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    /**
     * The option is dropped here; the SDK applies it, so a scan span there gives repeated fixes
     * rather than one per start().
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        mainHandler.post(report);
    }

    public void stop() {
        mainHandler.removeCallbacks(report);
    }

    private void report() {
        BDLocation location = new BDLocation();
        location.setLatitude(Double.parseDouble(System.getProperty("dthouse.location.lat", "30.6595")));
        location.setLongitude(Double.parseDouble(System.getProperty("dthouse.location.lng", "104.0659")));
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}

// Stand-in for the Baidu location SDK's LocationClient. While started it reports, every scan span, the newest
// last-known location among Android's LocationManager providers as a BDLocation on the main looper; city and
// address come from android.location.Geocoder when it answers and are "" otherwise. With no fix it still
// reports (latitude/longitude 0, empty strings), as the real client reports a failed fix, since callers close
// their progress dialog and check GPS in the callback.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            final Location fix = lastKnown();
            final boolean needAddress = option.needAddress;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final BDLocation loc = toBD(fix, needAddress);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!started) return;
                            for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(loc);
                        }
                    });
                }
            }).start();
            // Any positive scan span repeats here, even one below 1000 ms, unlike the Baidu
            // client, which treats a span under 1000 ms as a single request.
            if (option.scanSpan > 0) main.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener l) {
        listeners.add(l);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener l) {
        listeners.remove(l);
    }

    public void start() {
        if (started) return;
        started = true;
        main.post(tick);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    private Location lastKnown() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String p : lm.getAllProviders()) {
            Location l;
            try {
                l = lm.getLastKnownLocation(p);
            } catch (SecurityException e) {
                continue;
            }
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        return best;
    }

    private BDLocation toBD(Location fix, boolean needAddress) {
        if (fix == null) return new BDLocation(0, 0, "", "");
        String city = "", addr = "";
        if (needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    if (a.getLocality() != null) city = a.getLocality();
                    if (a.getMaxAddressLineIndex() >= 0) addr = a.getAddressLine(0);
                }
            } catch (Exception e) {
                // no geocoder answer: city and address stay empty
            }
        }
        return new BDLocation(fix.getLatitude(), fix.getLongitude(), city, addr);
    }
}

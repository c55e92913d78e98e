/*
 * Stand-in for Baidu location's LocationClient (not served by any registry): a location device
 * and service are not rebuilt, so no fix ever comes by itself. A test hands one to every started
 * client with the static hook deliver(BDLocation); a client asked for a single fix (scan span 0)
 * takes one and then waits for the next start.
 */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final List<LocationClient> started = new ArrayList<>();

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean waiting;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        waiting = true;
        synchronized (started) {
            if (!started.contains(this)) {
                started.add(this);
            }
        }
    }

    public void stop() {
        waiting = false;
        synchronized (started) {
            started.remove(this);
        }
    }

    /**
     * Test hook: hands the fix to the listeners of every started client that is waiting for one,
     * marked with the coordinate type the client asked for when the fix names none.
     */
    public static void deliver(BDLocation location) {
        List<LocationClient> clients;
        synchronized (started) {
            clients = new ArrayList<>(started);
        }
        for (LocationClient client : clients) {
            if (!client.waiting) {
                continue;
            }
            if (client.option.scanSpan < 1000) {
                client.waiting = false;
            }
            if (location.getCoorType() == null) {
                location.setCoorType(client.option.coorType);
            }
            for (BDAbstractLocationListener listener : new ArrayList<>(client.listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    }
}

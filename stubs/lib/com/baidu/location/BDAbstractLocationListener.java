/*
 * Stand-in for Baidu location's BDAbstractLocationListener (not served by any registry): the
 * callback a LocationClient hands each fix to.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}

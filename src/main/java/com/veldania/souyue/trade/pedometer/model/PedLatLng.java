/*
 * Wraps an insertion-ordered, duplicate-free set of map coordinates.
 */
package com.veldania.souyue.trade.pedometer.model;

import com.amap.api.maps2d.model.LatLng;

import java.util.LinkedHashSet;

public class PedLatLng {
    public LinkedHashSet<LatLng> link;
}

/*
 * Holds one tracked point for an order: time, coordinates, place text, ids and trip direction.
 */
package com.calbetor.volunteer.model.Entity;

import com.baidu.mapapi.model.LatLng;

public class VolunteerLocationBean {

    public String create_date;
    public double loc_lat;
    public double loc_lng;
    public String location;
    public String order_id;
    public String volunteer_id;
    public int tripType = 1;//1是往途中点，2是返回途中点

    /**
     * Any tripType other than 2, including 1, counts as outbound.
     */
    public boolean isBackPoint() {
        return tripType == 2;
    }

    public LatLng getLatLng() {
        return new LatLng(loc_lat, loc_lng);
    }
}

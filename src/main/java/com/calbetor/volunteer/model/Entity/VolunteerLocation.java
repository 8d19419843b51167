/*
 * Holds a collected volunteer position as latitude, longitude and address name.
 */
package com.calbetor.volunteer.model.Entity;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * 采集的志愿者位置信息
 */
public class VolunteerLocation implements Serializable {

    public double latitude;
    public double longtitude;
    public String addressName;

    @Override
    public String toString() {
        return "VolunteerLocation{" +
                "latitude=" + latitude +
                ", longtitude=" + longtitude +
                ", addressName='" + addressName + '\'' +
                '}';
    }

    /**
     * Builds a new Baidu LatLng from the stored coordinates on each call, latitude first.
     */
    public LatLng getLatLng() {
        return new LatLng(latitude, longtitude);
    }

}

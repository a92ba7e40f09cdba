// Stand-in for com.baidu.location.BDLocation (Baidu's location SDK needs a device): one fix; address parts are empty strings.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    /**
     * These have no setters, so getRadius and getDirection always give 0, unlike the SDK's
     * reported values.
     */
    private float radius;
    private float direction;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }
}

// Stand-in for the Baidu Location SDK's LocationClientOption (com.baidu.location); not the library's code.
// The stand-in's only location source is a setting (see LocationClient), so of these choices only
// the scan span changes anything.
package com.baidu.location;

public class LocationClientOption {

    int mScanSpan;

    public LocationClientOption() {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setPriority(int priority) {
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
    }

    public void setLocationMode(LocationMode mode) {
    }

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }
}

// Stand-in for the Baidu Location SDK's BDLocationListener (com.baidu.location); not the library's code.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}

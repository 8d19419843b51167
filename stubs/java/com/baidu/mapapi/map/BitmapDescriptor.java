// Stand-in for the Baidu Map SDK's BitmapDescriptor (com.baidu.mapapi.map); not the library's code.
// It only names the image: a drawable resource id or an asset file name.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    final int mResourceId;
    final String mAssetName;

    BitmapDescriptor(int resourceId, String assetName) {
        mResourceId = resourceId;
        mAssetName = assetName;
    }
}

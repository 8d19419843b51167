// Stand-in for the Baidu Map SDK's Marker (com.baidu.mapapi.map); not the library's code.
package com.baidu.mapapi.map;

public final class Marker extends Overlay {

    Marker(MarkerOptions options) {
        super(options);
    }
}

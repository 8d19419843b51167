// Stand-in for the Baidu Map SDK's OverlayOptions (com.baidu.mapapi.map); not the library's code.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}

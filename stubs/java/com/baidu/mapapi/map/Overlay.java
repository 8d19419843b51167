// Stand-in for the Baidu Map SDK's Overlay (com.baidu.mapapi.map); not the library's code.
package com.baidu.mapapi.map;

public abstract class Overlay {

    final OverlayOptions mOptions;

    Overlay(OverlayOptions options) {
        mOptions = options;
    }
}

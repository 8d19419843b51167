// Stand-in for the lidong photopicker library's SelectModel (com.lidong.photopicker); not the library's code.
package com.lidong.photopicker;

public enum SelectModel {
    SINGLE,
    MULTI
}

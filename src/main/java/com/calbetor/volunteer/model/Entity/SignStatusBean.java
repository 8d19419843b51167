/*
 * Sign-in status reply; hasSigned is true only when state equals 1.
 */
package com.calbetor.volunteer.model.Entity;

public class SignStatusBean {

    /**
     * state : 1
     * desc : 用户已签到
     */

    public int state;
    public String desc;

    public boolean hasSigned() {
        return state == 1;
    }
}

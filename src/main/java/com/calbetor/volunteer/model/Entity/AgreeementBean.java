/*
 * Holds an authorization flag; isAgreed is true only when auth equals 1.
 */
package com.calbetor.volunteer.model.Entity;

public class AgreeementBean {
    public int auth;

    public boolean isAgreed() {
        return auth == 1;
    }
}

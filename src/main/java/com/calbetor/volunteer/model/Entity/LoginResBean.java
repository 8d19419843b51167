/*
 * Login reply holding status text, a description and a list of VolunteerInfo records.
 */
package com.calbetor.volunteer.model.Entity;

import java.util.List;

public class LoginResBean {

    public String ret;
    public String desc;
    public List<VolunteerInfo> data;
}

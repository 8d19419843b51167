/*
 * Volunteer account data carried in the login reply; all fields are public, ids are strings and
 * loginState is an int.
 */
package com.calbetor.volunteer.model.Entity;

public class VolunteerInfo {

    public String volunteerId;
    public String volunteerName;
    public String volunteerSex;
    public String mobilePhone;
    public String idNumber;
    public int loginState;
    public String serialNumber;
    public String authMark;


}

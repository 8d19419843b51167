/*
 * Holds one volunteer's entry in a personal ranking: counts of volunteers and services, service
 * time and sex as text, a name, an icon, and an untyped id and customer count.
 */
package com.calbetor.volunteer.model.Entity;

public class PersonalRank {

    /**
     * int counts default to 0 when never set.
     */
    private int volunteerCount;
    /**
     * volunteerId and volunteerServiceCustomerCount are typed Object, so callers must check the
     * runtime type or cast before using them as numbers or text; LoveListBean types the same names
     * as int.
     */
    private Object volunteerId;
    private String volunteerName;
    private int volunteerServiceCount;
    private Object volunteerServiceCustomerCount;
    /**
     * Service time is kept as a string, so any arithmetic needs parsing first.
     */
    private String volunteerServiceTime;
    private String volunteerSex;
    private String icon;

    public int getVolunteerCount() {
        return volunteerCount;
    }

    public void setVolunteerCount(int volunteerCount) {
        this.volunteerCount = volunteerCount;
    }

    /**
     * Returns the stored value as is, possibly null.
     */
    public Object getVolunteerId() {
        return volunteerId;
    }

    public void setVolunteerId(Object volunteerId) {
        this.volunteerId = volunteerId;
    }

    public String getVolunteerName() {
        return volunteerName;
    }

    public void setVolunteerName(String volunteerName) {
        this.volunteerName = volunteerName;
    }

    public int getVolunteerServiceCount() {
        return volunteerServiceCount;
    }

    public void setVolunteerServiceCount(int volunteerServiceCount) {
        this.volunteerServiceCount = volunteerServiceCount;
    }

    public Object getVolunteerServiceCustomerCount() {
        return volunteerServiceCustomerCount;
    }

    public void setVolunteerServiceCustomerCount(Object volunteerServiceCustomerCount) {
        this.volunteerServiceCustomerCount = volunteerServiceCustomerCount;
    }

    public String getVolunteerServiceTime() {
        return volunteerServiceTime;
    }

    public void setVolunteerServiceTime(String volunteerServiceTime) {
        this.volunteerServiceTime = volunteerServiceTime;
    }

    public String getVolunteerSex() {
        return volunteerSex;
    }

    public void setVolunteerSex(String volunteerSex) {
        this.volunteerSex = volunteerSex;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

}

/*
 * Holds one volunteer's ranking entry: id, name, sex, icon, counts of volunteers, services and
 * customers served, and service time as text. The fields are plain private values behind getters
 * and setters, with no checks.
 */
package com.calbetor.volunteer.model.Entity;

public class LoveListBean {

    /**
     * Count fields are ints that default to 0 when never set.
     */
    private int volunteerCount;
    /**
     * Here volunteerId and the customer count are ints, while PersonalRank types the same-named
     * fields as Object.
     */
    private int volunteerId;
    private String volunteerName;
    private int volunteerServiceCount;
    private int volunteerServiceCustomerCount;
    /**
     * Service time is text, so summing or sorting by it needs parsing first.
     */
    private String volunteerServiceTime;
    private String volunteerSex;
    /**
     * icon is stored as given and is null when never set.
     */
    private String icon;

    public int getVolunteerCount() {
        return volunteerCount;
    }

    public void setVolunteerCount(int volunteerCount) {
        this.volunteerCount = volunteerCount;
    }

    public int getVolunteerId() {
        return volunteerId;
    }

    public void setVolunteerId(int volunteerId) {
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

    public int getVolunteerServiceCustomerCount() {
        return volunteerServiceCustomerCount;
    }

    public void setVolunteerServiceCustomerCount(int volunteerServiceCustomerCount) {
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

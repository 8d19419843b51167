package com.calbetor.volunteer.model.Entity;

import java.util.List;

public class Movieinfo {

    private List<SubjectsBean> subjects;

    public static class SubjectsBean {
    }
}

/*
 * Plain holder for one lesson: three strings, each with a getter and setter that store and return
 * it unchanged.
 */
package com.dorlatec.patriarch.bean;

/**
 * One lesson of a day.
 */
public class ScheduleBean {
    /**
     * Kept as text; nothing here parses it as a time or orders lessons by it.
     */
    private String class_time;
    private String course_name;
    private String teacher_name;

    public String getClass_time() {
        return class_time;
    }

    public void setClass_time(String class_time) {
        this.class_time = class_time;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }
}

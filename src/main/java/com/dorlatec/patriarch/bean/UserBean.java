/*
 * Plain holder for the logged-in parent's account data and the list of children bound to it, each
 * child a nested ChildListBean. Every field has a getter and setter that store and return it as
 * is, with no checks or conversion; numbers that arrive as text (love_val_num, a child's love_val
 * and age) stay strings. The list is held by reference, so whoever holds the bean and changes the
 * list changes what every reader of the bean sees.
 */
package com.dorlatec.patriarch.bean;

import java.util.List;

/**
 * The logged-in parent from getUserInfo, with the children bound to the account; saved as JSON in
 * the preferences by MyApplication.
 */
public class UserBean {
    private String name;
    private String nickname;
    private String picture;
    /**
     * A string, not a number; nothing here parses it, so arithmetic on it needs a parse by the
     * caller.
     */
    private String love_val_num;
    /**
     * An int, not a boolean; an unset bean reads 0.
     */
    private int is_sign;
    /**
     * Null until set; code that loops over the children has to handle both null and an empty list.
     */
    private List<ChildListBean> child_list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getLove_val_num() {
        return love_val_num;
    }

    public void setLove_val_num(String love_val_num) {
        this.love_val_num = love_val_num;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    /**
     * Returns the held list itself, not a copy, so adding or removing through it changes this
     * bean.
     */
    public List<ChildListBean> getChild_list() {
        return child_list;
    }

    /**
     * Stores the caller's list reference as is; later changes the caller makes to that list show
     * up here.
     */
    public void setChild_list(List<ChildListBean> child_list) {
        this.child_list = child_list;
    }

    /**
     * One child of the parent; id is the verification record id, student_id the child's own id.
     */
    public static class ChildListBean {
        /**
         * id and student_id are separate values; code that needs the child itself reads
         * student_id, and code that needs the verification record reads id.
         */
        private int id;
        private int student_id;
        private String student_name;
        private int kid;
        private String picture;
        /**
         * A string like love_val_num; nothing here parses it.
         */
        private String love_val;
        /**
         * An unset bean reads 0; the meaning of each value is kept where it is read.
         */
        private int verify_status;
        /**
         * Held as long, so second or millisecond counts beyond the int range fit; nothing here
         * converts it.
         */
        private long expiry_time;
        private String class_name;
        private String teacher_name;
        private int sex;
        /**
         * Kept as text; nothing here parses or checks it.
         */
        private String age;
        private String em_phone;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public int getKid() {
            return kid;
        }

        public void setKid(int kid) {
            this.kid = kid;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getLove_val() {
            return love_val;
        }

        public void setLove_val(String love_val) {
            this.love_val = love_val;
        }

        public int getVerify_status() {
            return verify_status;
        }

        public void setVerify_status(int verify_status) {
            this.verify_status = verify_status;
        }

        public long getExpiry_time() {
            return expiry_time;
        }

        public void setExpiry_time(long expiry_time) {
            this.expiry_time = expiry_time;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getEm_phone() {
            return em_phone;
        }

        public void setEm_phone(String em_phone) {
            this.em_phone = em_phone;
        }
    }
}

/*
 * Holds one meal: a title and a list of DataBean dishes, each with a name and a picture address.
 * The list is stored and returned as the same reference, so changes made through getData show up
 * in the bean.
 */
package com.dorlatec.patriarch.bean;

import java.util.List;

/**
 * One meal of a day with its dishes.
 */
public class CookBookBean {
    private String title;
    /**
     * Null until setData is called, so iterating over getData() without a check throws a
     * NullPointerException.
     */
    private List<DataBean> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One dish: its name and picture.
     */
    public static class DataBean {
        private String name;
        private String pic;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}

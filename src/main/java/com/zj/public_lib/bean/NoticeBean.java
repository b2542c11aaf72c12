package com.zj.public_lib.bean;

/**
 * 通知消息: one entry of the message list shown in the home page marquee. The id is handed back
 * when the entry is tapped.
 */
public class NoticeBean {

    /**
     * Both fields stay null until set; nothing here checks them.
     */
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

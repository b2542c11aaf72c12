package com.dorlatec.patriarch.bean;

/**
 * A picture uploaded for feedback: the address it is shown from and the id sent with the
 * feedback.
 */
public class PicInfoBean {
    private String pic_url;
    private String pic_id;

    /**
     * Keep the two in step. Replacing the shown address without its id would send a picture other
     * than the one shown.
     */
    public PicInfoBean(String pic_url, String pic_id) {
        this.pic_url = pic_url;
        this.pic_id = pic_id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPic_id() {
        return pic_id;
    }

    public void setPic_id(String pic_id) {
        this.pic_id = pic_id;
    }
}

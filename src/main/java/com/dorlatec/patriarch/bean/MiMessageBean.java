/*
 * Bundles a MailListBean, a GroupBean and an int type into one object. Nothing in this class links
 * the type value to which bean is set, so callers must decide which bean to read from type.
 */
package com.dorlatec.patriarch.bean;

public class MiMessageBean {
    private MailListBean mailListBean;
    private GroupBean groupBean;
    private int type;

    public MailListBean getMailListBean() {
        return mailListBean;
    }

    public void setMailListBean(MailListBean mailListBean) {
        this.mailListBean = mailListBean;
    }

    public GroupBean getGroupBean() {
        return groupBean;
    }

    public void setGroupBean(GroupBean groupBean) {
        this.groupBean = groupBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

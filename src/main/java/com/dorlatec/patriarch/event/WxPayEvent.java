package com.dorlatec.patriarch.event;

/**
 * des:微信支付结果, errCode as WeChat returns it: 0 paid, -1 failed, -2 cancelled by the user.
 */
public class WxPayEvent {
    private int errCode;

    public WxPayEvent(int errCode) {
        this.errCode = errCode;
    }

    /**
     * Kept as given; nothing here checks it against the three codes.
     */
    public int getErrCode() {
        return errCode;
    }
}

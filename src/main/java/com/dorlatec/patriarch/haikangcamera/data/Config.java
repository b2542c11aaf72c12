package com.dorlatec.patriarch.haikangcamera.data;

/**
 * The camera platform's address, account and password, as camera_config gives them after login
 * and at each start. Held in memory only; read from the camera screens' login threads.
 */
public class Config {

    private static final Config ins = new Config();

    /**
     * Volatile: written on one thread and read from the login threads, so each read sees the
     * latest write.
     */
    private volatile String haiKangIP;
    private volatile String haiKangAccount;
    private volatile String haiKangPW;

    private Config() {
    }

    public static Config getIns() {
        return ins;
    }

    /**
     * The platform address, e.g. "https://vms.example:443" or a bare host; null until set.
     */
    public String getHaiKangIP() {
        return haiKangIP;
    }

    /**
     * Stores any value as given, null included; nothing checks the format.
     */
    public void seHaiKangIP(String haiKangIP) {
        this.haiKangIP = haiKangIP;
    }

    public String getHaiKangAccount() {
        return haiKangAccount;
    }

    public void seHaiKangAccount(String haiKangAccount) {
        this.haiKangAccount = haiKangAccount;
    }

    public String getHaiKangPW() {
        return haiKangPW;
    }

    public void seHaiKangPW(String haiKangPW) {
        this.haiKangPW = haiKangPW;
    }
}

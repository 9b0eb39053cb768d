/*
 * Carries the login response: the user id, login key, type, new-user flag and IM token, all as
 * strings exposed through plain getters and setters.
 */
package com.renbetec.notary.mvp.model.entity.res;

public class LoginVar {

    private String uid;
    private String loginkey;
    private String type;
    /**
     * Held as a String rather than a boolean, so callers compare its text instead of testing a
     * flag.
     */
    private String is_new;
    private String imtoken;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLoginkey() {
        return loginkey;
    }

    public void setLoginkey(String loginkey) {
        this.loginkey = loginkey;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getImtoken() {
        return imtoken;
    }

    public void setImtoken(String imtoken) {
        this.imtoken = imtoken;
    }
}

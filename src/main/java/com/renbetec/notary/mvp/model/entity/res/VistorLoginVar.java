package com.renbetec.notary.mvp.model.entity.res;

/**
 * Visitor login reply. Every field is a String; uid and loginkey are the session that ParamsBase
 * reads back from the cache.
 */
public class VistorLoginVar {

    private String uid;
    private String loginkey;
    private String type;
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

    public String getImtoken() {
        return imtoken;
    }

    public void setImtoken(String imtoken) {
        this.imtoken = imtoken;
    }
}

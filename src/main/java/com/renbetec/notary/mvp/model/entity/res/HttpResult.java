package com.renbetec.notary.mvp.model.entity.res;

/**
 * Envelope of every reply: code ("S_OK" on success), msg and the payload var. Unset fields stay
 * null.
 */
public class HttpResult<T> {

    private String code;
    private String msg;
    private T var;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getVar() {
        return var;
    }

    public void setVar(T var) {
        this.var = var;
    }

    /**
     * Leaves var out: it can carry login keys and tokens.
     */
    @Override
    public String toString() {
        return "HttpResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}

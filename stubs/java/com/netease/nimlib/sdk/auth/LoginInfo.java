/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk), not served by any registry:
 * an IM login: the app user's uid as account and the imtoken the server issued as token.
 */
package com.netease.nimlib.sdk.auth;

public class LoginInfo {

    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}

package com.renbetec.notary.mvp.model.entity.res;

/**
 * WeChat login reply: the session of LoginVar and the profile (nickname, sex,
 * province, image). Every field is a String, as the cache stores them.
 */
public class WxLoginVar extends LoginVar {

    private String nickname;
    private String sex;
    private String province;
    private String image;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

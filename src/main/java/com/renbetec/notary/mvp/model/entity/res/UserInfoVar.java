package com.renbetec.notary.mvp.model.entity.res;

/**
 * User profile reply: the display name and the avatar url.
 */
public class UserInfoVar {

    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

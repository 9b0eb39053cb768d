/*
 * Holds one reply page of communities as plain bean data. The outer object carries only the list,
 * and each Community carries its ids, name, description, image and member count, read and written
 * through getters and setters.
 */
package com.renbetec.notary.mvp.model.entity.res;

import java.util.List;

/**
 * One page of the community list. An absent list stays null.
 */
public class AllCommunityVar {

    /**
     * Null until set. setList stores the caller's list itself, so later changes to that list show
     * through getList.
     */
    private List<Community> list;

    public List<Community> getList() {
        return list;
    }

    public void setList(List<Community> list) {
        this.list = list;
    }

    /**
     * Static, so fastjson can build it without an enclosing AllCommunityVar.
     */
    public static class Community {

        private String cmuid;
        private String roomid;
        private String name;
        private String desc;
        private String img;
        /**
         * A primitive int, so an entry without a member count reads as 0 rather than null, unlike
         * the String fields beside it.
         */
        private int member_num;

        public String getCmuid() {
            return cmuid;
        }

        public void setCmuid(String cmuid) {
            this.cmuid = cmuid;
        }

        public String getRoomid() {
            return roomid;
        }

        public void setRoomid(String roomid) {
            this.roomid = roomid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getMember_num() {
            return member_num;
        }

        public void setMember_num(int member_num) {
            this.member_num = member_num;
        }
    }
}

/*
 * Plain data holder for the logged-in user, filled field by field from the user-info JSON by Gson
 * in UserInf's UserCallback. The setters change the values in memory only.
 */
package org.alsator.android.bean;

/**
 * 登录用户信息, as /api/users/info returns it.
 * id : 1
 * avatar : http://.../files/a.jpg
 * mobile : 13800000000
 * nickname : 小明
 * region : 0_6_18
 * unread : 2
 */
public class UserBean {

    /**
     * Gson fills fields by name, so renaming any field here would leave it at its default (0 or
     * null) after parsing.
     */
    private int id;
    private String avatar;
    private String mobile;
    private String nickname;
    private String region;
    /**
     * 未读消息数
     */
    private int unread;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }
}

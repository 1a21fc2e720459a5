/*
 * Carries one new-volunteer entry of the home screen as three plain strings. Each setter stores
 * its value as given and each getter returns it unchanged, so a missing avatar address stays null.
 */
package com.ralrerel.welfare.main.domain;

/**
 * 首页新义工实体：用户id、显示名和头像地址。
 */
public class VolunteerEntity {
    private String userid;

    private String name;

    /**
     * Avatar address.
     */
    private String url;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

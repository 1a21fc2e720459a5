/*
 * Parse object of class UserApply that records one user's application to an organization, with a
 * free-text description and a status. Each getter reads its key when present and otherwise returns
 * the locally kept value, and setters write both.
 */
package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;

@ParseClassName("UserApply")
public class UserApply extends ParseObject {

    private User user;
    private Organization organization;
    private String description;
    /**
     * Stays STATUS_UNKNOWN until a status is read from or written to the object.
     */
    private Integer status = -1;

    public static final int STATUS_IDLE = 0;  //未通过
    public static final int STATUS_PASS = 1;  //通过
    public static final int STATUS_REFUSE = 2;  //拒绝

    public static final int STATUS_UNKNOWN = -1; //默认没有

    public User getUser() {
        // Builds a new User wrapper around the stored pointer on each call.
        if (this.has("user"))
            user = new User(getParseUser("user"));
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        // Stores the wrapped ParseUser, so the argument must not be null.
        this.put("user", user.getUser());
    }

    public Organization getOrganization() {
        if (this.has("organization")) {
            organization = (Organization) get("organization");
        }
        return organization;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
        this.put("organization", organization);
    }

    public String getDescription() {
        if (this.has("desc")) {
            description = getString("desc");
        }
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        this.put("desc", description);
    }

    public Integer getStatus() {
        if (this.has("status")) {
            status = getInt("status");
        }
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
        this.put("status", status);
    }
}

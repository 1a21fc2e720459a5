package com.ralrerel.welfare.main.app.relation.entity;

import com.ralrerel.welfare.main.domain.net.User;

import java.util.Date;

/**
 * The other user of a relation and when the relation was made.
 */
public class UserDateEntity {
    private User user;
    /**
     * When the relation with this user was made; each user carries its own date.
     */
    private Date date;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}

/*
 * Parse object of class UserRelation that links a from user to a to user, exposed as User
 * wrappers.
 */
package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@SuppressWarnings("ALL")
@ParseClassName("UserRelation")
public class UserRelation extends ParseObject {

    private User from;
    private User to;

    public UserRelation() {

    }

    public User getFrom() {
        // The field is reset first so the result reflects only the stored pointer and never an
        // earlier setFrom; getTo does the same.
        from = null;
        ParseUser user = null;
        if (has("from")) {
            user = getParseUser("from");
        }
        if (user != null) {
            from = new User(user);
        }
        return from;
    }

    public void setFrom(User from) {
        this.from = from;
        // A null user or wrapper is not stored, so the previous pointer stays on the object; setTo
        // behaves the same way.
        if (from != null && from.getUser() != null) {
            put("from", from.getUser());
        }
    }

    public User getTo() {
        to = null;
        ParseUser user = null;
        if (has("to")) {
            user = getParseUser("to");
        }

        if (user != null) {
            to = new User(user);
        }

        return to;
    }


    public void setTo(User to) {
        this.to = to;
        if (to != null && to.getUser() != null) {
            put("to", to.getUser());
        }
    }
}

/*
 * Maps a Parse "DiaryPraise" record holding only the praising user. getOwner wraps the stored
 * ParseUser without a null check, and setOwner needs a non-null owner.
 */
package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("DiaryPraise")
public class DiaryPraise extends ParseObject {

    private User owner;

    public User getOwner() {
        ParseUser parseUser = getParseUser("owner");
        owner = new User(parseUser);
        return owner;
    }
    public void setOwner(final User owner) {
        this.owner = owner;
        put("owner", owner.getUser());
    }
}

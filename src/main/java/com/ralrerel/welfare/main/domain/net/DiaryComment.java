/*
 * Maps a Parse "DiaryComment" record with an owner user, title, text and a star count stored under
 * "starnum".
 */
package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("DiaryComment")
public class DiaryComment extends ParseObject {


    private User owner;
    private String title;
    private String content;
    private int starnum;

    /**
     * Wraps the stored ParseUser in a new User with no null check, so the result is never null.
     */
    public User getOwner() {
        ParseUser parseUser = getParseUser("owner");
        owner = new User(parseUser);
        return owner;
    }
    /**
     * The owner is dereferenced, so it must not be null.
     */
    public void setOwner(final User owner) {
        this.owner = owner;
        put("owner", owner.getUser());
    }

    public String getTitle() {
        title = getString("title");
        return title;
    }
    public void setTitle(final String title) {
        this.title = title;
        put("title", title);
    }

    public String getContent() {
        content = getString("content");
        return content;
    }
    public void setContent(final String content) {
        this.content = content;
        put("content", content);
    }

    /**
     * An absent key reads as 0 through getInt.
     */
    public int getStarnum() {
        starnum = getInt("starnum");
        return starnum;
    }
    public void setStarnum(final int starnum) {
        this.starnum = starnum;
        put("starnum", starnum);
    }
}

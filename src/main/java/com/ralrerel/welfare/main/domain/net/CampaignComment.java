/*
 * Maps a Parse "CampaignComment" record with an author user, a title, text and a star rating.
 * Getters reread the Parse keys into cached fields, and setters write both.
 */
package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

@ParseClassName("CampaignComment")
public class CampaignComment extends ParseObject {

    private User owner;
    private String title;
    private String content;
    private Integer star;

    /**
     * Returns null when no owner is stored; otherwise it wraps the ParseUser in a new User.
     */
    public User getOwner() {
        owner = null;
        ParseUser parseUser = getParseUser("owner");
        if (parseUser != null) {
            owner = new User(parseUser);
        }
        return owner;
    }
    /**
     * A null owner, or one without a ParseUser, is not written, so the stored pointer stays as it
     * was.
     */
    public void setOwner(final User owner) {
        this.owner = owner;
        if (owner != null && owner.getUser() != null) {
            put("owner", owner.getUser());
        }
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
     * The rating lives under "starnumber", and getInt returns 0 when it is absent. setStar skips
     * the write for null, so an existing stored rating is kept.
     */
    public Integer getStar() {
        star = getInt("starnumber");
        return star;
    }
    public void setStar(final Integer star) {
        this.star = star;
        if (star != null) {
            put("starnumber", star);
        }
    }
}

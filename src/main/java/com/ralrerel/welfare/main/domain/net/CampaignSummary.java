/*
 * Maps a Parse "CampaignSummary" record: a write-up tied to a campaign, with an author, title,
 * text, cover image, creation date, read count, and lists of comments and praises. Getters reread
 * Parse keys into cached fields. The cover map is rebuilt into ImageInfo with the same
 * text-or-Integer size handling as Campaign. Both list setters append through addAllUnique instead
 * of replacing the stored arrays.
 */
package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@ParseClassName("CampaignSummary")
public class CampaignSummary extends ParseObject {

    private User author;
    private Campaign campaign;
    private String title;
    private String content;
    private ImageInfo cover;
    private Date createtime;
    private int readnumber;
    private List<SummaryComment> commentList;
    private List<SummaryPraise> praiseList;

    /**
     * Builds a User on every call with no null check, unlike Campaign.getContact, so the result is
     * never null even when no author is stored.
     */
    public User getAuthor() {
        ParseUser parseUser = getParseUser("author");
        author = new User(parseUser);
        return author;
    }
    /**
     * The author is dereferenced, so it must not be null.
     */
    public void setAuthor(final User author) {
        this.author = author;
        put("author", author.getUser());
    }

    /**
     * Keeps the cached campaign when the key is absent; otherwise the pointer is cast and returned
     * as stored.
     */
    public Campaign getCampaign() {
        if (has("campaign")) {
            campaign = (Campaign) get("campaign");
        }
        return campaign;
    }
    public void setCampaign(final Campaign campaign) {
        this.campaign = campaign;
        put("campaign", campaign);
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
     * Decodes the same way as Campaign.getCover: text sizes are parsed, Integer ones copied, and
     * other types left null. A bad string stops the remaining assignments after it is logged.
     */
    public ImageInfo getCover() {
        // has() first: get() throws for a key missing from a query that selects keys
        Map<String, Object> map = has("cover") ? (Map<String, Object>) get("cover") : null;
        cover = null;
        if (map != null) {
            cover = new ImageInfo();
            cover.coverUrl = (String) map.get("coverUrl");
            try {
                if (map.get("width") != null) {
                    if (map.get("width") instanceof String) {
                        cover.width = Integer.parseInt((String)map.get("width"));
                    }
                    else if (map.get("width") instanceof Integer) {
                        cover.width = (Integer) map.get("width");
                    }
                }
                if (map.get("height") != null) {
                    if (map.get("height") instanceof String) {
                        cover.height = Integer.parseInt((String)map.get("height"));
                    }
                    else if (map.get("height") instanceof Integer) {
                        cover.height = (Integer) map.get("height");
                    }
                }
            }
            catch(NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return cover;
    }
    /**
     * Only non-null parts are stored, with sizes kept as Integer. The argument must not be null.
     */
    public void setCover(final ImageInfo cover) {
        this.cover = cover;
        Map<String, Object> map = new LinkedHashMap<>();
        if (cover.coverUrl != null) {
            map.put("coverUrl", cover.coverUrl);
        }
        if (cover.width != null) {
            map.put("width", cover.width);
        }
        if (cover.height != null) {
            map.put("height", cover.height);
        }
        put("cover", map);
    }

    public Date getCreatetime() {
        createtime = getDate("createtime");
        return createtime;
    }
    public void setCreatetime(final Date createtime) {
        this.createtime = createtime;
        put("createtime", createtime);
    }

    /**
     * Keeps the cached count when the key is absent, which is 0 on a fresh object since the field
     * is an int.
     */
    public int getReadnumber() {
        if (has("readnumber")) {
            readnumber = getInt("readnumber");
        }
        return readnumber;
    }
    public void setReadnumber(final int readnumber) {
        this.readnumber = readnumber;
        put("readnumber", readnumber);
    }

    public List<SummaryComment> getCommentList() {
        commentList = getList("commentList");
        return commentList;
    }
    /**
     * Despite the name, this appends: addAllUnique adds only entries missing from the stored array
     * and never removes existing ones, so an empty list changes nothing.
     */
    public void setCommentList(final List<SummaryComment> commentList) {
        this.commentList = commentList;
        addAllUnique("commentList", commentList);
    }

    public List<SummaryPraise> getPraiseList() {
        praiseList = getList("praiseList");
        return praiseList;
    }
    /**
     * Appends praises the same way as setCommentList.
     */
    public void setPraiseList(final List<SummaryPraise> praiseList) {
        this.praiseList = praiseList;
        addAllUnique("praiseList", praiseList);
    }

}

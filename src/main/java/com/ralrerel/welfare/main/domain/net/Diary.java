/*
 * Maps a Parse "Diary" record: a user's post with a title, cover image, publish date, read count,
 * a list of captioned pictures, and lists of comments and praises. Getters reread Parse keys into
 * cached fields. Pictures are stored as a list of plain maps and converted to and from the nested
 * DiaryItem holder, leaving out sizes that are not positive. The cover is stored as a map and
 * rebuilt into ImageInfo. Comments and praises are appended through addAllUnique.
 */
package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@ParseClassName("Diary")
public class Diary extends ParseObject {


    private User author;
    private int diaryId;
    private String title;
    private ImageInfo cover;
    private Date publishdatetime;
    private int readnumber;
    private List<DiaryItem> contentPics;
    private List<DiaryComment> commentList;
    private List<DiaryPraise> praiseList;
    /**
     * Keeps the cached author when the key is absent; otherwise it wraps the stored ParseUser in a
     * new User.
     */
    public User getAuthor() {
        if (has("author")) {
            ParseUser parseUser = getParseUser("author");
            author = new User(parseUser);
        }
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
     * Read-only here, since no setter writes "diaryId". getInt gives 0 when the key is absent.
     */
    public int getDiaryId() {
        diaryId = getInt("diaryId");
        return diaryId;
    }

    public String getTitle() {
        title = getString("title");
        return title;
    }
    public void setTitle(final String title) {
        this.title = title;
        put("title", title);
    }

    /**
     * Unlike Campaign.getCover, width and height are cast straight to Integer. A value stored as
     * text throws ClassCastException, which the catch below logs, leaving that size and any later
     * one null.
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
                    cover.width = (Integer) map.get("width");
                }
                if (map.get("height") != null) {
                    cover.height = (Integer) map.get("height");
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
        return cover;
    }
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

    public Date getPublishdatetime() {
        if (has("publishdatetime")) {
            publishdatetime = getDate("publishdatetime");
        }
        return publishdatetime;
    }
    public void setPublishdatetime(final Date publishdatetime) {
        this.publishdatetime = publishdatetime;
        put("publishdatetime", publishdatetime);
    }

    /**
     * An absent key reads as 0.
     */
    public int getReadnumber() {
        readnumber = has("readnumber") ? getInt("readnumber") : 0;
        return readnumber;
    }
    public void setReadnumber(final int readnumber) {
        this.readnumber = readnumber;
        put("readnumber", readnumber);
    }

    /**
     * Converts each stored map to a DiaryItem, copying url and title when present and sizes only
     * when positive; e.g. a map with url and width 800 gives width 800 and height 0. When the
     * stored list is null or empty, the cached field is returned as is, which may be a list from
     * an earlier call or null.
     */
    public List<DiaryItem> getContentPics() {
        List<HashMap<String, Object>> mapList = getList("contentPics");
        if (mapList != null && mapList.size() > 0) {
            contentPics = new ArrayList<>();
            for(HashMap<String, Object> map : mapList) {
                DiaryItem diaryItem = new DiaryItem();
                String url = (String) map.get("url");
                String title = (String) map.get("title");
                int width = 0;
                int height = 0;
                // Sizes must be stored as Integer; a missing one stays 0.
                if (map.get("width") != null) {
                    width = (Integer) map.get("width");
                }
                if (map.get("height") != null) {
                    height = (Integer) map.get("height");
                }
                if (url != null) {
                    diaryItem.setUrl(url);
                }
                if (title != null) {
                    diaryItem.setTitle(title);
                }
                if (width > 0) {
                    diaryItem.setWidth(width);
                }
                if (height > 0) {
                    diaryItem.setHeight(height);
                }

                contentPics.add(diaryItem);
            }
        }
        return contentPics;
    }
    /**
     * A null or empty list updates only the cached field and writes nothing, so the stored
     * pictures stay. Sizes of 0 or less are left out of each map, matching the reader's default of
     * 0; e.g. an item with url and width 0 becomes a map holding only url.
     */
    public void setContentPics(final List<DiaryItem> contentPics) {
        this.contentPics = contentPics;
        if (contentPics != null && contentPics.size() != 0) {
            List<HashMap<String, Object>> mapList = new ArrayList<>();
            for(DiaryItem item : contentPics) {
                HashMap<String, Object> map = new LinkedHashMap<>();
                if (item.getUrl() != null) {
                    map.put("url", item.getUrl());
                }
                if (item.getTitle() != null) {
                    map.put("title", item.getTitle());
                }
                if (item.getWidth() > 0) {
                    map.put("width", item.getWidth());
                }
                if (item.getHeight() > 0) {
                    map.put("height", item.getHeight());
                }
                mapList.add(map);
            }
            put("contentPics", mapList);
        }
    }

    public List<DiaryComment> getCommentList() {
        commentList = getList("commentList");
        return commentList;
    }
    /**
     * Appends through addAllUnique rather than replacing the stored comments, skipping entries
     * already present.
     */
    public void setCommentList(final List<DiaryComment> commentList) {
        this.commentList = commentList;
        addAllUnique("commentList", commentList);
    }

    public List<DiaryPraise> getPraiseList() {
        praiseList = getList("praiseList");
        return praiseList;
    }
    /**
     * Appends praises the same way as setCommentList.
     */
    public void setPraiseList(final List<DiaryPraise> praiseList) {
        this.praiseList = praiseList;
        addAllUnique("praiseList", praiseList);
    }

    /**
     * Plain holder for one picture; a width or height of 0 means no size was stored.
     */
    public static class DiaryItem {
        String url;
        String title;
        int width;
        int height;

        public String getUrl() {
            return url;
        }
        public void setUrl(final String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }
        public void setTitle(final String title) {
            this.title = title;
        }

        public int getWidth() {
            return width;
        }
        public void setWidth(final int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }
        public void setHeight(final int height) {
            this.height = height;
        }
    }
}

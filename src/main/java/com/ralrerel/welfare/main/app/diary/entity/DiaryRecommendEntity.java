package com.ralrerel.welfare.main.app.diary.entity;

/**
 * Another diary recommended under a diary's detail: its id, title and cover picture.
 */
public class DiaryRecommendEntity {
    /**
     * Id of the recommended diary itself, not of the diary whose detail page lists it.
     */
    private String id;
    private String title;
    private String pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}

package com.ralrerel.welfare.main.domain;

/**
 * 首页快捷方式实体。The id is fixed at construction and tells the click handler which screen to
 * open.
 */
public class ShortEntity {
    /**
     * Final, because the click handler keys on it, so a shortcut keeps the screen it opens.
     */
    private final int id;

    private String name;

    /**
     * Drawable of the icon; 0 means no icon.
     */
    private int resId;

    /**
     * Shows the "hot" badge on the shortcut.
     */
    private boolean hot;

    public ShortEntity(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns 0, meaning no icon, until setResId is called, because an int defaults to 0.
     */
    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isHot() {
        return hot;
    }
}

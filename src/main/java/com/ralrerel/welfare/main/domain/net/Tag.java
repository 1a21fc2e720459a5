package com.ralrerel.welfare.main.domain.net;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * Parse subclass bound to the "Tag" class: a campaign/organization category offered as a filter
 * and as a mark when publishing a campaign.
 */
@ParseClassName("Tag")
public class Tag extends ParseObject {

    /**
     * Cached copy of the "name" column. The Parse object stays the source of truth.
     */
    private String name;

    public String getName() {
        // Reads the column on each call, so fetched data overrides the cached field.
        name = getString("name");
        return name;
    }
    public void setName(String name) {
        this.name = name;
        put("name", name);
    }
}

/*
 * Realm-persisted draft of a diary entry. It holds an owner object id, a title, a cover URI kept
 * as a String, and the content as JSON text, which this class stores without parsing.
 */
package com.ralrerel.welfare.main.domain.db;

import io.realm.RealmObject;
import io.realm.annotations.Required;

public class DraftDiary extends RealmObject {
    @Required
    private String ownerObjectId;
    private String title;
    /**
     * Stored as plain text, so callers convert to and from Uri themselves.
     */
    private String coverUri;
    private String contentJson;

    public String getOwnerObjectId() {
        return ownerObjectId;
    }

    public void setOwnerObjectId(String ownerObjectId) {
        this.ownerObjectId = ownerObjectId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public String getContentJson() {
        return contentJson;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }
}

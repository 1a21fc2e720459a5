package com.talletia.core.component.domain.parse;

/**
 * The user a cloud function created, as carried in ParseBaseResp's message.
 */
public class ParseUserResp {
    /**
     * This is null when the message carries no objectId. There is no setter, so only parsing fills
     * it.
     */
    private String objectId;

    public String getObjectId() {
        return objectId;
    }
}

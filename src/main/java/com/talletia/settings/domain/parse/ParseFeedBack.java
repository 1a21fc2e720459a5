/*
 * Wraps a Parse "Feedback" record with content and email keys; each getter re-reads its key from
 * the object's data into the cached field, and each setter writes both the field and the key.
 */
package com.talletia.settings.domain.parse;

import com.parse.ParseClassName;
import com.parse.ParseObject;

/**
 * Parse对象，意见反馈
 *
 */
@ParseClassName("Feedback")
public class ParseFeedBack extends ParseObject {
    /**
     * 内容
     */
    private String content;

    /**
     * 邮箱
     */
    private String email;

    public String getContent() {
        content = getString("content");
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        put("content", content);
    }

    public String getEmail() {
        email = getString("email");
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
        put("email", email);
    }
}

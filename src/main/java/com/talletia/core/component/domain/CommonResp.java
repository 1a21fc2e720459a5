package com.talletia.core.component.domain;

/**
 * Status and result shared by every response.
 */
public class CommonResp {
    /**
     * These fields have no setters. They are filled only by reflective parsing and otherwise stay
     * 0 and null.
     */
    private int status;
    private String result;

    public int getStatus() {
        return status;
    }

    public String getResult() {
        return result;
    }
}

package com.talletia.core.component.domain.parse;

/**
 * Reply of a cloud function: {"code":0,"message":"..."}; code 0 means success.
 */
public class ParseBaseResp {
    /**
     * When the reply carries no code, this stays 0, which is the success value.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

/*
 * Names the event types sent over a bus for sign-up, password reset and a WX auth response; each
 * value equals its name.
 */
package com.talletia.auth.constant;

public interface AuthBusDataType {
    String SIGN_UP_TYPE = "SIGN_UP_TYPE";
    String SIGN_UP_SUCCESS = "SIGN_UP_SUCCESS";
    String RESET_PASSWORD_TYPE = "RESET_PASSWORD_TYPE";
    String RESET_PASSWORD_SUCCESS = "RESET_PASSWORD_SUCCESS";
    String WX_AUTH_RESP = "WX_AUTH_RESP";
}

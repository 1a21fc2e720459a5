/*
 * Nested interfaces of integer status codes, verify-code request types and string function names;
 * every field in an interface is implicitly public static final, so these act as shared constants.
 */
package com.talletia.core.constant;

public interface ParseConstant {

    /**
     * Zero is the success value, the 1002 to 1005 codes distinguish verify-code and user checks,
     * and 9999 stands apart as the server error code.
     */
    interface StatusCode {
        int PARSE_SUCCESS_CODE = 0;
        int SERVER_INTENAL_ERROR = 9999;

        int ERROR_CODE_VERIFY_CODE_INCORRECT = 1002;
        int ERROR_CODE_VERIFY_CODE_EXPIRE = 1003;
        int ERROR_CODE_USER_NOT_EXIST = 1004;
        int ERROR_CODE_USER_ALREADY_EXIST = 1005;
    }

    interface GetVerifyCodeType {
        int TYPE_4_SIGN_UP = 0;
        int TYPE_4_RESET_PASSWORD = 1;
    }

    /**
     * These strings are compile-time constants, so Java inlines them into callers and any change
     * needs those callers recompiled.
     */
    interface FunctionName {
        String GET_VERIFY_CODE = "getVerifyCode";
        String VALIDATE_VERIFY_CODE = "validateVerifyCode";
        String SIGN_UP_WITH_PHONE = "signUp";
        String SIGN_UP_HX = "registerHXUser";
        String RESET_HX_PASSWORD = "resetHXPassword";
        String RESET_PASSWORD_WITH_PHONE = "resetPassword";
        String REGISTER_ANDROID_INSTALLATIONS = "registerInstallations";
        String UNREGISTER_ANDROID_INSTALLATIONS = "unregisterInstallations";
    }

}

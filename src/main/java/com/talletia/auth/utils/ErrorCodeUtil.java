/*
 * Maps server error code strings to localized messages. A static table links known codes to string
 * resources, and getErrorMessage resolves a code through it, falling back to a generic message.
 */
package com.talletia.auth.utils;

import android.content.Context;

import com.talletia.auth.R;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodeUtil {
    public final static String SERVER_SUCCESS = "0";
    public final static String SERVER_FAILURE = "-1";
    public final static String SERVER_DB_ERROR = "1000";
    public final static String SERVER_USER_OR_PASSWORD_ERROR = "2002";
    public final static String SERVER_USER_EXIST = "101";
    public final static String ERROR_VERIFY_CODE_NOT_RIGHT="2006";
    /**
     * SERVER_SUCCESS has no entry here, so asking for "0" gives the generic not-found message.
     */
    private static Map<String, Integer> codesMap = null;
    static {
        codesMap = new HashMap<>();
        codesMap.put(SERVER_DB_ERROR, R.string.error_db_exception);
        codesMap.put(SERVER_FAILURE, R.string.error_con_failure);
        codesMap.put(SERVER_USER_OR_PASSWORD_ERROR, R.string.error_user_or_password_not_correct);
        codesMap.put(SERVER_USER_EXIST, R.string.error_user_exist);
        codesMap.put(ERROR_VERIFY_CODE_NOT_RIGHT, R.string.error_verify_code_error);
    }

    public static String getErrorMessage(Context context, String errCode){

        Integer ret = codesMap.get(errCode);
        // Unknown codes, and a null code (HashMap returns null for it), both fall back to the
        // not-found string.
        if(ret == null){
            return context.getString(R.string.error_not_find);
        }
        return context.getString(codesMap.get(errCode));
    }
}

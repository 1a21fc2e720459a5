/*
 * Maps server result codes, held as strings, to Android string resource ids for user-facing
 * messages. The table is filled once in a static block. getDesc looks a code up and falls back to
 * a generic not-found message.
 */
package com.talletia.uiframe.comm.utils;

import com.talletia.uiframe.R;

import java.util.HashMap;
import java.util.Map;

/**
 *错误返回码转换
 * 
 * */
public class ErrorCodeUtil 
{
    public static final String SERVER_DB_ERROR = "1000";
    public static final String SERVER_FAILURE = "1";
    /**
     * SERVER_SUCCESS has no entry in the table, so getDesc("0") returns the generic not-found
     * resource.
     */
    public static final String SERVER_SUCCESS = "0";
    public static final String SERVER_USER_OR_PASSWORD_ERROR = "2002";
    public static final String SERVER_USER_EXIST = "101";
    public static final String ERROR_WRONG_PARAMS = "2";
    public static final String ERROR_VERIFYCODE_NOT_RIGHT = "2006";

    private static Map<String, Integer> codesMap = null;
    
    static
    {
        codesMap = new HashMap<String, Integer>();
        codesMap.put(SERVER_DB_ERROR, R.string.error_db_exception);
        codesMap.put(SERVER_FAILURE, R.string.error_con_failure);
        codesMap.put(SERVER_USER_OR_PASSWORD_ERROR, R.string.user_or_password_failure);
        codesMap.put(SERVER_USER_EXIST, R.string.error_user_exist);
        codesMap.put(ERROR_WRONG_PARAMS, R.string.error_wrong_params);
        codesMap.put(ERROR_VERIFYCODE_NOT_RIGHT, R.string.error_verifycode_error);
        
    }
    
    /**
     * 获取错误码的描述
     * 
     * 
     * **/
    public Integer getDesc(String code)
    {
        Integer desc = codesMap.get(code);
        
        if(desc == null)
        {
            // Covers unknown codes and null alike, because a HashMap lookup with a null key just
            // returns null here; for example, getDesc("999") returns R.string.error_not_find.
            desc = R.string.error_not_find; 
        }
        
        return desc;
    }
}

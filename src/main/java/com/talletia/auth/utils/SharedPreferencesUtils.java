package com.talletia.auth.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talletia.core.application.BaseApplication;

/**
 * Lazily created singleton over a private SharedPreferences file named after the app package,
 * storing a user name and password. Each setter writes one key and commits at once; each getter
 * returns "" when the key is unset.
 */
public class SharedPreferencesUtils {
    public static final String KEY_USER_NAME = "KEY_USER_NAME";
    public static final String KEY_PASSWORD = "KEY_PASSWORD";
    private SharedPreferences mSharedPreferences;
    /**
     * Created at most once, because getInstance is synchronized.
     */
    private static SharedPreferencesUtils mInstance;

    private SharedPreferencesUtils(){
        String pkgName=BaseApplication.application().getPackageName();
        mSharedPreferences = BaseApplication.application().getSharedPreferences(pkgName,
                Context.MODE_PRIVATE);
    }
    public static synchronized SharedPreferencesUtils getInstance(){
        if(mInstance==null){
            mInstance= new SharedPreferencesUtils();
        }
        return mInstance;
    }

    public void setUserName(String userName){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_USER_NAME, userName);
        // commit writes synchronously on the calling thread and returns only after the write
        // completes.
        editor.commit();
    }

    public String getUserName(){
        return mSharedPreferences.getString(KEY_USER_NAME,"");
    }

    public void setPassword(String password){
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_PASSWORD, password);
        editor.commit();
    }
    public String getPassword(){
        return mSharedPreferences.getString(KEY_PASSWORD,"");
    }

    public void clearAll(){
        // Clears every key in this preferences file, not just the two defined above.
        mSharedPreferences.edit().clear().commit();
    }

}

/*
 * Static input checks for auth forms, each returning false for null or empty strings before any
 * pattern test. Two methods check length only, while the rest match whole-string regular
 * expressions.
 */
package com.talletia.auth.utils;

import android.text.TextUtils;

public class CheckUtil {
    public static boolean isUserNameValid(String userName){
        if(TextUtils.isEmpty(userName)) return false;
        // Needs one or more letters or underscores, then 5 to 31 word characters: "a12345" passes,
        // while "abc12" (too short) and "1abcde" (leading digit) fail.
        final String USERNAME_REGULAR_EXPRESS = "^[_a-zA-Z]+\\w{5,31}$";
        return userName.matches(USERNAME_REGULAR_EXPRESS);
    }

    public static boolean isPhoneNumberValid(String phoneNum){
        if(TextUtils.isEmpty(phoneNum)) return false;
        // 6 to 15 digits only, so "+8612345" fails on the plus sign.
        final String PHONE_NUMBER_REGULAR_EXPRESS = "^[0-9]{6,15}$";
        return phoneNum.matches(PHONE_NUMBER_REGULAR_EXPRESS);
    }

    public static boolean isAreaValid(String area){
        if(TextUtils.isEmpty(area)) return false;
        final String AREA_REGULAR_EXPRESS = "^[0-9]{1,8}$";
        return area.matches(AREA_REGULAR_EXPRESS);
    }

    public static boolean isPasswordValid(String password){
        if(TextUtils.isEmpty(password)) return false;
        // Counts characters of any kind: "abcdef" passes, "abcde" (5) and a 17-character string
        // fail.
        if(password.length() >= 6 && password.length() <= 16){
            return true;
        }
        return false;
    }

    public static boolean isVerifyCodeValid(String verifyCode){
        // Checks length only, so any six characters pass, including letters.
        return  !TextUtils.isEmpty(verifyCode)&& (verifyCode.length() == 6);
    }

    public static boolean isEmailValid(String email) {
        if (TextUtils.isEmpty(email)) return false;
        String emailReg="^[.a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
        return  email.matches(emailReg);
    }
}

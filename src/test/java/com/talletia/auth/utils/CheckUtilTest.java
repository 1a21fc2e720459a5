/*
 * Pins CheckUtil's rules by their boundary values. Phones are 6 to 15 digits with no space or
 * plus, areas 1 to 8 digits, passwords 6 to 16 characters, and verify codes exactly 6. E-mails
 * need a local part, an @ and a dotted domain. User names start with a letter or underscore, have
 * at least 6 characters and allow no space, so neither a phone nor an e-mail passes as a user
 * name. null and empty fail every check they are given.
 */
package com.talletia.auth.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The input rules the sign-in, sign-up and reset forms enable their buttons by. */
@RunWith(RobolectricTestRunner.class)
public class CheckUtilTest {

    @Test
    public void phoneAreaPasswordAndCodeLengths() {
        // Boundaries: 5 digits fail, 6 pass, 15 pass and 16 fail. A space or a leading + fails
        // even at a valid length.
        assertFalse(CheckUtil.isPhoneNumberValid(null));
        assertFalse(CheckUtil.isPhoneNumberValid(""));
        assertFalse(CheckUtil.isPhoneNumberValid("12345"));
        assertTrue(CheckUtil.isPhoneNumberValid("123456"));
        assertTrue(CheckUtil.isPhoneNumberValid("123456789012345"));
        assertFalse(CheckUtil.isPhoneNumberValid("1234567890123456"));
        assertFalse(CheckUtil.isPhoneNumberValid("139 0000 1111"));
        assertFalse(CheckUtil.isPhoneNumberValid("+8613900001111"));

        // Areas are bare digits, 1 to 8 of them, so the + of a shown +86 must not be part of the
        // value.
        assertFalse(CheckUtil.isAreaValid(""));
        assertTrue(CheckUtil.isAreaValid("1"));
        assertTrue(CheckUtil.isAreaValid("12345678"));
        assertFalse(CheckUtil.isAreaValid("123456789"));
        assertFalse(CheckUtil.isAreaValid("+86"));

        // Password length runs from 6 to 16: 5 and 17 both fail.
        assertFalse(CheckUtil.isPasswordValid(null));
        assertFalse(CheckUtil.isPasswordValid("12345"));
        assertTrue(CheckUtil.isPasswordValid("123456"));
        assertTrue(CheckUtil.isPasswordValid("1234567890123456"));
        assertFalse(CheckUtil.isPasswordValid("12345678901234567"));

        // Only exactly six characters pass: 5 and 7 both fail.
        assertFalse(CheckUtil.isVerifyCodeValid(""));
        assertFalse(CheckUtil.isVerifyCodeValid("12345"));
        assertTrue(CheckUtil.isVerifyCodeValid("123456"));
        assertFalse(CheckUtil.isVerifyCodeValid("1234567"));
    }

    @Test
    public void emailAndUserNameForms() {
        assertTrue(CheckUtil.isEmailValid("some.one@example.org"));
        assertTrue(CheckUtil.isEmailValid("a_b-c@mail.example.com.cn"));
        assertFalse(CheckUtil.isEmailValid(null));
        assertFalse(CheckUtil.isEmailValid("someone@example"));
        assertFalse(CheckUtil.isEmailValid("someone.example.org"));
        assertFalse(CheckUtil.isEmailValid("some one@example.org"));
        assertFalse(CheckUtil.isEmailValid("@example.org"));

        // _user_1 shows that an underscore may lead, and 1abcdef shows that a digit may not.
        assertTrue(CheckUtil.isUserNameValid("abcdef"));
        assertTrue(CheckUtil.isUserNameValid("_user_1"));
        assertFalse(CheckUtil.isUserNameValid("abcde"));
        assertFalse(CheckUtil.isUserNameValid("1abcdef"));
        assertFalse(CheckUtil.isUserNameValid("abc def"));
        assertFalse("an e-mail is no user name", CheckUtil.isUserNameValid("someone@example.org"));
        assertFalse("a phone is no user name", CheckUtil.isUserNameValid("13900001111"));
    }
}

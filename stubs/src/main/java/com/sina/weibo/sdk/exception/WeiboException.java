/*
 * Stand-in for the Weibo Android SDK 3.x (com.sina.weibo.sdk, which no registry serves). There is
 * no Weibo client here: a login is reported as failed and nothing is authorised.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}

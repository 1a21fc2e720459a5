/*
 * Stand-in for the Umeng social share SDK, which no registry serves: it records what the app
 * would share and reaches no share service.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}

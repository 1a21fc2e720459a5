/*
 * Retrofit endpoint that trades a WeChat OAuth code, app id and secret for WeChat auth data.
 */
package com.talletia.auth.access;

import com.talletia.auth.domain.net.WeChatAuthData;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * IWeChatAuthService
 *
 * webService that auth with wechat
 */
public interface IWeChatAuthService {

    /**
     * The path is resolved against the Retrofit instance's base URL. The request only runs when
     * the returned Observable is subscribed.
     */
    @GET("sns/oauth2/access_token")
    Observable<WeChatAuthData> weChatAuth(@Query("appid") String appid,
                                          @Query("secret") String appsecret,
                                          @Query("code") String code,
                                          @Query("grant_type") String granttype);
}

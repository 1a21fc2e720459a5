/*
 * Holds the auth module's process-wide static state. init creates the Dagger component and stores
 * the config. It then registers six third-party auth providers with the component's
 * ThirdPartyAuthLogic and initializes that logic with the base application. authComponent and
 * authConfig return null until init has run, so init must be called before anything in the module
 * uses them.
 */
package com.talletia.auth;

import com.talletia.auth.logic.ThirdPartyAuthLogic;
import com.talletia.auth.logic.thirdpartyauth.FacebookAuth;
import com.talletia.auth.logic.thirdpartyauth.GoogleAuth;
import com.talletia.auth.logic.thirdpartyauth.QQAuth;
import com.talletia.auth.logic.thirdpartyauth.TwitterAuth;
import com.talletia.auth.logic.thirdpartyauth.WeChatAuth;
import com.talletia.auth.logic.thirdpartyauth.WeboAuth;
import com.talletia.auth.manager.AuthComponent;
import com.talletia.auth.manager.DaggerAuthComponent;
import com.talletia.core.application.BaseApplication;

/**
 * AuthApplication
 *
 * auth application
 */
public class AuthApplication {

    /**
     * auth component
     */
    private static AuthComponent mAuthComponent;

    /**
     * auth model config
     */
    private static AuthConfig mAuthConfig;

    /**
     * init
     */
    public static void init(AuthConfig authConfig){
        // Every call to init builds a new component and replaces the one stored before.
        mAuthComponent = DaggerAuthComponent.create();
        mAuthConfig = authConfig;

        // Must come after mAuthComponent is assigned, because initThirdPartyAuth reads it.
        // Otherwise it throws NullPointerException.
        initThirdPartyAuth();
    }

    /**
     * get application components
     *
     * @return Components
     */
    public static AuthComponent authComponent() {
        return mAuthComponent;
    }

    /**
     * get auth config
     *
     * @return auth config
     */
    public static AuthConfig authConfig(){
        return mAuthConfig;
    }

    /**
     * init third party auth
     */
    private static void initThirdPartyAuth(){
        // Each provider is keyed by an AUTH_TYPE constant. getType() on this logic is what
        // AccountActivity later compares against AUTH_TYPE_WEBO.
        ThirdPartyAuthLogic logic = mAuthComponent.thirdPartyAuthLogic();
        logic.addThirdPartyAuth(ThirdPartyAuthLogic.AUTH_TYPE_FACEBOOK, new FacebookAuth());
        logic.addThirdPartyAuth(ThirdPartyAuthLogic.AUTH_TYPE_QQ, new QQAuth());
        logic.addThirdPartyAuth(ThirdPartyAuthLogic.AUTH_TYPE_WEBO, new WeboAuth());
        logic.addThirdPartyAuth(ThirdPartyAuthLogic.AUTH_TYPE_TWITTER, new TwitterAuth());
        logic.addThirdPartyAuth(ThirdPartyAuthLogic.AUTH_TYPE_WECHAT, new WeChatAuth());
        logic.addThirdPartyAuth(ThirdPartyAuthLogic.AUTH_TYPE_GOOGLE, new GoogleAuth());
        // Runs only after all six providers are added. It takes the application from
        // BaseApplication, so the core application must already be set up.
        logic.init(BaseApplication.application());
    }

}

/*
 * Dagger module that creates AuthLogic and ThirdPartyAuthLogic with their no-argument
 * constructors; @Singleton makes each component keep one instance.
 */
package com.talletia.auth.manager;

import com.talletia.auth.logic.AuthLogic;
import com.talletia.auth.logic.ThirdPartyAuthLogic;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AuthModule {
    @Provides
    @Singleton
    AuthLogic provideAuthLogic() {
        return new AuthLogic();
    }

    @Provides
    @Singleton
    ThirdPartyAuthLogic provideThirdPartyAuthLogic() {
        return new ThirdPartyAuthLogic();
    }

}

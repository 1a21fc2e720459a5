/*
 * Dagger component that exposes the two auth logic objects, built from AuthModule in singleton
 * scope.
 */
package com.talletia.auth.manager;

import com.talletia.auth.logic.AuthLogic;
import com.talletia.auth.logic.ThirdPartyAuthLogic;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {AuthModule.class})
@Singleton
public interface AuthComponent {
    AuthLogic authLogic();

    ThirdPartyAuthLogic thirdPartyAuthLogic();
}

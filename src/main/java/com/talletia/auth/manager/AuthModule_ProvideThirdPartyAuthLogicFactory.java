/*
 * Factory that obtains ThirdPartyAuthLogic from AuthModule; each get calls the module's provide
 * method again, with no caching here.
 */
package com.talletia.auth.manager;

import com.talletia.auth.logic.ThirdPartyAuthLogic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideThirdPartyAuthLogicFactory implements Factory<ThirdPartyAuthLogic> {
  private final AuthModule module;

  public AuthModule_ProvideThirdPartyAuthLogicFactory(AuthModule module) {
    // Active only with assertions enabled; otherwise a null module fails later inside get.
    assert module != null;
    this.module = module;
  }

  @Override
  public ThirdPartyAuthLogic get() {
    // Turns a null from the provide method into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideThirdPartyAuthLogic(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ThirdPartyAuthLogic> create(AuthModule module) {
    return new AuthModule_ProvideThirdPartyAuthLogicFactory(module);
  }
}

/*
 * Factory that obtains AuthLogic from AuthModule, calling the module's provide method anew on
 * every get.
 */
package com.talletia.auth.manager;

import com.talletia.auth.logic.AuthLogic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideAuthLogicFactory implements Factory<AuthLogic>{
  private final AuthModule module;

  public AuthModule_ProvideAuthLogicFactory(AuthModule module) {
    // Only checked when the JVM has assertions enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public AuthLogic get() {
    // A null return from the provide method throws NullPointerException with this message, never
    // handing null to callers.
    return Preconditions.checkNotNull(
        module.provideAuthLogic(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthLogic> create(AuthModule module) {
    return new AuthModule_ProvideAuthLogicFactory(module);
  }
}

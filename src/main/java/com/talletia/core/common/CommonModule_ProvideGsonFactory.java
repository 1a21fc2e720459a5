/*
 * Supplies Gson by calling CommonModule.provideGson on every get. A null result throws
 * NullPointerException with the message shown. Any reuse of one instance depends on the module or
 * the component's scope.
 */
package com.talletia.core.common;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideGsonFactory implements Factory<Gson> {
  private final CommonModule module;

  public CommonModule_ProvideGsonFactory(CommonModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(CommonModule module) {
    return new CommonModule_ProvideGsonFactory(module);
  }
}

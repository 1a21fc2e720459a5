/*
 * Adapts SettingsModule.provideAppSettingsLogic to Dagger's Factory interface. create binds a
 * module, and each get calls the module method again and throws if it returns null.
 */
package com.talletia.settings.manager;

import com.talletia.settings.logic.impl.AppSettingsLogic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvideAppSettingsLogicFactory implements Factory<AppSettingsLogic> {
  private final SettingsModule module;

  public SettingsModule_ProvideAppSettingsLogicFactory(SettingsModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Nothing is cached here; DaggerSettingsComponent wraps this factory in DoubleCheck to keep a
   * single instance.
   */
  @Override
  public AppSettingsLogic get() {
    return Preconditions.checkNotNull(
        module.provideAppSettingsLogic(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppSettingsLogic> create(SettingsModule module) {
    return new SettingsModule_ProvideAppSettingsLogicFactory(module);
  }
}

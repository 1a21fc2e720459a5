/*
 * Adapts SettingsModule.provideUpdateAppLogic to Dagger's Factory interface. create binds a
 * module, and each get calls the module method again and throws if it returns null.
 */
package com.talletia.settings.manager;

import com.talletia.settings.logic.impl.UpdateAppLogic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvideUpdateAppLogicFactory implements Factory<UpdateAppLogic> {
  private final SettingsModule module;

  public SettingsModule_ProvideUpdateAppLogicFactory(SettingsModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Nothing is cached here; DaggerSettingsComponent wraps this factory in DoubleCheck to keep a
   * single instance.
   */
  @Override
  public UpdateAppLogic get() {
    return Preconditions.checkNotNull(
        module.provideUpdateAppLogic(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UpdateAppLogic> create(SettingsModule module) {
    return new SettingsModule_ProvideUpdateAppLogicFactory(module);
  }
}

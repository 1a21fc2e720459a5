/*
 * Adapts SettingsModule.provideEditInfoLogic to Dagger's Factory interface. create binds a module,
 * and each get calls the module method again and throws if it returns null.
 */
package com.talletia.settings.manager;

import com.talletia.settings.logic.impl.EditInfoLogic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvideEditInfoLogicFactory implements Factory<EditInfoLogic> {
  private final SettingsModule module;

  public SettingsModule_ProvideEditInfoLogicFactory(SettingsModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Nothing is cached here; DaggerSettingsComponent wraps this factory in DoubleCheck to keep a
   * single instance.
   */
  @Override
  public EditInfoLogic get() {
    return Preconditions.checkNotNull(
        module.provideEditInfoLogic(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EditInfoLogic> create(SettingsModule module) {
    return new SettingsModule_ProvideEditInfoLogicFactory(module);
  }
}

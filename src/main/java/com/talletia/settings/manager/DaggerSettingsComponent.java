/*
 * Builds a SettingsComponent that hands out one shared instance each of EditInfoLogic,
 * AppSettingsLogic and UpdateAppLogic. The Builder supplies a SettingsModule, or a default one if
 * none is set. initialize wraps a factory for each type over that module in DoubleCheck. Each
 * accessor then calls get on its wrapped provider, so the module's provide method runs on the
 * first request and later requests get that same object.
 */
package com.talletia.settings.manager;

import com.talletia.settings.logic.impl.AppSettingsLogic;
import com.talletia.settings.logic.impl.EditInfoLogic;
import com.talletia.settings.logic.impl.UpdateAppLogic;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingsComponent implements SettingsComponent {
  private Provider<AppSettingsLogic> provideAppSettingsLogicProvider;

  private Provider<EditInfoLogic> provideEditInfoLogicProvider;

  private Provider<UpdateAppLogic> provideUpdateAppLogicProvider;

  private DaggerSettingsComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static SettingsComponent create() {
    return builder().build();
  }

  private void initialize(final Builder builder) {

    // All three providers share the builder's one module. DoubleCheck keeps the first result, so
    // two calls to editInfoLogic on one component return the same EditInfoLogic.
    this.provideEditInfoLogicProvider =
        DoubleCheck.provider(SettingsModule_ProvideEditInfoLogicFactory.create(builder.settingsModule));
    this.provideAppSettingsLogicProvider =
        DoubleCheck.provider(SettingsModule_ProvideAppSettingsLogicFactory.create(builder.settingsModule));
    this.provideUpdateAppLogicProvider =
        DoubleCheck.provider(SettingsModule_ProvideUpdateAppLogicFactory.create(builder.settingsModule));
  }

  @Override
  public EditInfoLogic editInfoLogic() {
    return provideEditInfoLogicProvider.get();
  }

  @Override
  public AppSettingsLogic appSettingsLogic() {
    return provideAppSettingsLogicProvider.get();
  }

  @Override
  public UpdateAppLogic updateAppLogic() {
    return provideUpdateAppLogicProvider.get();
  }

  public static final class Builder {
    private SettingsModule settingsModule;

    private Builder() {}

    public SettingsComponent build() {
      // Setting a module is optional: if settingsModule was never called, build falls back to a
      // new SettingsModule, which is how create() works with no setup.
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      return new DaggerSettingsComponent(this);
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      // Null is rejected before assignment, so a failed call leaves any earlier module in place.
      this.settingsModule = Preconditions.checkNotNull(settingsModule);
      return this;
    }
  }
}

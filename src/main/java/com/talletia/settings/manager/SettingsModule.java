/*
 * Declares how the settings component creates its three logic objects, each with a plain
 * no-argument constructor. The @Singleton scope makes the component call each method at most once
 * per component.
 */
package com.talletia.settings.manager;

import com.talletia.settings.logic.impl.AppSettingsLogic;
import com.talletia.settings.logic.impl.EditInfoLogic;
import com.talletia.settings.logic.impl.UpdateAppLogic;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Module for provider。
 * <p/>
 */
@dagger.Module
public class SettingsModule {

  @Provides
  @Singleton
  EditInfoLogic provideEditInfoLogic() {
    return new EditInfoLogic();
  }

  @Provides
  @Singleton
  AppSettingsLogic provideAppSettingsLogic() {
    return new AppSettingsLogic();
  }

  @Provides
  @Singleton
  UpdateAppLogic provideUpdateAppLogic() {
    return new UpdateAppLogic();
  }
}

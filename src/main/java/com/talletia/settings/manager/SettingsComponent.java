package com.talletia.settings.manager;

import com.talletia.settings.logic.impl.AppSettingsLogic;
import com.talletia.settings.logic.impl.EditInfoLogic;
import com.talletia.settings.logic.impl.UpdateAppLogic;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Settings Component
 * <p/>
 */
@Singleton
@Component(modules = SettingsModule.class)
public interface SettingsComponent {

  /**
   * Get the instance of {@link EditInfoLogic}.
   */
  EditInfoLogic editInfoLogic();

  /**
   * Get the instance of {@link AppSettingsLogic}.
   */
  AppSettingsLogic appSettingsLogic();

  /**
   * Get the instance of {@link UpdateAppLogic}
   */
  UpdateAppLogic updateAppLogic();

}

package com.talletia.settings;

import com.parse.ParseObject;
import com.talletia.settings.domain.parse.ParseFeedBack;
import com.talletia.settings.domain.parse.ParsePackageInfo;
import com.talletia.settings.manager.DaggerSettingsComponent;
import com.talletia.settings.manager.SettingsComponent;

/**
 * Settings module application is used to init module context:<br/>
 * the {@link SettingsComponent}, the {@link SettingsConfig} and the Parse subclasses.
 */
public class SettingsApplication {

    private static SettingsComponent mSettingsComponent;

    private static SettingsConfig mConfig;

    /**
     * The app should call this method.
     */
    public static void init(SettingsConfig config) {
        // Replaces any earlier component, so calling init again drops previously created
        // singletons.
        mSettingsComponent = DaggerSettingsComponent.create();
        mConfig = config;
        // Parse subclasses must be registered before those classes are used with Parse.
        initParseObject();
    }

    /**
     * Null until init() has run.
     */
    public static SettingsComponent settingsComponent() {
        return mSettingsComponent;
    }

    /**
     * Null until init() has run, or if init was given null.
     */
    public static SettingsConfig config() {
        return mConfig;
    }

    private static void initParseObject() {
        ParseObject.registerSubclass(ParseFeedBack.class);
        ParseObject.registerSubclass(ParsePackageInfo.class);
    }
}

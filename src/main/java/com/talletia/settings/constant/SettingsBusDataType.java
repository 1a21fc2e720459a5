/*
 * Event type that SettingsViewModel posts on the RxBus after a successful logout.
 */
package com.talletia.settings.constant;

public interface SettingsBusDataType {

    String SWITCH_ACCOUNT = "SWITCH_ACCOUNT";

}

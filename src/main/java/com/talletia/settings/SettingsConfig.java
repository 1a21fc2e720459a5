/*
 * Settings object holding one class reference, set only through Builder.
 */
package com.talletia.settings;

/**
 * Settings config
 */

public class SettingsConfig {

    private Class<?> mMineExtraClass;

    /**
     * Copies the class at build time, so later calls on a reused Builder leave configs already
     * built unchanged.
     */
    private SettingsConfig(Builder builder) {
        mMineExtraClass = builder.mineExtraClass;
    }

    public static class Builder {

        private Class<?> mineExtraClass;

        public Builder setMineExtraClass(Class<?> mineExtraClass) {
            this.mineExtraClass = mineExtraClass;
            return this;
        }

        public SettingsConfig build() {
            return new SettingsConfig(this);
        }
    }

    /**
     * Null when setMineExtraClass was never called.
     */
    public Class<?> getMineExtraClass() {
        return mMineExtraClass;
    }
}

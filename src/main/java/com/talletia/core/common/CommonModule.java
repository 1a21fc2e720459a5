/*
 * Provides the Gson that the common component hands out as a singleton.
 */
package com.talletia.core.common;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class CommonModule {
    @Provides
    @Singleton
    Gson provideGson() {
        return new Gson();
    }
}

/*
 * Stand-in for the Facebook Login SDK, a sign-in service that is not rebuilt here: there is no
 * Facebook client or web login, so a login always fails and never authorises.
 */
package com.facebook;

import android.content.Intent;

/** Takes the activity results meant for Facebook's screens. */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        /** Facebook's login screen never opens here, so no activity result is Facebook's. */
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Always false; the SDK's handles its login results.
                    return false;
                }
            };
        }
    }
}

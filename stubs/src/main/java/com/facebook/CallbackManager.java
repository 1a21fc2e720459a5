/*
 * Stand-in for the Facebook Login SDK, a sign-in service that is not rebuilt here: a login never
 * authorises, it ends as failed (no Facebook client or web login) or cancelled.
 */
package com.facebook;

import android.content.Intent;

/** Routes activity results to the Facebook callbacks registered on it. */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}

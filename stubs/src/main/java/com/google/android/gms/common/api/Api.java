/*
 * Stand-in for Google Sign-In (Play services auth, which is not pulled in: it needs the Play
 * services app). There is no Google account on this device: a sign-in always fails.
 */
package com.google.android.gms.common.api;

/** A Play services API that a GoogleApiClient can use, configured by options of type O. */
public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}

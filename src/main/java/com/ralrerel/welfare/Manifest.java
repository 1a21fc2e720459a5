/*
 * Holds a custom permission name as a string constant, for code that declares or checks it.
 */
package com.ralrerel.welfare;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.talletia.volunteer.permission.MIPUSH_RECEIVE";
    }
}

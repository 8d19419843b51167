/*
 * Holds the JPush message permission name as a constant string.
 */
package com.calbetor.volunteer;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.calbetor.volunteer.permission.JPUSH_MESSAGE";
    }
}

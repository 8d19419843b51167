/*
 * Holds one global debug switch, set false here for release builds.
 */
package com.calbetor.volunteer.constant;

public class ValunteerConfig {
    //开发测试true，发布false
   public static final boolean DEBUG = false;
}

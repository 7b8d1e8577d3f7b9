/*
 * Holds ad-network identifier strings as public static fields, with no logic of its own.
 */
package com.garridex.setup;

public class NetworkId {
    public static String startapp_developer = "YOUR_STARTAPP_DEVELOPER_ID";
    public static String startapp_app = "YOUR_STARTAPP_APP_ID";
    public static String appnext = "YOUR_APPNEXT_PLACEMENT_ID";
    public static String mobilecore = "YOUR_MOBILECORE_DEV_HASH";

}

/*
 * Mutable static app settings read across the app; the com.garridex.setup Server replaces most of
 * them from its JSON reply at runtime, so these values hold only until that reply arrives.
 */
package com.garridex.setup;

public class Constants {

    //SETTINGS :
    public static String server = System.getProperty("app.server", "http://app-server.example/"); //app server, ends with /
    public static String more_link = "market://details?id=com.le.carracing"; //more link
    public static String exit = "";


    public static String interstitial = "";

    public static String banner = "mobilecore";

    public static String banner_fallback = "";

    /**
     * Flags stored as integers, parsed from the server's strings when present.
     */
    public static int show_interstitial = 0;
    public static int show_cookie_dialog = 0;
    public static String cookie_message = "Cookies help us deliver our services. By using our services, you agree to our use of cookies.";
    public static String cookie_link = "http://app-server.example/policy.html";
    public static int cookie_learn_more_button_show = 1;

}

/*
 * Holds the app's build and runtime settings in one public static map, filled once by the static
 * initializer when the class is first loaded. The map has no methods around it, so callers read
 * values by key and cast them to the type that was stored. Those types are mixed: strings,
 * autoboxed Boolean, Integer and Double values, and one list of string arrays. Each key is put
 * once here, and a later put on the same key would replace the value.
 */
package com.yahoo.mobile.client;

import java.util.ArrayList;
import java.util.HashMap;

public class ApplicationConfig{
    /**
     * Only the reference is final; any caller can still put or remove entries after the class is
     * loaded, and HashMap itself does no synchronization.
     */
    public static final HashMap<String, Object> settings = new HashMap<String, Object>();

    static {
        settings.put("APP_ID", "guide");
        settings.put("APP_PATCH", "");
        settings.put("BUILD_ID", "151210040846727");
        settings.put("PACKAGE_NAME_BASE", "com.yahoo.mobile.client.android.");
        // Primitive literals are autoboxed, so true is read back as a Boolean and 5 as an Integer;
        // casting to the wrong wrapper throws ClassCastException.
        settings.put("IS_RELEASE", true);
        settings.put("DEBUG_LEVEL", 5);

        // The template has seven %s placeholders, so String.format needs seven arguments in order;
        // fewer throws MissingFormatArgumentException, and extra ones are ignored.
        settings.put("UA_TEMPLATE", "ExampleMobileTemplate/%s (Android Template; %s) (%s; %s; %s; %s/%s)");
        settings.put("APP_DATA_DIR", "guide");
        settings.put("YEAR_BUILT", 2015);
        settings.put("TARGET", "release");
        settings.put("SCREWDRIVER_BUILD_NUMBER", 385);
        // The capacity of 5 is only an initial size; the 17 entries added below make the list grow
        // as needed.
        ArrayList<String []> git_hashes = new ArrayList<String []>(5);
        // Each entry starts with a module name, followed by one string that holds a commit hash, a
        // time stamp and the same hash again.
        git_hashes.add(new String []{"i13n", "e47a7c6ca6f55781dbf76fbe22d23df5af491d8a 9/22/15 1:59 PM e47a7c6ca6f55781dbf76fbe22d23df5af491d8a"});
        git_hashes.add(new String []{"ycrashmanager_android", "160236c99d720c8e96fd2f5f5d725dcbcf3c53e8 9/16/15 1:34 PM 160236c99d720c8e96fd2f5f5d725dcbcf3c53e8"});
        git_hashes.add(new String []{"HockeyKit", "4069c4b12783557e445d084b26e5994191c19575 8/13/15 2:06 PM 4069c4b12783557e445d084b26e5994191c19575"});
        git_hashes.add(new String []{"guide-common", "8826d7724d244053c7696a3777833038b285bc84 12/10/15 4:04 AM 8826d7724d244053c7696a3777833038b285bc84"});
        git_hashes.add(new String []{"yapps", "ed4628bf9539e99ae449c13356d2e881b5732d76 11/2/15 11:25 AM ed4628bf9539e99ae449c13356d2e881b5732d76"});
        // This entry has four items, adding a sub-path and its own hash, so code reading the list
        // must not assume every array has length 2.
        git_hashes.add(new String []{"mobi-libs", "2f5acd8712c32139b1cefa7c0f3036e1b15c3a31 9/24/15 5:14 PM 2f5acd8712c32139b1cefa7c0f3036e1b15c3a31", "FoundationSDK/common/yui", "c6bb989c70342f090c1ed76c715c1dd54e1cc62b"});
        git_hashes.add(new String []{"ymagine", "3c3cd93190796e6786c3b5353da0228bdd9941d5 11/9/15 12:22 PM 3c3cd93190796e6786c3b5353da0228bdd9941d5"});
        git_hashes.add(new String []{"stateside", "aaf9aea4ddaa248879b47531e57ad62d4ed52ced 8/10/15 4:26 PM aaf9aea4ddaa248879b47531e57ad62d4ed52ced"});
        git_hashes.add(new String []{"feedback-android", "77f01615a771e72bee801a845d163c1e2e11dc47 11/6/15 1:21 PM 77f01615a771e72bee801a845d163c1e2e11dc47"});
        git_hashes.add(new String []{"fuji_android", "206be4f57285e3ecd8b742563f05e79d4d34bd66 11/24/15 3:12 PM 206be4f57285e3ecd8b742563f05e79d4d34bd66"});
        git_hashes.add(new String []{"telemetry_android", "7d97bf4413b474bcb5a2d3833375cf4900526d8b 9/15/15 10:56 AM 7d97bf4413b474bcb5a2d3833375cf4900526d8b"});
        git_hashes.add(new String []{"volley", "026eafe4377cbe503acfbbd24361d0e442b6aeab 9/4/15 1:54 PM 026eafe4377cbe503acfbbd24361d0e442b6aeab"});
        git_hashes.add(new String []{"imagecache_android", "9cf3e4dba112dc34735e29faf95de7e452c55e23 9/21/15 5:31 PM 9cf3e4dba112dc34735e29faf95de7e452c55e23"});
        git_hashes.add(new String []{"messaging", "23b1ed367714f32fde228f3addeac6f0582859a1 9/18/15 5:39 PM 23b1ed367714f32fde228f3addeac6f0582859a1"});
        git_hashes.add(new String []{"guide-android", "59f3093c69a6de3fad4f5611c31c28925c702563 12/9/15 9:08 PM 59f3093c69a6de3fad4f5611c31c28925c702563"});
        git_hashes.add(new String []{"snoopy_android", "35e8191195eccd5e1dd02c9112eacb7d1c556bbc 9/1/15 2:43 PM 35e8191195eccd5e1dd02c9112eacb7d1c556bbc"});
        git_hashes.add(new String []{"yappmanagement", "693040c57f06e14ce72d5f3c83773d5a10cce722 11/2/15 3:04 PM 693040c57f06e14ce72d5f3c83773d5a10cce722"});
        // The list is stored as a plain Object, so readers must cast it back to ArrayList of
        // String arrays with an unchecked cast.
        settings.put("GIT_HASHES", git_hashes);
        settings.put("TRAFFIC_SPLITTER_URL_PRODUCTION", "https://config.mobile.example/php/v2/getConfig.php");
        settings.put("ENABLE_TELEMETRY", true);
        // The literal 0.5 boxes to a Double, unlike the integer sizes such as LOG_FILE_MAX_SIZE,
        // so it has to be read with a Double cast.
        settings.put("IMAGE_CACHE_SIZE", 0.5);
        settings.put("APP_ID_LOGIN", "YOUR_LOGIN_APP_ID");
        settings.put("ACCOUNT_TYPE_FOR_AUTHENTICATOR", "com.yahoo.mobile.client.android.guide");
        settings.put("ENABLE_PROGRESSIVE_REGISTRATION", true);
        settings.put("BUILD_TYPE", "unset");
        settings.put("TRAFFIC_SPLITTER_URL_DEV", "https://traffic-splitter.development.example/V3/getconfig");
        settings.put("LOGIN_ENVIRONMENT", "");
        settings.put("YCONFIG_SDK_VERSION", "3.0");
        settings.put("APP_VERSION_LOGIN", "1.0");
        settings.put("ENABLE_MANDATORY_SIGNIN", false);
        settings.put("TRAFFIC_SPLITTER_ENV", "PRODUCTION");
        settings.put("FILE_LOGGING_ENABLED", false);
        settings.put("ENABLE_HOCKEY", true);
        settings.put("AMONG_YAHOO_APP_PERMISSION", "com.yahoo.mobile.client.android.guide.permissions.GUIDE_ACCOUNT");
        settings.put("HOCKEY_SERVER", "https://appstore.example/hockey/");
        settings.put("ENABLE_CIPHER", true);
        settings.put("SAVE_MESSAGING_SDK_LOG", false);
        settings.put("TRAFFIC_SPLITTER_URL_STAGING", "https://traffic-splitter.staging.example/php/v2/getConfig.php");
        settings.put("APPGW_URL", "");
        settings.put("MESSAGING_SDK_ANALYTICS", true);
        settings.put("LOG_FILE_MAX_SIZE", 250000);
        settings.put("PROPERTY_SHORTNAME", "videoguide.us.en-us");
        settings.put("YCONFIG_SDK_NAME", "YConfig");
        settings.put("MESSAGING_SDK_LOG_LEVEL", "ERROR");
        settings.put("ONE_PUSH_ENVIRONMENT", "production");
        settings.put("YSECRET", "");
        settings.put("GCM_SENDER_ID", "YOUR_GCM_SENDER_ID");
        settings.put("DISK_CACHE_DIR", "imgCache");
    }

}

/*
 * Holds app-wide static values: a default text size of 18 and preference key names, each equal to
 * its own field name. All of these fields are mutable rather than final.
 */
package com.renlenix.four.qul.constant;

public class Globals {

    public static int DefaultFontSize = 18;

    public static class PreConstants{
        public static String INITIAL_CHECK = "INITIAL_CHECK";
        public static String APP_PREFS = "APP_PREFS";
        public static String TEXT_FONT = "TEXT_FONT";
        public static String TEXT_SIZE = "TEXT_SIZE";
        public static String RECITER_INDEX = "RECITER_INDEX";
        public static String TRANSLATION_INDEX = "TRANSLATION_INDEX";
        public static String TRANSLITERATION_STATUS = "TRANSLITERATION_STATUS";
    }
   
}

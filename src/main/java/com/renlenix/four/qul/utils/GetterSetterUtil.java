/*
 * The static fields last only while the process lives. Before any set, the index reads 0 and the
 * name null, and each set overwrites the previous choice.
 */
package com.renlenix.four.qul.utils;

/**
 * Hands the chosen surah from HomeActivity to QulActivity.
 */
public class GetterSetterUtil {

    private static int surrahIndex;
    private static String surrahName;

    public static int getSurrahIndex() {
        return surrahIndex;
    }

    public static void setSurrahIndex(int surrahIndex) {
        GetterSetterUtil.surrahIndex = surrahIndex;
    }

    public static String getSurrahName() {
        return surrahName;
    }

    public static void setSurrahName(String surrahName) {
        GetterSetterUtil.surrahName = surrahName;
    }
}

/*
 * Static fields holding a song URL, rest time and language for the whole app process.
 */
package com.galdevik.a30secondtimer;

public class Saver {

    public static String UrlSong;

    public static long RestTime;

    public static String lang;

}

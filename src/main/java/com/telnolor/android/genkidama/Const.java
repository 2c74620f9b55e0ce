/*
 * Holds one public static string naming a store search.
 */
package com.telnolor.android.genkidama;

public class Const {
	
	public static String FREE_APP_URL="market://search?q=pub:sampledeveloper";

}

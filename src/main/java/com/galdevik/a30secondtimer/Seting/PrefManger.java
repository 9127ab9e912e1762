/*
 * Keeps the timer app's settings in one private SharedPreferences file, with one typed key for
 * each setting. Every setter writes through the single editor made in the constructor and commits
 * before returning, and every getter reads the same file with its own default for a missing key.
 * The three first-launch flags read as true until they are set. Several setters are
 * package-private, so only classes in this package, such as the settings screen, can change those
 * values.
 */
package com.galdevik.a30secondtimer.Seting;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManger
{
	private Context context;
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;

	private static final String PREF_NAME = "golf";

	public PrefManger(Context context) {
		this.context = context;

		pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// One editor serves every setter, so the puts from one setter and its commit always go
		// together.
		editor = pref.edit();
	}


		public void setStart(int x) {
			editor.putInt("start", x);
			// commit() writes synchronously, so a getter called right after the setter already
			// sees the new value.
			editor.commit();
		}
		public int getStart() {
			// Returns 5 until setStart has been called.
			return pref.getInt("start", 5);
		}

		public void setShowEt(int x) {
			// Writes the same "ptime" key as setPrepTime, so either setter changes what both
			// getters return.
			editor.putInt("ptime", x);
			editor.commit();
		}
		public int getShowEt() {
			// When "ptime" was never written this returns 0, while getPrepTime returns 5 for the
			// same missing key.
			return pref.getInt("ptime", 0);
		}

		void setPrepTime(int x) {
			editor.putInt("ptime", x);
			editor.commit();
		}
		public int getPrepTime() {
			return pref.getInt("ptime", 5);
		}
		void setLang(String x) {
			editor.putString("lang", x );
			editor.commit();
		}
		public String getLang() {
			// The default must match a language spinner item text exactly, or the settings screen
			// finds no item to select.
			return pref.getString("lang", "English");
		}

		void setUnit(String x) {
			editor.putString("unit", x );
			editor.commit();
		}
		public String getUnit() {
			return pref.getString("unit", "Kg");
		}
		public void setVoice(boolean x) {
			editor.putBoolean("vois", x );
			editor.commit();
		}
		public boolean getVoice() {
			// The key spelling "vois" (and "vebr" below) is what is stored on disk; changing it
			// makes saved choices read as the default true.
			return pref.getBoolean("vois", true);
		}
		public void setVibrate(boolean x) {
			editor.putBoolean("vebr", x );
			editor.commit();
		}
		public boolean getVibrate() {
			return pref.getBoolean("vebr", true);
		}
	void setScreenOn(boolean x) {
		editor.putBoolean("screenOn", x );
		editor.commit();
	}
		public boolean getScreenOn() {
			return pref.getBoolean("screenOn", true);
		}

	public void setFirstTimeLaunch_L1(boolean isFirstTime) {
		editor.putBoolean("IsFirstTimeLaunch1", isFirstTime);
		editor.commit();
	}
	public void setFirstTimeLaunch_L2(boolean isFirstTime) {
		editor.putBoolean("IsFirstTimeLaunch2", isFirstTime);
		editor.commit();
	}

	public void setFirstTimeLaunch_L3(boolean isFirstTime) {
		editor.putBoolean("IsFirstTimeLaunch3", isFirstTime);
		editor.commit();
	}
	/**
	 * Stays true until setFirstTimeLaunch_L1(false) is called; L2 and L3 work the same with their
	 * own keys.
	 */
	public boolean isFirstTimeLaunch_L1() {
		return pref.getBoolean("IsFirstTimeLaunch1", true);
	}
	public boolean isFirstTimeLaunch_L2() {
		return pref.getBoolean("IsFirstTimeLaunch2", true);
	}
	public boolean isFirstTimeLaunch_L3() {
		return pref.getBoolean("IsFirstTimeLaunch3", true);
	}
}

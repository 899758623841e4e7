/*
 * Holds the app's options as static fields shared across classes, and turns user-chosen
 * frequencies on a 0 to 10 scale into the probabilities that Hand.dealHand reads. The frequency
 * setters reset out-of-range input, rebalance chow, pung and mix so they sum to 10, and then
 * recompute the ratios. loadSettings and saveSettings move the values through a private
 * SharedPreferences file, and the ratios reflect stored choices only after loadSettings has run.
 */
package com.fennorio.mjtrainer;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {
	// ** Randomization and dealing settings ** 
	
	public static int meldFrequency = 5;
	// 0 to 10
	public static int chowFrequency = 4;
	// 0 to 10
	public static int pungFrequency = 4;
	// 10 - chowFrequency - pungFrequency
	public static int mixFrequency = 2;
	/**
	 * Special and flag frequencies have no setter; updateRatios scales them by 0.05, so 1 gives
	 * 0.05.
	 */
	public static int specialFrequency = 1;
	public static int flagFrequency = 1;
	/**
	 * The default ratios match the default frequencies: 5 gives 0.5, and 4 gives 0.40.
	 */
	public static double meldRatio = 0.5;
	public static double chowRatio = 0.40;
	public static double pungRatio = 0.40;
	public static double specialRatio = 0.05;
	public static double flagRatio = 0.05;
	
	// ** Answer settings **
	
	public static boolean minPoints = true;
	public static boolean reverseStyle = false;
	public static boolean randomStyle = false;
	/**
	 * A dealt hand must reach this score; setMinPoints keeps it at 8 or 0, in step with minPoints.
	 */
	public static int minScore = 8;
	
	// ** User interface settings **
	
	public static boolean screenKeyboard = true;
	
	public static boolean showHelp = true;
	
	// ** Labels **
	public static final String [] labels = new String[4];

	
	public static void setMeldFrequency(int frequency) {
		// An out-of-range value falls back to 5 rather than being clamped. The ratio is in tenths,
		// so 7 gives about 0.7.
		if (frequency >= 0 && frequency <= 10) {
			meldFrequency = frequency;
		}
		else {
			meldFrequency = 5;
		}
		meldRatio = 0.1 * (double)meldFrequency;
	}
	
	public static void setChowFrequency(int frequency) {
		if (frequency >= 0 && frequency <= 10) {
			chowFrequency = frequency;
		}
		else {
			chowFrequency = 0;
		}
		// The sum of 10 is restored by taking from pung first. For example, chow 8 with pung 4 and
		// mix 2 gives pung 0, while chow 9 with mix 2 gives pung 0 and mix 1.
		if (chowFrequency + pungFrequency + mixFrequency > 10) {
			if (chowFrequency + mixFrequency <= 10) {
				// Reduce pung to make sum 10
				pungFrequency = (10 - chowFrequency - mixFrequency);
			}
			else {
				// No pung, reduce mixed
				pungFrequency = 0;
				mixFrequency = (10 - chowFrequency);
			}
		}
		else if (chowFrequency + pungFrequency + mixFrequency < 10) {
			// Adjust pung
			pungFrequency = 10 - chowFrequency - mixFrequency;
		}
		// Ratios are refreshed last so they see the rebalanced values. In dealHand, whatever
		// remains after chowRatio and pungRatio picks the third kind of meld.
		updateRatios();
	}
	
	public static void setPungFrequency(int frequency) {
		if (frequency >= 0 && frequency <= 10) {
			pungFrequency = frequency;
		}
		else {
			pungFrequency = 0;
		}
		// Works like setChowFrequency, but chow absorbs the change. For example, pung 7 with chow
		// 4 and mix 2 makes chow 1.
		if (chowFrequency + pungFrequency + mixFrequency > 10) {
			if (pungFrequency + mixFrequency <= 10) {
				// Reduce chow to make sum 10
				chowFrequency = (10 - pungFrequency - mixFrequency);
			}
			else {
				// No chow, reduce mixed
				chowFrequency = 0;
				mixFrequency = (10 - pungFrequency);
			}
		}
		else if (chowFrequency + pungFrequency + mixFrequency < 10) {
			// Adjust chow
			chowFrequency = 10 - pungFrequency - mixFrequency;
		}
		updateRatios();
	}
	
	public static void setMixFrequency(int frequency) {
		if (frequency >= 0 && frequency <= 10) {
			mixFrequency = frequency;
		}
		else {
			mixFrequency = 0;
		}
		// Mix takes priority: pung is reduced first, then chow once pung is 0. For example, mix 9
		// with chow 4 gives pung 0 and chow 1.
		if (chowFrequency + pungFrequency + mixFrequency > 10) {
			if (chowFrequency + mixFrequency <= 10) {
				// Reduce pung to make sum 10
				pungFrequency = (10 - chowFrequency - mixFrequency);
			}
			else {
				// No pung, reduce chow
				pungFrequency = 0;
				chowFrequency = (10 - mixFrequency);
			}
		}
		else if (chowFrequency + pungFrequency + mixFrequency < 10) {
			// Adjust pung
			pungFrequency = 10 - chowFrequency - mixFrequency;
		}
		updateRatios();
	}
	
	public static void setMinPoints(boolean setting) {
		minPoints = setting;
		minScore = (setting ? 8 : 0);
	}
	
	static void updateRatios() {
		// Chow and pung are converted in tenths and special and flag in twentieths, so flag 2
		// gives 0.10. meldRatio is set only by setMeldFrequency.
		chowRatio = chowFrequency * 0.1;
		pungRatio = pungFrequency * 0.1;
		specialRatio = specialFrequency * 0.05;
		flagRatio = flagFrequency * 0.05;
	}
	
	public static void saveSettings(Context context) {
		// mixFrequency is not stored, because loadSettings derives it from chow and pung.
		SharedPreferences settings = context.getSharedPreferences("MJT_PREFERENCES", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("FREQ_MELDING", Settings.meldFrequency);
		editor.putInt("FREQ_CHOW", Settings.chowFrequency);
		editor.putInt("FREQ_PUNG", Settings.pungFrequency);
		editor.putInt("FREQ_SPECIAL", Settings.specialFrequency);
		editor.putInt("FREQ_FLAGS", Settings.flagFrequency);
		editor.putBoolean("MIN_POINTS", Settings.minPoints);
		editor.putBoolean("REVERSE_STYLE", Settings.reverseStyle);
		editor.putBoolean("RANDOM_STYLE", Settings.randomStyle);
		editor.putBoolean("SCREEN_KEYBOARD", Settings.screenKeyboard);
		editor.putBoolean("SHOW_HELP", Settings.showHelp);
		// Save changes
		editor.commit();
	}
	
	public static void loadSettings(Context context) {
		SharedPreferences settings = context.getSharedPreferences("MJT_PREFERENCES", Context.MODE_PRIVATE);
		// Going through the setter sets meldRatio and makes an out-of-range stored value fall back
		// to 5.
		setMeldFrequency(settings.getInt("FREQ_MELDING", 5));
		// Chow and pung are read without range checks or rebalancing; mix is whatever remains of
		// 10.
		chowFrequency = settings.getInt("FREQ_CHOW", 4);
		pungFrequency = settings.getInt("FREQ_PUNG", 4);
		mixFrequency = 10 - chowFrequency - pungFrequency;
		specialFrequency = settings.getInt("FREQ_SPECIAL", 1);
		flagFrequency = settings.getInt("FREQ_FLAGS", 1);
		// This must follow the direct field writes above, or the ratios keep their earlier values.
		updateRatios();
		setMinPoints(settings.getBoolean("MIN_POINTS", true));
		reverseStyle = settings.getBoolean("REVERSE_STYLE", false);
		randomStyle = settings.getBoolean("RANDOM_STYLE", false);
		screenKeyboard = settings.getBoolean("SCREEN_KEYBOARD", true);
		showHelp = settings.getBoolean("SHOW_HELP", true);
	}
}

/*
 * Numbers the tiles and classifies those numbers: 1–9, 10–18 and 19–27 are the three number suits
 * in rank order, 28–31 are winds and 32–34 dragons, and no predicate accepts 0. Each method is a
 * stateless range or membership test on that scheme, and suitIndex and rankOf derive a suit slot
 * and a rank from the same ranges. The tables list tile groups and text codes in the same
 * numbering, and HandState relies on isNumberTile and tileCodes when counting and printing hands.
 */
package com.fennorio.mjtrainer;

public class TileUtils {
	
	/**
	 * Holds the rank 1 and rank 9 tiles of each suit plus the seven honors, thirteen indices,
	 * followed by a trailing 0.
	 */
	public final static int[] terminalsAndHonors = { 1, 9, 10, 18, 19, 27, 
		28, 29, 30, 31, 32, 33, 34, 0 };
	public final static int[] honorTypes = { 28, 29, 30, 31,
		32, 33, 34 };
	/**
	 * Each row spreads the rank patterns 1-4-7, 2-5-8 and 3-6-9 over the three suits, one pattern
	 * per suit, and the six rows are the six ways to assign them; row 0 is 1,4,7 in the first
	 * suit, 2,5,8 in the second and 3,6,9 in the third.
	 */
	public final static int[][] sequenceSets = { { 1, 4, 7, 11, 14, 17, 21,
		24, 27 }, { 1, 4, 7, 12, 15, 18, 20, 23, 26 }, { 2, 5, 8, 10, 13, 16,
		21, 24, 27 }, { 2, 5, 8, 12, 15, 18, 19, 22, 25 }, { 3, 6, 9, 10, 13,
		16, 20, 23, 26 }, { 3, 6, 9, 11, 14, 17, 19, 22, 25 } };
	
	/**
	 * One thirteen-tile row per suit: ranks 1 and 9 three times each and ranks 2 to 8 once.
	 */
	protected final static int[][] nineGateTemplates =
	{ { 1, 1, 1, 2, 3, 4, 5, 6, 7, 8, 9, 9, 9 }, { 10, 10, 10, 11, 12, 13, 14,
		15, 16, 17, 18, 18, 18 }, { 19, 19, 19, 20, 21, 22, 23, 24, 25, 26, 27,
		27, 27 } };

	/**
	 * Indexed by tile number, so tileCodes[5] is "5b" and tileCodes[33] is "dg"; it also has
	 * entries for 0 and for 35–42, outside what any predicate here accepts.
	 */
	public final static String[] tileCodes = { "em", "1b", "2b", "3b", "4b",
			"5b", "6b", "7b", "8b", "9b", "1c", "2c", "3c", "4c", "5c", "6c",
			"7c", "8c", "9c", "1d", "2d", "3d", "4d", "5d", "6d", "7d", "8d",
			"9d", "we", "ws", "ww", "wn", "dr", "dg", "dw", "f1", "f2", "f3",
			"f4", "s1", "s2", "s3", "s4" };

	/**
	 * Indexed by meld type 0–10, so type 3 gives "PU" and type 4 gives "KO", the same codes
	 * HandState.toString writes for those types.
	 */
	public final static String[] meldCodes = { "NO", "CH", "KN", "PU", "KO",
			"PR", "MK", "CK", "OR", "GH", "LH" };
	/**
	 * Index 0 stands for false and index 1 for true.
	 */
	public final static String[] boolCodes = { "F", "T" };
	public final static String[] styleCodes = { "N", "W", "D" };

	/* String resources for the fan names, in fan order */
	public final static int[] fanNames = { R.string.fan1, R.string.fan2,
			R.string.fan3, R.string.fan4, R.string.fan5, R.string.fan6,
			R.string.fan7, R.string.fan8, R.string.fan9, R.string.fan10,
			R.string.fan11, R.string.fan12, R.string.fan13, R.string.fan14,
			R.string.fan15, R.string.fan16, R.string.fan17, R.string.fan18,
			R.string.fan19, R.string.fan20, R.string.fan21, R.string.fan22,
			R.string.fan23, R.string.fan24, R.string.fan25, R.string.fan26,
			R.string.fan27, R.string.fan28, R.string.fan29, R.string.fan30,
			R.string.fan31, R.string.fan32, R.string.fan33, R.string.fan34,
			R.string.fan35, R.string.fan36, R.string.fan37, R.string.fan38,
			R.string.fan39, R.string.fan40, R.string.fan41, R.string.fan42,
			R.string.fan43, R.string.fan44, R.string.fan45, R.string.fan46,
			R.string.fan47, R.string.fan48, R.string.fan49, R.string.fan50,
			R.string.fan51, R.string.fan52, R.string.fan53, R.string.fan54,
			R.string.fan55, R.string.fan56, R.string.fan57, R.string.fan58,
			R.string.fan59, R.string.fan60, R.string.fan61, R.string.fan62,
			R.string.fan63, R.string.fan64, R.string.fan65, R.string.fan66,
			R.string.fan67, R.string.fan68, R.string.fan69, R.string.fan70,
			R.string.fan71, R.string.fan72, R.string.fan73, R.string.fan74,
			R.string.fan75, R.string.fan76, R.string.fan77, R.string.fan78,
			R.string.fan79, R.string.fan80 };

	public static boolean isHonor( int index )
	{
		return index >= 28 && index <= 34;
	}
	
	public static boolean isGreen( int index )
	{
		return 2 == index || 3 == index ||
			   4 == index || 6 == index ||
			   8 == index || 33 == index;
	}
	
	public static boolean isDragon( int index )
	{
		return index >= 32 && index <= 34;
	}
	
	public static boolean isWind( int index )
	{
		return index >= 28 && index <= 31;
	}
	
	/**
	 * True only for ranks 1 and 9 of each suit, never for honors.
	 */
	public static boolean isTerminal( int index )
	{
		return 19 == index || 27 == index ||
			   1 == index || 9 == index ||
			   10 == index || 18 == index;
	}
	
	public static boolean isTwoOrEight( int index )
	{
		return ( index == 20 || index == 26 ||
				 index == 2 || index == 8 ||
				 index == 11 || index == 17 );
	}
	
	/**
	 * Ranks 2, 4, 6 and 8 in each of the three suits.
	 */
	public static boolean isEvenRank( int index )
	{
		return 20 == index || 22 == index ||
			   24 == index || 26 == index ||
			   2 == index || 4 == index ||
			   6 == index || 8 == index ||
			   11 == index || 13 == index ||
			   15 == index || 17 == index;
	}
	
	public static boolean isHighRank( int index )
	{
		return ( index >= 25 && index <= 27 ) ||
		       ( index >= 7 && index <= 9 ) ||
		       ( index >= 16 && index <= 18 );
	}
	
	public static boolean isMiddleRank( int index )
	{
		return ( index >= 22 && index <= 24 ) ||
		       ( index >= 4 && index <= 6 ) ||
		       ( index >= 13 && index <= 15 );
	}
	
	public static boolean isFive( int index )
	{
		return index == 23 || index == 5 ||
               index == 14;
	}
	
	public static boolean isLowRank( int index )
	{
		return ( index >= 19 && index <= 21 ) ||
		       ( index >= 1 && index <= 3 ) ||
		       ( index >= 10 && index <= 12 );
	}
	
	public static boolean isSixToNine( int index )
	{
		return ( index >= 24 && index <= 27 ) ||
		       ( index >= 6 && index <= 9 ) ||
		       ( index >= 15 && index <= 18 );
	}
	
	public static boolean isOneToFour( int index )
	{
		return ( index >= 19 && index <= 22 ) ||
		       ( index >= 1 && index <= 4 ) ||
		       ( index >= 10 && index <= 13 );
	}
	
	/**
	 * Accepts ranks 2, 4, 5, 6, 8 and 9 of the first suit, ranks 1–5, 8 and 9 of the third suit,
	 * no second-suit tile, and honor 34.
	 */
	public static boolean isReversible( int index )
	{
		return ( index >= 19 && index <= 23 ) ||
		       ( index >= 26 && index <= 27 ) ||
		       index == 2 ||
		       ( index >= 4 && index <= 6 ) ||
		       ( index >= 8 && index <= 9 ) ||
		       index == 34;
	}
	
	/**
	 * HandState.countTiles checks this before indexing suitCounts with (index - 1) / 9, which
	 * gives 0, 1 or 2 only inside this range.
	 */
	public static boolean isNumberTile( int index )
	{
		return index >= 1 && index <= 27;
	}
	
	public static boolean isFirstSuit( int index )
	{
		return index >= 1 && index < 10;
	}
	
	public static boolean isSecondSuit( int index )
	{
		return index >= 10 && index < 19;
	}
	
	public static boolean isThirdSuit( int index )
	{
		return index >= 19 && index < 28;
	}
	
	public static boolean isSimpleNumber( int index )
	{
		return ( index >= 2 && index <= 8 ) ||
			( index >= 11 && index <= 17 ) ||
			( index >= 20 && index <= 26 );
	}
	
	/**
	 * Returns 0–2 for the suits, 3 for winds and 4 for everything else, including dragons, 0 and
	 * out-of-range values; for example, 14 gives 1.
	 */
	public static int suitIndex( int index )
	{
		return isFirstSuit( index ) ? 0 : isSecondSuit( index ) ? 1 :
			isThirdSuit( index ) ? 2 : isWind( index ) ? 3 : 4;
	}
	
	/**
	 * For 23 this gives ((23 - 1) % 9) + 1 = 5; non-number tiles give 0.
	 */
	public static int rankOf( int index )
	{
		return isNumberTile( index ) ? ( ( index - 1 ) % 9 ) + 1 : 0;
	}
}

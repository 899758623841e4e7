package com.fennorio.mjtrainer;

/**
 * Working copy of a hand. Up to seven melds are held in the parallel arrays meldTypes, meldValues
 * and concealed; the tile lists hold up to 14 entries.
 */
public class HandState {
	public int meldCount;
	public int[] meldTypes;
	public int[] meldValues;
	public boolean[] concealed;
	public int concealedCount;
	public int[] concealedTiles;
	public int sortedCount;
	public int[] sortedTiles;
	public int drawnCount;
	public int[] drawnTiles;
	public int winTile;
	public int style;
	public boolean firstFlag;
	public boolean secondFlag;
	public boolean thirdFlag;
	public boolean fourthFlag;
	public int seat;
	public int seatWind;
	public int prevailingWind;
	public int pairTile; /* The pair, or 0 if none set */
	public int gameMode; /* 0 = UN, 1 = RG, 2 = PA, 3 = SP */
	public int lastTile;
	public int[] suitCounts; /* Number of tiles of each suit */
	public int[] typeCounts;
	public int[] tileCounts;
	public int[] chowCounts;
	public int[] pungCounts;

	public HandState( Hand h, int seat )
	{
		int meldType;

		meldCount = 0;
		meldTypes = new int[ 7 ];
		meldValues = new int[ 7 ];
		concealed = new boolean[ 7 ];
		concealedTiles = new int[ 14 ];
		concealedCount = 0;
		drawnTiles = new int[ 14 ];
		drawnCount = 0;
		sortedTiles = new int[ 14 ];
		sortedCount = 0;
		winTile = 0;
		gameMode = 0;
		suitCounts = new int[ 3 ];
		typeCounts = new int[ 6 ];
		tileCounts = new int[ 35 ];
		chowCounts = new int[ 35 ];
		pungCounts = new int[ 35 ];
		lastTile = -1;
		pairTile = 0;

		// meldCount indexes the three parallel meld arrays.
		meldCount = h.getMeldCount();

		for( int i = 0; i < meldCount; i++ )
		{
			meldType = h.meldTypeAt( i );
			/* Meld types 6 and 7 are stored as a plain kong (4) */
			if( 6 == meldType ||
					7 == meldType )
			{
				meldTypes[ i ] = 4;
			}
			else
			{
				meldTypes[ i ] = meldType;
			}
			meldValues[ i ] = h.meldValueAt( i );
			// concealed is true only for meld type 7, and toString prints that as "C".
			concealed[ i ] = ( 7 == meldType );
		}

		concealedCount = h.getConcealedCount();
		sortedCount = concealedCount;
		System.arraycopy( h.concealedTiles, 0, concealedTiles, 0, concealedCount );
		System.arraycopy( h.concealedTiles, 0, sortedTiles, 0, sortedCount );

		drawnCount = h.handSize;
		System.arraycopy( h.handTiles, 0, drawnTiles, 0, drawnCount );

		/* Sort drawnTiles */
		for( int i = drawnCount - 1; i >= 1; i-- )
		{
			for( int j = 0; j < i; j++ )
			{
				if( drawnTiles[ j ] > drawnTiles[ j + 1 ] )
				{
					int temp = drawnTiles[ j ];
					drawnTiles[ j ] = drawnTiles[ j + 1 ];
					drawnTiles[ j + 1 ] = temp;
				}
			}
		}

		winTile = h.winTile;
		style = h.style;
		firstFlag = h.firstFlag;
		secondFlag = h.secondFlag;
		thirdFlag = h.thirdFlag;
		fourthFlag = h.fourthFlag;
		seatWind = h.seatWind;
		prevailingWind = h.roundWind;

		/* Sort the melds by type, then by value */
		for( int i = meldCount - 1; i >= 1; i-- )
		{
			for( int j = 0; j < i; j++ )
			{
				if( ( meldTypes[ j ] > meldTypes[ j + 1 ] )  ||
					( ( meldTypes[ j ] == meldTypes[ j + 1 ] ) &&
					  ( meldValues[ j ] > meldValues[ j + 1 ] ) ) )
				{
					// The XOR swap works only because j and j + 1 are different slots. All three
					// arrays must swap together so each meld keeps its value and flag.
					meldTypes[ j ] ^= meldTypes[ j + 1 ];
					meldTypes[ j + 1 ] ^= meldTypes[ j ];
					meldTypes[ j ] ^= meldTypes[ j + 1 ];

					meldValues[ j ] ^= meldValues[ j + 1 ];
					meldValues[ j + 1 ] ^= meldValues[ j ];
					meldValues[ j ] ^= meldValues[ j + 1 ];

					concealed[ j ] ^= concealed[ j + 1 ];
					concealed[ j + 1 ] ^= concealed[ j ];
					concealed[ j ] ^= concealed[ j + 1 ];
				}
			}
		}

		int i;
		// Inserts winTile after any equal tiles and before the first larger one. For example, {3,
		// 5, 9} plus 5 gives {3, 5, 5, 9}; if no tile is larger, it goes at sortedCount. This
		// needs sortedCount below 14.
		for( i = 0; i < sortedCount; i++ )
		{
			if( winTile >= sortedTiles[ i ] )
			{
				continue;
			}
			else
			{
				for( int j = sortedCount; j > i; j-- )
				{
					sortedTiles[ j ] = sortedTiles[ j - 1 ];
				}
				break;
			}
		}
		sortedTiles[ i ] = winTile;
		sortedCount++;
		pairTile = 0;
		lastTile = -1;
		resetCounts();
		this.seat = seat;
	}

	/**
	 * Deep copy: every array is new, so changing the copy leaves h unchanged. The count arrays
	 * copy indexes 1-34, and index 0 stays 0.
	 */
	public HandState( HandState h )
	{
		meldCount = h.meldCount;
		meldTypes = new int[ 7 ];
		System.arraycopy( h.meldTypes, 0, meldTypes, 0, meldCount );

		meldValues = new int[ 7 ];
		System.arraycopy( h.meldValues, 0, meldValues, 0, meldCount );

		concealed = new boolean[ 7 ];
		System.arraycopy( h.concealed, 0, concealed, 0, meldCount );

		concealedCount = h.concealedCount;
		concealedTiles = new int[ 14 ];
		System.arraycopy( h.concealedTiles, 0, concealedTiles, 0, concealedCount );

		drawnCount = h.drawnCount;
		drawnTiles = new int[ 14 ];
		System.arraycopy( h.drawnTiles, 0, drawnTiles, 0, drawnCount );

		winTile = h.winTile;
		style = h.style;
		firstFlag = h.firstFlag;
		secondFlag = h.secondFlag;
		thirdFlag = h.thirdFlag;
		fourthFlag = h.fourthFlag;
		seatWind = h.seatWind;
		prevailingWind = h.prevailingWind;

		sortedCount = h.sortedCount;
		sortedTiles = new int[ 14 ];
		System.arraycopy( h.sortedTiles, 0, sortedTiles, 0, sortedCount );

		pairTile = h.pairTile;
		gameMode = h.gameMode;
		lastTile = h.lastTile;

		typeCounts = new int[ 6 ];
		System.arraycopy( h.typeCounts, 0, typeCounts, 0, typeCounts.length );
		suitCounts = new int[ 3 ];
		System.arraycopy( h.suitCounts, 0, suitCounts, 0, suitCounts.length );
		tileCounts = new int[ 35 ];
		chowCounts = new int[ 35 ];
		pungCounts = new int[ 35 ];
		for( int i = 1; i <= 34; i++ )
		{
			tileCounts[ i ] = h.tileCounts[ i ];
			chowCounts[ i ] = h.chowCounts[ i ];
			pungCounts[ i ] = h.pungCounts[ i ];
		}
		seat = h.seat;
	}

	/**
	 * The comparison is order-sensitive, so both hands must keep their melds and sortedTiles
	 * sorted. concealed, drawnTiles, the flags, the winds and gameMode are not compared.
	 */
	public static boolean isSameHand( HandState h1, HandState h2 )
	{
		if( h1.meldCount != h2.meldCount ||
			h1.sortedCount != h2.sortedCount ||
			h1.pairTile != h2.pairTile )
		{
			return false;
		}

		for( int i = 0; i < h1.meldCount; i++ )
		{
			if( h1.meldTypes[ i ] != h2.meldTypes[ i ] ||
			    h1.meldValues[ i ] != h2.meldValues[ i ] )
			{
				return false;
			}
		}

		for( int i = 0; i < h1.sortedCount; i++ )
		{
			if( h1.sortedTiles[ i ] != h2.sortedTiles[ i ] )
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Keeps melds ordered by type, then by value, with equal entries placed after existing ones.
	 * This needs meldCount below 7.
	 */
	public int insertMeld( int meldType, int meldValue, boolean isConcealed )
	{
		int i;
		for( i = 0; i < meldCount; i++ )
		{
			if( ( meldType < meldTypes[ i ] ) ||
			    ( ( meldType == meldTypes[ i ] ) &&
			      ( meldValue < meldValues[ i ] ) ) )
			{
				for( int j = meldCount; j > i; j-- )
				{
					meldTypes[ j ] = meldTypes[ j - 1 ];
					meldValues[ j ] = meldValues[ j - 1 ];
					concealed[ j ] = concealed[ j - 1 ];
				}
				meldTypes[ i ] = meldType;
				meldValues[ i ] = meldValue;
				concealed[ i ] = isConcealed;
				meldCount++;
				return i;
			}
		}

		meldTypes[ meldCount ] = meldType;
		meldValues[ meldCount ] = meldValue;
		concealed[ meldCount ] = isConcealed;
		return meldCount++;
	}

	public void resetCounts()
	{
		for( int i = 0; i < 6; i++ )
		{
			typeCounts[ i ] = 0;
		}
		for( int i = 0; i < 3; i++ )
		{
			suitCounts[ i ] = 0;
		}
		for( int i = 0; i < 35; i++ )
		{
			tileCounts[ i ] =
				chowCounts[ i ] =
				pungCounts[ i ] = 0;
		}
	}

	public boolean removeMeldAt( int index )
	{
		for(; index < meldCount - 1; index++ )
		{
			meldTypes[ index ] = meldTypes[ index + 1 ];
			meldValues[ index ] = meldValues[ index + 1 ];
			concealed[ index ] = concealed[ index + 1 ];
		}
		meldCount--;
		return true;
	}

	/**
	 * Removes only the first meld that matches both type and value. Returns false if none match.
	 */
	public boolean removeMeld( int typeToRemove, int valueToRemove )
	{
		for( int i = 0; i < meldCount; i++ )
		{
			if( ( typeToRemove == meldTypes[ i ] ) &&
					( valueToRemove == meldValues[ i ] ) )
			{
				for(; i < meldCount - 1; i++ )
				{
					meldTypes[ i ] = meldTypes[ i + 1 ];
					meldValues[ i ] = meldValues[ i + 1 ];
					concealed[ i ] = concealed[ i + 1 ];
				}
				meldCount--;
				return true;
			}
		}

		return false;
	}

	public void countTiles()
	{
		resetCounts();
		// Meld counts are filled only in game modes 1 and 2. Drawn tiles are counted in every
		// mode.
		if( ( 1 == gameMode ) ||
			( 2 == gameMode ) )
		{
			for( int i = 0; i < meldCount; i++ )
			{
				int type = meldTypes[ i ];
				int value = meldValues[ i ];
				typeCounts[ type ]++;
	
				// chowCounts counts type 1 melds by value, and pungCounts counts types 3 and
				// 4 by value.
				if( 1 == type )
				{
					chowCounts[ value ]++;
				}
				else if( 3 == type ||
						 4 == type )
				{
					pungCounts[ value ]++;
				}
			}
		}
		for( int i = 0; i < drawnCount; i++ )
		{
			int j = drawnTiles[ i ];
			tileCounts[ j ]++;
			if( TileUtils.isNumberTile( j ) )
			{
				// (j - 1) / 9 maps 1-9, 10-18 and 19-27 to 0, 1 and 2; for example, 14 gives 1.
				suitCounts[ ( j - 1 ) / 9 ]++;
			}
		}
	}

	public void addSortedTile( int tile )
	{
		// The tile is silently ignored once the concealed tiles plus three per meld already reach
		// 14.
		if( sortedCount + meldCount * 3 >= 14 )
		{
			return;
		}
		int i;
		// This uses the same insertion as the constructor: after equal tiles and before the first
		// larger one.
		for( i = 0; i < sortedCount; i++ )
		{
			if( tile >= sortedTiles[ i ] )
			{
				continue;
			}
			else
			{
				for( int j = sortedCount; j > i; j-- )
				{
					sortedTiles[ j ] = sortedTiles[ j - 1 ];
				}
				break;
			}
		}
		sortedTiles[ i ] = tile;
		sortedCount++;
	}

	public void clearPair()
	{
		pairTile = 0;
	}

	/**
	 * Removes only one occurrence of the tile.
	 */
	public boolean removeSortedTile( int tile )
	{
		for( int i = 0; i < sortedCount; i++ )
		{
			if( tile == sortedTiles[ i ] )
			{
				for(; i < sortedCount - 1; i++ )
				{
					sortedTiles[ i ] = sortedTiles[ i + 1 ];
				}
				sortedCount--;
				return true;
			}
		}

		return false;
	}

	public boolean hasNoPair()
	{
		return ( 0 == pairTile );
	}

	public boolean containsSortedTile( int tile )
	{
		for( int i = 0; i < sortedCount; i++ )
		{
			if( tile == sortedTiles[ i ] )
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The first tile set stays. Later calls are ignored until clearPair resets pairTile to 0.
	 */
	public void setPairTile( int tile )
	{
		if( 0 == pairTile )
		{
			pairTile = tile;
		}
	}

	/**
	 * The output is the mode code, then for each meld its type code, its tile code and "C" or "M",
	 * then "PR" and the pair tile if one is set. For example, mode 1 with one type 3 meld of tile
	 * 5, concealed false, and pairTile 33 gives "RGPU5bMPRdg". Types without a code, such as 0 or 5,
	 * print "??".
	 */
	@Override
	public String toString()
	{
		int meldType;
		int tileValue;
		StringBuilder hs = new StringBuilder( "" );
		if( 0 == gameMode )
		{
			hs.append( "UN" );
		}
		else if( 1 == gameMode )
		{
			hs.append( "RG" );
		}
		else if( 2 == gameMode )
		{
			hs.append( "PA" );
		}
		else if( 3 == gameMode )
		{
			hs.append( "SP" );
		}
		else
		{
			hs.append( "??" );
		}

		for( int i = 0; i < meldCount; i++ )
		{
			meldType = meldTypes[ i ];
			if( 1 == meldType )
			{
				hs.append( "CH" );
			}
			else if( 3 == meldType )
			{
				hs.append( "PU" );
			}
			else if( 4 == meldType )
			{
				hs.append( "KO" );
			}
			else if( 2 == meldType )
			{
				hs.append( "KN" );
			}
			else if( 8 == meldType )
			{
				hs.append( "OR" );
			}
			else if( 9 == meldType )
			{
				hs.append( "GH" );
			}
			else if( 10 == meldType )
			{
				hs.append( "LH" );
			}
			else
			{
				hs.append( "??" );
			}
			tileValue = meldValues[ i ];
			// tileValue must be a valid tileCodes index, 0 to 42.
			hs.append( TileUtils.tileCodes[ tileValue ] );
			hs.append( concealed[ i ] ? "C" : "M" );
		}

		if( 0 != pairTile )
		{
			hs.append( "PR" );
			hs.append( TileUtils.tileCodes[ pairTile ] );
		}

		return hs.toString();
	}
}

package com.fennorio.mjtrainer;

public class HandRecord {
	protected int kind;
	protected int tileCount;
	protected int[] tileTypes;
	protected int[] tileValues;
	protected int winTile;
	protected int extraCount;
	protected int[] extraTiles;
	protected int[] wallCounts;


	public HandRecord()
	{
		tileTypes = new int[ 7 ];
		tileValues = new int[ 7 ];
		extraTiles = new int[ 13 ];
		wallCounts = new int[ 81 ];
		clear();
	}


	public void clear()
	{
		kind = 0;
		extraCount = 0;
		tileCount = 0;
		winTile = 0;
		for( int i = 0; i < 7; i++ )
		{
			tileTypes[ i ] = 0;
			tileValues[ i ] = 0;
		}
		for( int i = 0; i < extraTiles.length; i++ )
		{
			extraTiles[ i ] = 0;
		}
		for( int i = 0; i < 81; i++ )
		{
			wallCounts[ i ] = 0;
		}
	}


	public void copyFrom( HandState hs, int newExtraCount, int[] newExtraTiles,
						  int[] newWallCounts )
	{
		// Clearing first zeroes the slots past the new tileCount and extraCount, so nothing is
		// left over from an earlier copy.
		clear();
		// kind holds the hand's game mode.
		kind = hs.gameMode;
		tileCount = hs.tileCount;
		System.arraycopy( hs.tileTypes, 0, tileTypes, 0, tileCount );
		System.arraycopy( hs.tileValues, 0, tileValues, 0, tileCount );
		winTile = hs.winTile;
		extraCount = newExtraCount;
		// newExtraCount may be at most 13, and newWallCounts must hold at least 81 entries, or
		// arraycopy throws.
		System.arraycopy( newExtraTiles, 0, extraTiles, 0, newExtraCount );
		System.arraycopy( newWallCounts, 0, wallCounts, 0,
				81 );
	}
}

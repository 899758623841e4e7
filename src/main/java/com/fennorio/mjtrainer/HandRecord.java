package com.fennorio.mjtrainer;

public class HandRecord {
	protected int kind;
	protected int meldCount;
	protected int[] meldTypes;
	protected int[] meldValues;
	protected int pairTile;
	protected int waitingCount;
	protected int[] waitings;
	protected int[] fanCounts;


	public HandRecord()
	{
		meldTypes = new int[ 7 ];
		meldValues = new int[ 7 ];
		waitings = new int[ 13 ];
		fanCounts = new int[ 81 ];
		clear();
	}


	public void clear()
	{
		kind = 0;
		waitingCount = 0;
		meldCount = 0;
		pairTile = 0;
		for( int i = 0; i < 7; i++ )
		{
			meldTypes[ i ] = 0;
			meldValues[ i ] = 0;
		}
		for( int i = 0; i < waitings.length; i++ )
		{
			waitings[ i ] = 0;
		}
		for( int i = 0; i < 81; i++ )
		{
			fanCounts[ i ] = 0;
		}
	}


	public void copyFrom( HandState hs, int newWaitingCount, int[] newWaitings,
						  int[] newFanCounts )
	{
		// Clearing first zeroes the slots past the new meldCount and waitingCount, so nothing is
		// left over from an earlier copy.
		clear();
		// kind holds the hand's game mode.
		kind = hs.gameMode;
		meldCount = hs.meldCount;
		System.arraycopy( hs.meldTypes, 0, meldTypes, 0, meldCount );
		System.arraycopy( hs.meldValues, 0, meldValues, 0, meldCount );
		pairTile = hs.pairTile;
		waitingCount = newWaitingCount;
		// newWaitingCount may be at most 13, and newFanCounts must hold at least 81 entries, or
		// arraycopy throws.
		System.arraycopy( newWaitings, 0, waitings, 0, newWaitingCount );
		System.arraycopy( newFanCounts, 0, fanCounts, 0,
				81 );
	}
}

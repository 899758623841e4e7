package com.fennorio.mjtrainer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class FanTableTest
{
	/** Parses the hand, evaluates it and checks its points, its fans (a fan counted twice is
	 * listed twice) and, when given, its waits as tile codes. */
	private static HandRecord check( String handString, int points, int[] fans, String... waits )
	{
		Hand hand = new Hand();
		hand.parse( handString );
		HandRecord record = new HandRecord();
		assertEquals( handString, points, new FanTable().evaluate( hand, record ) );
		List<Integer> counted = new ArrayList<Integer>();
		for( int i = 0; i < 81; i++ )
		{
			for( int n = 0; n < record.fanCounts[ i ]; n++ )
			{
				counted.add( i + 1 );
			}
		}
		int[] expected = fans.clone();
		Arrays.sort( expected );
		assertEquals( handString, Arrays.toString( expected ), counted.toString() );
		if( waits.length > 0 )
		{
			String[] found = new String[ record.waitingCount ];
			for( int i = 0; i < found.length; i++ )
			{
				found[ i ] = TileUtils.tileCodes[ record.waitings[ i ] ];
			}
			assertArrayEquals( handString, waits, found );
		}
		return record;
	}

	private static int[] fans( int... fans )
	{
		return fans;
	}

	@Test
	public void scoresTheIssuesHands()
	{
		check( "1b9b1c9c1d9dwewswwwndrdrdgdwFFFFememD", 88, fans( 7 ), "dw" );
		check( "2b2b5b5b3c3c6c7c7c4d4d8d8d6cFFFFememW", 27, fans( 19, 68, 80 ), "6c" );
		check( "2b3b4b5b5c6c7c3d4d5d6d7d8d5bFFFFememD", 7, fans( 63, 68, 62, 71 ), "2b", "5b" );
		HandRecord record = check( "PUweMKdr5b5b2c3c4c8d9d7dFFTFwewsW", 20,
			fans( 46, 52, 60, 59, 74, 77 ), "7d" );
		assertEquals( 4, record.meldCount );
		assertArrayEquals( new int[] { 1, 1, 3, 4 }, Arrays.copyOf( record.meldTypes, 4 ) );
		assertArrayEquals( new int[] { 12, 26, 28, 32 }, Arrays.copyOf( record.meldValues, 4 ) );
		assertEquals( 5, record.pairTile );
		check( "CH3bCH6cPU9dPUwn5d5dFFFFememD", 8, fans( 53, 73, 73 ), "5d" );
		check( "CK5b2c3c4c6c7c8c3d3d3d9d9dTFFFememW", 18, fans( 44, 56, 67, 66, 79, 76 ), "9d" );
		check( "1b4b7b2c5c8c3d6d9dwwwwwwdrdrFFFFememD", 22, fans( 35, 52, 62, 73, 79 ), "dr" );
		check( "1b4b7b2c5c8c3d6d9dwewswwdrdgFFFFememD", 24, fans( 34, 35 ), "wn", "dg", "dw" );
		record = check( "1b4b7b2c5c8c3dwewswwwndrdgdwFFFFememD", 24, fans( 20 ), "6d", "9d", "dw" );
		assertEquals( 9, record.meldTypes[ 0 ] );
	}

	@Test
	public void pungAndKongFans()
	{
		check( "1b1b1b3c3c3c5d5d5d7d7d7dweweFFFFememD", 66, fans( 12, 73, 79 ), "we" );
		check( "MK2bCK5cMK8d3b3b3b4d4dFFFFememW", 44, fans( 17, 66, 68, 49, 80, 79 ) );
		check( "PU2bPU3b4b4b4b2c2c2c5d5dFFFFememD", 37, fans( 24, 65, 49, 68, 66, 79 ) );
		check( "MK1bCK2cMK3dCK4d5b5bFFFFememW", 101, fans( 5, 73, 80, 66, 76, 42 ) );
		check( "MK9bCK1c2d3d4d6d6d6dweweFFFFememD", 8, fans( 74, 67, 73, 73, 66, 79 ) );
	}

	@Test
	public void chowFans()
	{
		// A pure straight, and the fourth chow combined once more
		check( "1b1b2b2b3b3b4b5b6b7b8b9b5c5cFFFFememD", 23, fans( 28, 69, 62, 79, 63, 75 ), "5c" );
		// Four chows combine three times at most: never in a ring, never a chow thrice
		check( "CH2bCH2bCH5bCH5c9d9dFFFFememD", 11, fans( 53, 63, 69, 71, 70 ) );
		// Three chows give two fans of two, not three
		check( "2b2b3b3b4b4b2c3c4c4d4d4d2d2dFFFFememW", 20, fans( 37, 68, 69, 70, 56 ), "2d", "3d" );
		check( "CH5cPU4b1b2b3b7d9dwewe8dFFFFememD", 9, fans( 39, 78 ), "8d" );
	}

	@Test
	public void suitAndTerminalFans()
	{
		check( "PUwe1b2b3b7b8b9b9b9b9bdrdrFFFFememD", 16, fans( 50, 55, 72, 73, 73, 64, 79 ), "dr" );
		check( "PU1bPU9b1c1c1c9d9d9d9c9cFFFFememD", 67, fans( 8, 66, 79 ), "9c" );
	}

	@Test
	public void windAndDragonFans()
	{
		check( "PUwePUwswwwwww5b6b7bdrdrFFFFwswnD", 21, fans( 38, 60, 50, 79 ), "dr" );
		check( "PUdrPUdgwnwnwn2c3c4cdwdwFFFFwewnW", 74, fans( 10, 61, 50, 80, 79 ), "dw" );
		check( "PUdrPUdgPUdw1b2b3b9c9cFFFFememD", 94, fans( 2, 79, 55, 75 ) );
	}

	@Test
	public void specialHands()
	{
		// Nine Gates drops Full Flush, Fully Concealed Hand, No Honors and one terminal pung
		check( "1c1c1c2c3c4c5c6c7c8c9c9c9c5cFFFFememW", 92, fans( 4, 73, 80, 66 ),
			"1c", "2c", "3c", "4c", "5c", "6c", "7c", "8c", "9c" );
		check( "3d3d4d4d5d5d6d6d7d7d8d8d9d9dFFFFememD", 88, fans( 6 ) );
	}

	@Test
	public void impliedFansAreNotCounted()
	{
		// All Green drops Half Flush; Big Four Winds drops All Pungs, the winds and their pungs
		check( "2b2b3b3b4b4b6b6b6bdgdgdg8b8bFFFFememD", 95, fans( 3, 69, 59, 62, 66 ), "7b", "8b" );
		check( "PUwePUwsPUwwPUwn5b5bFFFFwewsD", 100, fans( 1, 53, 50 ) );
	}

	@Test
	public void handStateKeepsTheWindsAndTheTiles()
	{
		Hand hand = new Hand();
		hand.parse( "PUweMKdr5b5b2c3c4c8d9d7dFFTFwewsW" );
		HandState state = new HandState( hand, 0 );
		assertEquals( hand.getSeatWind(), state.seatWind );
		assertEquals( hand.getRoundWind(), state.prevailingWind );

		// Fewer than 14 tiles: the empty slots stay out of the counts
		hand.reset();
		hand.addConcealed( 5 );
		hand.addConcealed( 3 );
		state = new HandState( hand, 0 );
		state.countTiles();
		assertEquals( 1, state.tileCounts[ 3 ] );
		assertEquals( 1, state.tileCounts[ 5 ] );

		// A full hand takes no more tiles
		hand.parse( "3d3d4d4d5d5d6d6d7d7d8d8d9d9dFFFFememD" );
		state = new HandState( hand, 0 );
		state.addSortedTile( 5 );
		assertEquals( 14, state.sortedCount );
	}

	@Test
	public void everyDealtHandIsCompleteAndScoresTheMinimum()
	{
		Settings.specialRatio = 0.5;
		Hand hand = new Hand();
		FanTable table = new FanTable();
		for( int i = 0; i < 400; i++ )
		{
			Settings.setMinPoints( i < 100 );
			Hand.dealHands( hand, Settings.minScore );
			HandRecord record = new HandRecord();
			int points = table.evaluate( hand, record );
			assertTrue( hand.toString(), record.meldCount > 0 && points >= Settings.minScore );
			assertEquals( points, table.score( hand, new HandRecord() ) );
		}
		Settings.specialRatio = 0.05;
		Settings.setMinPoints( true );
	}

	@Test
	public void waitsCountOnlyForTheOneTileWaitedOn()
	{
		check( "CH6dPU4bPU9d1c2cwewe3cFFFFememD", 2, fans( 77, 73 ), "3c" );
		check( "CH6dPU4bPU9d2c3cwewe4cFFFFememD", 1, fans( 73 ), "1c", "4c" );
		// Nothing else scores: Chicken Hand
		check( "CH3bPU6c1d2d3d7d8dwnwn6dFFFFememD", 8, fans( 43 ), "6d", "9d" );
	}

	@Test
	public void flagsAndStyle()
	{
		// Robbing the Kong drops Last Tile
		check( "CH3bPU6c1d2d3d7d8dwnwn6dTTFTememD", 16, fans( 45, 47 ) );
		// Last Tile Draw and Out with Replacement Tile drop Self-Drawn
		check( "CH3bPU6c1d2d3d7d8dwnwn6dTFTFememW", 16, fans( 44, 46 ) );
		check( "CH3bPU6c1d2d3d7d8dwnwn6dFFFFememW", 1, fans( 80 ) );
	}
}

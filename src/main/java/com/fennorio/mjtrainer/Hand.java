package com.fennorio.mjtrainer;

import java.util.Random;

// The Hand class is used as a data store, and provides methods for accessing,
// adding and removing tiles, for dealing random hands and for converting a
// hand to and from its string form.

public class Hand {
	// Meld types
	protected final int[] meldTypes = new int[7];
	// Meld tile values
	protected final int[] meldValues = new int[7];
	// The actual number of melds in the hand
	protected int meldCount;
	// Sorted unmelded tiles
	protected final int[] concealedTiles = new int[14];
	// The actual number of unmelded tiles in the hand
	protected int concealedCount;
	// All tiles of the hand, melded or not, including the winning tile
	protected final int[] handTiles = new int[14];
	// The actual number of tiles in the hand
	protected int handSize;
	// The winning tile, 0 if none is set
	protected int winTile;
	// Hand flags, encoded with TileUtils.boolCodes
	protected boolean firstFlag;
	protected boolean secondFlag;
	protected boolean thirdFlag;
	protected boolean fourthFlag;
	protected int roundWind;
	protected int seatWind;
	protected int style;

	public Hand() {
		reset();
	}

	/**
	 * Refills the hand with a random full hand of 14 hand tiles, winning tile included, then sets
	 * style, flags and sometimes winds. meldPool also serves as scratch space for candidate tile
	 * lists.
	 */
	public static void dealHand(Hand hand) {
		int[] meldPool = new int[68];
		int[] handPool = new int[14];
		int handSize;
		int winIndex;

		hand.reset();

		Random generator = new Random();

		// Special hand?
		if (generator.nextDouble() < (Settings.specialRatio * (1.0 - Settings.meldRatio))) {
			int chosen = 0;
			double specialValue = generator.nextDouble();
			// Among special hands, the branches take 10%, 10%, 40%, 20% and 20% of draws in that
			// order.
			if (specialValue < 0.1) {
				// The thirteen tiles of TileUtils.terminalsAndHonors, one of them doubled
				System.arraycopy(TileUtils.terminalsAndHonors, 0, handPool, 0, 13);
				// -1 leaves the winning tile to be picked at random after the branches.
				winIndex = -1;
				chosen = generator.nextInt(13);
				handPool[13] = TileUtils.terminalsAndHonors[chosen];
				handSize = 14;
			}
			else if (specialValue < 0.2) {
				// A random template, one of its tiles doubled; the doubled tile wins
				winIndex = 13;
				int suit = generator.nextInt(3);
				System.arraycopy(TileUtils.nineGateTemplates[suit], 0, handPool, 0, 13);
				chosen = generator.nextInt(13);
				// Slot 13 is the doubled copy, matching winIndex 13, so it is always the winning
				// tile.
				handPool[13] = TileUtils.nineGateTemplates[suit][chosen];
				handSize = 14;
			}
			else if (specialValue < 0.6) {
				// Seven pairs
				winIndex = -1;
				// Two entries per tile 1 to 34, so a tile can be drawn at most twice, giving four
				// copies counted as two pairs.
				for (int i = 1; i <= 34; i++) {
					int j = (i - 1)*2;
					meldPool[j] = i;
					meldPool[j + 1] = i;
				}
				// Seven pairs are dealt from the pool, removing one copy of each chosen tile
				int tileCount = 0;
				for (int i = 0; i < 7; i++) {
					// Only the first 68 - i entries are live; each pick removes one entry by
					// shifting the tail left.
					chosen = generator.nextInt(68 - i);
					handPool[tileCount] = meldPool[chosen];
					tileCount++;
					handPool[tileCount] = meldPool[chosen];
					tileCount++;
					System.arraycopy(meldPool, chosen + 1, meldPool, chosen, 68 - chosen - 1);
				}
				handSize = tileCount;
			}
			else if (specialValue < 0.8) {
				// All seven honors and seven tiles of a sequence set
				winIndex = -1;
				System.arraycopy(TileUtils.honorTypes, 0, handPool, 0, 7);
				handSize = 7;
				int tileCount = handSize;
				// Skipping two positions leaves 7 of the 9 tiles, for 7 + 7 = 14.
				int knitted = generator.nextInt(6);
				int omit = generator.nextInt(9);
				int omit2 = generator.nextInt(8);
				// Drawing from 8 and stepping past omit keeps the two skipped positions
				// distinct and evenly spread.
				if (omit2 >= omit) omit2++;
				for (int iTile = 0; iTile < 9; iTile++) {
					if ((iTile != omit) && (iTile != omit2)) {
						handPool[tileCount] = TileUtils.sequenceSets[knitted][iTile];
						tileCount++;
					}
				}
				handSize = tileCount;
			}
			else {
				winIndex = -1;
				// Six honors and eight tiles of a sequence set
				if (generator.nextInt(2) == 0) {
					// One of 7 honors and one of 9 set tiles are skipped: 6 + 8 = 14.
					int omit = generator.nextInt(7);
					int omit2 = generator.nextInt(9);
					int knitted = generator.nextInt(6);
					int tileCount = 0;
					for (int i = 0; i < 7; i++) {
						if (i != omit) {
							handPool[tileCount] = TileUtils.honorTypes[i];
							tileCount++;
						}
					}
					for (int i = 0; i < 9; i++) {
						if (i != omit2) {
							handPool[tileCount] = TileUtils.sequenceSets[knitted][i];
							tileCount++;
						}
					}
					handSize = tileCount;
				}
				// Five honors and a full sequence set
				else {
					int omit = generator.nextInt(7);
					int omit2 = generator.nextInt(6);
					// The same stepping as above: two distinct honors are left out, 5 + 9 = 14.
					if (omit2 >= omit) omit2++;
					int knitted = generator.nextInt(6);
					int tileCount = 0;
					for (int i = 0; i < 7; i++) {
						if ((i != omit) && (i != omit2)) {
							handPool[tileCount] = TileUtils.honorTypes[i];
							tileCount++;
						}
					}
					for (int i = 0; i < 9; i++) {
						handPool[tileCount] = TileUtils.sequenceSets[knitted][i];
						tileCount++;
					}
					handSize = tileCount;
				}
			}
		}
		// Regular hand
		else {
			winIndex = -1;
			handSize = 0;
			// Index 0 is unused; every pick lowers these counts so no tile is dealt more than four
			// times.
			int[] tileCount = new int[35];
			for (int i = 1; i <= 34; i++)
				tileCount[i] = 4;
			for (int i = 0; i < 4; i++) {
				// When set, the meld's tiles go to the concealed tiles instead of a meld
				boolean open = generator.nextDouble() > Settings.meldRatio;
				// Chow with chowRatio, pung with pungRatio, kong with whatever probability is
				// left.
				double meldValue = generator.nextDouble();
				if (meldValue < Settings.chowRatio) {
					int chowCount = 0;
					for (int tile = 1; tile <= 27; tile++) {
						// Centres are the 2nd to 8th tile of each 9-tile run within 1 to 27, so
						// both neighbours stay in it; e.g. 2 gives 1, 2, 3, while 9 and 10 never
						// qualify.
						if ((((tile - 1) % 9) >= 1) && (((tile - 1) % 9) <= 7) &&
								(tileCount[tile - 1] > 0) && (tileCount[tile] > 0) && (tileCount[tile + 1] > 0)) {
							meldPool[chowCount] = tile;
							chowCount++;
						}
					}
					// Random.nextInt throws IllegalArgumentException if no candidate was found.
					int meldTile = meldPool[generator.nextInt(chowCount)];
					if (open) {
						// A chow is stored by its middle tile; addMeld and countTile expand it to
						// value - 1, value, value + 1.
						handPool[handSize] = meldTile - 1;
						handSize++;
						handPool[handSize] = meldTile;
						handSize++;
						handPool[handSize] = meldTile + 1;
						handSize++;
					}
					else {
						// Add a chow meld
						hand.addMeld(1, meldTile);
					}
					// Adjust the remaining tile counts
					tileCount[meldTile - 1]--;
					tileCount[meldTile]--;
					tileCount[meldTile + 1]--;
				}
				else if (meldValue < (Settings.chowRatio + Settings.pungRatio)) {
					int pungCount = 0;
					for (int tile = 1; tile <= 34; tile++) {
						if (tileCount[tile] >= 3) {
							meldPool[pungCount] = tile;
							pungCount++;
						}
					}
					int meldTile = meldPool[generator.nextInt(pungCount)];
					if (open) {
						handPool[handSize] = meldTile;
						handSize++;
						handPool[handSize] = meldTile;
						handSize++;
						handPool[handSize] = meldTile;
						handSize++;
					}
					else {
						// Add a pung meld
						hand.addMeld(3, meldTile);
					}
					// Adjust the remaining tile count
					tileCount[meldTile] -= 3;
				}
				else {
					int kongCount = 0;
					for (int tile = 1; tile <= 34; tile++) {
						if (tileCount[tile] == 4) {
							meldPool[kongCount] = tile;
							kongCount++;
						}
					}
					int meldTile = meldPool[generator.nextInt(kongCount)];
					// Kongs always become melds, type 7 or 6 by the open draw; only tiles with all
					// four copies left qualify.
					if (open) {
						hand.addMeld(7, meldTile);
					}
					else {
						hand.addMeld(6, meldTile);
					}
					// Adjust the tile count
					tileCount[meldTile] = 0;
				}
			}
			// Now for the pair
			int pairCount = 0;
			for (int tile = 1; tile <= 34; tile++) {
				if (tileCount[tile] >= 2) {
					meldPool[pairCount] = tile;
					pairCount++;
				}
			}
			// The pair always goes to the pool, so the pool holds at least two tiles.
			int pairTile = meldPool[generator.nextInt(pairCount)];
			handPool[handSize] = pairTile;
			handSize++;
			handPool[handSize] = pairTile;
			handSize++;
		}
		// Now assign one of the hand tiles to be the winning tile
		if (winIndex < 0) {
			// In regular hands the winning tile comes only from pool tiles, never from a meld.
			winIndex = generator.nextInt(handSize);
		}
		// Pool tiles plus three per meld make 14; every tile but the winner passes through
		// addConcealed, which keeps them sorted.
		for (int i = 0; i < handSize; i++) {
			if (i == winIndex) {
				hand.setWinTile(handPool[i]);
			}
			else {
				hand.addConcealed(handPool[i]);
			}
		}

		// Select style
		hand.setStyle((generator.nextDouble() > Settings.meldRatio) ? 1 : 2);

		boolean lastTileFlag = generator.nextDouble() < Settings.flagRatio;
		boolean lastTileKindFlag = false;
		// Is the winning tile surely the last of its kind?
		if (hand.isLastTileKind()) {
			// Here the second flag is always set, not drawn.
			lastTileKindFlag = true;
		}
		// Or may it be the last of its kind?
		else if (hand.isLastTileKindCandidate()) {
			lastTileKindFlag = generator.nextDouble() < Settings.flagRatio;
		}
		boolean replacementTileFlag = false;
		// Requires a type 6 or 7 meld and style 1.
		if (hand.isReplacementTileCandidate()) {
			replacementTileFlag = generator.nextDouble() < Settings.flagRatio;
		}
		boolean robbingKongFlag = false;
		// Requires the winning tile to be its only copy in the hand and style 2.
		if (hand.isRobbingKongCandidate()) {
			robbingKongFlag = generator.nextDouble() < Settings.flagRatio;
		}
		hand.setFlags(lastTileFlag, lastTileKindFlag, replacementTileFlag, robbingKongFlag);

		// If the hand has a wind triplet, pick random round and seat winds
		if (hand.hasWindTriplet()) {
			// Winds are tiles 28 to 31; without a wind triplet both stay 0 from reset.
			int roundWindIndex = generator.nextInt(4) + 28;
			int seatWindIndex = generator.nextInt(4) + 28;
			hand.setWinds(roundWindIndex, seatWindIndex);
		}
	}
	
	// Deals hands until one scores at least Settings.minScore; with a
	// candidateCount of 0 or less, a single hand is dealt.
	public static void dealHands(Hand hand, int candidateCount) {
		// The same Hand object is refilled each round, so the caller keeps the last deal.
		int score = 0;
		do {
			Hand.dealHand(hand);
			if (candidateCount > 0) {
				HandRecord record = new HandRecord();
				score = new FanTable().score(hand, record);
			}
		} while ((candidateCount > 0) && (score < Settings.minScore));
	}	

	// Resets the hand to an empty state
	public void reset() {
		concealedCount = 0;
		meldCount = 0;
		handSize = 0;
		firstFlag = false;
		secondFlag = false;
		thirdFlag = false;
		fourthFlag = false;
		winTile = 0;
		roundWind = 0;
		seatWind = 0;
		style = 0;
	}

	// Adds a new member to the tile array, if there is an empty slot.
	// A newly added member will pushback the existing members, but
	// retains tile order.
	public void addConcealed(int newTile) {
		int offset;
		// When canAddConcealed is false the tile is dropped with no signal.
		if (canAddConcealed()) {
			// Find a place to insert the new tile in the concealed tiles
			for (offset = 0; offset < concealedCount; offset++) {
				// Strict < puts a tile after its equals; if none is larger, offset ends at
				// concealedCount and the tile is appended.
				if (newTile < concealedTiles[offset]) {
					int iTile;
					// Make room for new tile
					for (iTile = concealedCount; iTile > offset ; iTile--)
						concealedTiles[iTile] = concealedTiles[iTile - 1];
					break;
				}
			}
			concealedTiles[offset] = newTile;
			concealedCount++;
			// Also record the tile among all hand tiles
			handTiles[handSize++] = newTile;
		}
	}

	// Adds a new meld to the meld array, if there is an empty slot
	public void addMeld(int meldType, int meldValue) {
		// After adding, concealed tiles plus three per meld reach at most 13; a kong puts only
		// three entries in handTiles, so a full hand stays at 14.
		if (canAddMeld()) {
			meldTypes[meldCount] = meldType;
			meldValues[meldCount] = meldValue;
			meldCount++;
			// A chow adds three consecutive tiles to the hand tiles
			if (1 == meldType) {
				handTiles[handSize++] = meldValue - 1;
				handTiles[handSize++] = meldValue;
				handTiles[handSize++] = meldValue + 1;
			}
			// Any other meld adds three copies of its tile
			else {
				handTiles[handSize++] = meldValue;
				handTiles[handSize++] = meldValue;
				handTiles[handSize++] = meldValue;
			}
		}
	}

	// Parses a hand in the form produced by toString(): melds, concealed tiles
	// (the last of which becomes the winning tile), four flags, the round and
	// seat winds and the style.
	public void parse(String handString) {
		// Nothing from the previous hand survives parsing.
		reset();
		int pos = 0;
		int lastTile = 0;
		boolean meldsDone = false;
		while (pos < handString.length()) {
			// Codes are two characters long; a single leftover character makes substring throw.
			String code = handString.substring(pos, pos + 2);
			boolean meldParsed = false;
			if (!meldsDone) {
				for (int type = 0; type < 11; type++) {
					if (code.compareTo(TileUtils.meldCodes[type]) == 0) {
						// If the next two characters are no tile code, no meld is added and the
						// same code is tried as a tile.
						String tileCode = handString.substring(pos + 2, pos + 4);
						for (int tile = 1; tile <= 34; tile++) {
							if (tileCode.compareTo(TileUtils.tileCodes[tile]) == 0) {
								addMeld(type, tile);
								pos += 4;
								meldParsed = true;
								break;
							}
						}
						break;
					}
				}
			}
			boolean tileParsed = false;
			if (!meldParsed) {
				// After the first non-meld code, meld codes are no longer recognised.
				meldsDone = true;
				for (int tile = 1; tile <= 34; tile++) {
					if (code.compareTo(TileUtils.tileCodes[tile]) == 0) {
						// lastTile lags one tile behind, which keeps the final tile out of the
						// concealed tiles.
						if (lastTile != 0) {
							addConcealed(lastTile);
						}
						pos += 2;
						tileParsed = true;
						lastTile = tile;
						break;
					}
				}
			}
			// The first code that is neither meld nor tile begins nine trailing characters: four
			// flags, two for each wind, one for style. If the string ends after the tiles, the
			// last tile is never added and no winning tile is set.
			if (!meldParsed && !tileParsed) {
				setWinTile(lastTile);
				firstFlag = handString.substring(pos, pos + 1).compareTo(TileUtils.boolCodes[1]) == 0;
				secondFlag = handString.substring(pos + 1, pos + 2).compareTo(TileUtils.boolCodes[1]) == 0;
				thirdFlag = handString.substring(pos + 2, pos + 3).compareTo(TileUtils.boolCodes[1]) == 0;
				fourthFlag = handString.substring(pos + 3, pos + 4).compareTo(TileUtils.boolCodes[1]) == 0;
				String roundCode = handString.substring(pos + 4, pos + 6);
				// A code other than a wind tile leaves the wind at 0.
				for (int tile = 28; tile <= 31; tile++) {
					if (roundCode.compareTo(TileUtils.tileCodes[tile]) == 0) {
						roundWind = tile;
						break;
					}
				}
				String seatCode = handString.substring(pos + 6, pos + 8);
				for (int tile = 28; tile <= 31; tile++) {
					if (seatCode.compareTo(TileUtils.tileCodes[tile]) == 0) {
						seatWind = tile;
						break;
					}
				}
				// Any character other than styleCodes[1] gives style 2.
				style = handString.substring(pos + 8, pos + 9).compareTo(TileUtils.styleCodes[1]) != 0 ? 2 : 1;
				return;
			}
		}
	}
	
	public void setFlags(boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag) {
		this.firstFlag = firstFlag;
		this.secondFlag = secondFlag;
		this.thirdFlag = thirdFlag;
		this.fourthFlag = fourthFlag;
	}

	// Sets the winning tile, if none is set yet
	public void setWinTile(int newWinTile) {
		// Later calls are ignored until clearWinTile sets winTile back to 0.
		if (noWinTile()) {
			winTile = newWinTile;
			handTiles[handSize++] = newWinTile;
		}
	}

	// Sets the round and seat winds
	public void setWinds(int newRoundWind, int newSeatWind) {
		this.roundWind = newRoundWind;
		this.seatWind = newSeatWind;
	}

	public boolean canAddConcealed() {
		// Concealed tiles plus three per meld reach at most 13 after adding; the winning tile
		// makes 14.
		return concealedCount + meldCount * 3 <= 12;
	}

	public boolean canAddMeld() {
		return concealedCount + meldCount * 3 <= 10;
	}

	public void setStyle(int newStyle) {
		this.style = newStyle;
	}


	// Returns the number of melds of the given type
	public int countMeld(int meldType) {
		int total = 0;
		for (int iMeld = 0; iMeld < meldCount; iMeld++) {
			if (meldType == meldTypes[iMeld]) {
				total++;
			}
		}
		return total;
	}

	public boolean noWinTile() {
		return winTile == 0;
	}

	public int meldTypeAt(int meldNo) {
		return meldTypes[meldNo];
	}

	public boolean getFirstFlag() {
		return firstFlag;
	}

	public int meldValueAt(int meldNo) {
		return meldValues[meldNo];
	}

	public boolean getSecondFlag() {
		return secondFlag;
	}

	// Return the number of identical tiles in the concealed tiles
	public int countConcealed(int tile) {
		int total = 0;
		for (int iTile = 0; iTile < concealedCount; iTile++) {
			if (tile == concealedTiles[iTile]) {
				total++;
			}
		}
		return total;
	}

	public boolean getThirdFlag() {
		return thirdFlag;
	}

	public int concealedAt(int tileNo) {
		return concealedTiles[tileNo];
	}

	public boolean getFourthFlag() {
		return fourthFlag;
	}

	public int getRoundWind() {
		return roundWind;
	}
	// Counts copies of a tile in the melds, the concealed tiles and the winning tile
	public int countTile(int tile) {
		int total = 0;
		// First deal with melds
		for (int iMeld = 0; iMeld < meldCount; iMeld++) {
			// A chow counts one at most, a pung three; every other type, kongs included, counts
			// four although handTiles holds three.
			if (1 == meldTypes[iMeld]) {
				if ((tile == (meldValues[iMeld] - 1)) ||
					(tile == meldValues[iMeld]) ||
					(tile == (meldValues[iMeld] + 1))) {
					total++;
				}
			}
			// Pung melds count three
			else if (3 == meldTypes[iMeld]) {
				if (tile == meldValues[iMeld]) {
					total += 3;
				}
			}
			// Any other meld counts four
			else {
				if (tile == meldValues[iMeld]) {
					total += 4;
				}
			}
		}
		// Now handle unmelded tiles
		for (int iTile = 0; iTile < concealedCount; iTile++) {
			if (tile == concealedTiles[iTile]) {
				total++;
			}
		}
		// And finally, the winning tile
		if (tile == winTile) {
			total++;
		}
		return total;
	}

	public int getSeatWind() {
		return seatWind;
	}

	/**
	 * Removes only the first matching entry of handTiles; concealedTiles and melds are untouched.
	 * Returns false if absent.
	 */
	boolean removeHandTile(int tile) {
		boolean removedTile = false;
		int iTile=0;
		while (iTile < handSize) {
			if (tile == handTiles[iTile]) {
				System.arraycopy(handTiles, iTile + 1, handTiles, iTile, handSize - iTile - 1);
				handSize--;
				removedTile = true;
				break;
			}
			iTile++;
		}
		return removedTile;
	}

	public int getStyle() {
		return style;
	}

	public int getMeldCount() {
		return meldCount;
	}

	public int getConcealedCount() {
		return concealedCount;
	}

	public int getWinTile() {
		return winTile;
	}

	/**
	 * Drops one copy from handTiles, so isFull turns false, and lets setWinTile take a new tile.
	 */
	boolean clearWinTile() {
		boolean removedTile = false;
		if (winTile != 0) {
			removeHandTile(winTile);
			winTile = 0;
			removedTile = true;
		}
		return removedTile;
	}

	// A full hand whose winning tile is not among the concealed tiles
	// and is not the fourth copy of its tile
	boolean isLastTileKindCandidate() {
		boolean indefinite = false;
		if (isFull() &&
			(countConcealed(winTile) == 0) &&
			(countTile(winTile) != 4)) {
			indefinite = true;
		}
		return indefinite;
	}

	boolean isLastTileKind() {
		// True when the winning tile is the fourth copy in the hand and none is concealed.
		boolean indefinite = false;
		if (isFull() &&
			(countTile(winTile) == 4) &&
			(countConcealed(winTile) == 0)) {
			indefinite = true;
		}
		return indefinite;
	}

	boolean isReplacementTileCandidate() {
		boolean indefinite = false;
		if (isFull() &&
			((countMeld(6) > 0) ||
			(countMeld(7) > 0)) &&
			(1 == style)) {
			indefinite = true;
		}
		return indefinite;
	}

	boolean isRobbingKongCandidate() {
		boolean indefinite = false;
		if (isFull() &&
			(countTile(winTile) == 1) &&
			(2 == style)) {
			indefinite = true;
		}
		return indefinite;
	}

	// True if exactly three copies of some wind tile (28 to 31) are in the hand,
	// unless all four winds have three copies
	boolean hasWindTriplet() {
		boolean valid = false;
		int eastCount=0, southCount=0, westCount=0, northCount=0;
		// Counted over handTiles, where a kong holds three copies, so a wind kong also counts as
		// three.
		for (int iTile = 0; iTile < handSize; iTile++) {
			if (28 == handTiles[iTile]) {
				eastCount++;
			}
			else if (29 == handTiles[iTile]) {
				southCount++;
			}
			else if (30 == handTiles[iTile]) {
				westCount++;
			}
			else if (31 == handTiles[iTile]) {
				northCount++;
			}
		}
		if (((eastCount == 3) ||
			(southCount == 3) ||
			(westCount == 3) ||
			(northCount == 3)) &&
			(!((eastCount == 3) &&
			(southCount == 3) &&
			(westCount == 3) &&
			(northCount == 3)))) {
			valid = true;
		}
		return valid;
	}

	boolean isFull() {
		// Kongs contribute three entries, so a complete hand always has exactly 14.
		return (handSize == 14);
	}

	@Override
	public String toString() {
		String temp="";
		for (int i = 0; i < meldCount; i++) {
			temp = temp + TileUtils.meldCodes[meldTypes[i]];
			temp = temp + TileUtils.tileCodes[meldValues[i]];
		}
		for (int i = 0; i < concealedCount; i++) {
			temp = temp + TileUtils.tileCodes[concealedTiles[i]];
		}
		// The winning tile is written last among the tiles, where parse takes it from.
		temp = temp + TileUtils.tileCodes[winTile];
		temp = temp + ((firstFlag == true) ? TileUtils.boolCodes[1] : TileUtils.boolCodes[0]);
		temp = temp + ((secondFlag == true) ? TileUtils.boolCodes[1] : TileUtils.boolCodes[0]);
		temp = temp + ((thirdFlag == true) ? TileUtils.boolCodes[1] : TileUtils.boolCodes[0]);
		temp = temp + ((fourthFlag == true) ? TileUtils.boolCodes[1] : TileUtils.boolCodes[0]);
		temp = temp + TileUtils.tileCodes[roundWind];
		temp = temp + TileUtils.tileCodes[seatWind];
		temp = temp + TileUtils.styleCodes[style];
		return temp;
	}


}

/*
 * Deals a practice mahjong hand, draws it on screen, collects the player's guess of its point
 * value and scores that guess against FanTable.evaluate, keeping a wins:losses tally. The next
 * button calls dealNewHand, which asks Hand.dealHands to fill the shared hand and then
 * refreshBoard to paint melds, concealed tiles, winning tile, winds and the four flag checkboxes.
 * The first press of the check button evaluates and records the result; later presses only reopen
 * the breakdown dialog until the next deal. Display and generation options live in static Settings
 * fields, which the settings dialog from the options menu edits through this activity's listener
 * callbacks. Game state survives recreation through the bundle: the hand goes out via toString and
 * comes back via parse.
 */
package com.fennorio.mjtrainer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import java.util.Random;

public class MahjongTrainerActivity extends Activity 
                                    implements OnClickListener, OnItemSelectedListener, OnCheckedChangeListener, OnSeekBarChangeListener
{
    
    /**
     * Plain tile images indexed by tile id. Index 0 holds em, the next 27 entries run in three
     * groups of nine, and seven more follow, so ids 1 to 34 map directly onto entries without any
     * offset.
     */
    private static final int[] tileImages = { R.drawable.em, 
		R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4, R.drawable.b5, R.drawable.b6, R.drawable.b7, R.drawable.b8, R.drawable.b9, 
		R.drawable.c1, R.drawable.c2, R.drawable.c3, R.drawable.c4, R.drawable.c5, R.drawable.c6, R.drawable.c7, R.drawable.c8, R.drawable.c9, 
		R.drawable.d1, R.drawable.d2, R.drawable.d3, R.drawable.d4, R.drawable.d5, R.drawable.d6, R.drawable.d7, R.drawable.d8, R.drawable.d9, 
		R.drawable.we, R.drawable.ws, R.drawable.ww, R.drawable.wn, R.drawable.dr, R.drawable.dg, R.drawable.dw };
    
    /**
     * Parallel to tileImages with the same indexing; these images are used wherever a tile must be
     * marked as the called one, in melds and for the winning tile.
     */
    private static final int[] calledTileImages = { R.drawable.em, 
		R.drawable.b1r, R.drawable.b2r, R.drawable.b3r, R.drawable.b4r, R.drawable.b5r, R.drawable.b6r, R.drawable.b7r, R.drawable.b8r, R.drawable.b9r, 
		R.drawable.c1r, R.drawable.c2r, R.drawable.c3r, R.drawable.c4r, R.drawable.c5r, R.drawable.c6r, R.drawable.c7r, R.drawable.c8r, R.drawable.c9r, 
		R.drawable.d1r, R.drawable.d2r, R.drawable.d3r, R.drawable.d4r, R.drawable.d5r, R.drawable.d6r, R.drawable.d7r, R.drawable.d8r, R.drawable.d9r, 
		R.drawable.wer, R.drawable.wsr, R.drawable.wwr, R.drawable.wnr, R.drawable.drr, R.drawable.dgr, R.drawable.dwr };

    /**
     * Parallel to tileImages with the same indexing; used only by showResultDialog for the waiting
     * tiles and the meld breakdown.
     */
    private static final int[] meldTileImages = { R.drawable.em, 
		R.drawable.b1s, R.drawable.b2s, R.drawable.b3s, R.drawable.b4s, R.drawable.b5s, R.drawable.b6s, R.drawable.b7s, R.drawable.b8s, R.drawable.b9s, 
		R.drawable.c1s, R.drawable.c2s, R.drawable.c3s, R.drawable.c4s, R.drawable.c5s, R.drawable.c6s, R.drawable.c7s, R.drawable.c8s, R.drawable.c9s, 
		R.drawable.d1s, R.drawable.d2s, R.drawable.d3s, R.drawable.d4s, R.drawable.d5s, R.drawable.d6s, R.drawable.d7s, R.drawable.d8s, R.drawable.d9s, 
		R.drawable.wes, R.drawable.wss, R.drawable.wws, R.drawable.wns, R.drawable.drs, R.drawable.dgs, R.drawable.dws };
    
    /**
     * View ids addressed as [meld row][slot]; slot 3 is filled only by kongs and is cleared for
     * chows and pungs.
     */
    private static final int[][] setImageViews = 
    { 
    	{ R.id.imageViewSet11, R.id.imageViewSet12, R.id.imageViewSet13, R.id.imageViewSet14 }, 
    	{ R.id.imageViewSet21, R.id.imageViewSet22, R.id.imageViewSet23, R.id.imageViewSet24 }, 
    	{ R.id.imageViewSet31, R.id.imageViewSet32, R.id.imageViewSet33, R.id.imageViewSet34 }, 
    	{ R.id.imageViewSet41, R.id.imageViewSet42, R.id.imageViewSet43, R.id.imageViewSet44 } 
    };

    /**
     * Sixteen concealed-tile slots: indices 0 to 8 form the upper nine-tile line and 9 to 15 the
     * lower seven-tile line, which refreshBoard addresses as i + 9.
     */
    private static final int[] handTileViews = 
    { 
    	R.id.imageViewTile1, 
    	R.id.imageViewTile2, 
    	R.id.imageViewTile3, 
    	R.id.imageViewTile4, 
    	R.id.imageViewTile5, 
    	R.id.imageViewTile6, 
    	R.id.imageViewTile7, 
    	R.id.imageViewTile8, 
    	R.id.imageViewTile9, 
    	R.id.imageViewTile10, 
    	R.id.imageViewTile11, 
    	R.id.imageViewTile12, 
    	R.id.imageViewTile13, 
    	R.id.imageViewTile14, 
    	R.id.imageViewTile15, 
    	R.id.imageViewTile16 
    };
    
    /**
     * Used only to choose which tile of a meld is drawn as called when both reverse and random
     * styles are on.
     */
    private final Random random = new Random();
       
    /**
     * Filled by fanTable.evaluate and then read by showResultDialog for waitings, meld structure
     * and fan counts.
     */
    private HandRecord handAnalysis = new HandRecord();
    
	/**
	 * Compared with computedPoints when the check button is pressed; this class only reads it
	 * after the initializer.
	 */
	int guessedPoints = 0;
	/**
	 * Kept so a later press of the check button can reopen the dialog without evaluating again; it
	 * is not saved in the bundle, so onCreate recomputes it on restore.
	 */
	private int computedPoints; 

	private final FanTable fanTable = new FanTable();
	private Hand hand = new Hand();
	
	/**
	 * Running tally shown as wins:losses and saved in the bundle once a hand has been dealt.
	 */
	private int playerWins = 0;
	private int playerLosses = 0;

    /**
     * True while a guess is awaited; false after the check, when the check button only shows the
     * result again.
     */
    boolean checkMode = true;
    /**
     * Stays true until the first deal; while true, onSaveInstanceState writes only this flag.
     */
    private boolean firstHand = true;

    private EditText pointsEditText;
    private CheckBox lastTileCheckBox;
    private CheckBox lastTileKindCheckBox;
    private CheckBox replacementTileCheckBox;
    private CheckBox robbingKongCheckBox;
    
    private Button backspaceButton;
    private Button nextButton;

    Button checkButton;
    
	/**
	 * The array index equals the digit that button appends to the points field.
	 */
	private Button[] digitButtons = new Button[10];
    /**
     * Inflated fresh each time the settings dialog opens and null before that; updateMeldSliders
     * and the reverse-checkbox branch dereference it, so both rely on the dialog being open.
     */
    private View settingsView;

    /** chow; with reverse style the called tile is drawn rotated */
    private void showChowTiles( int index, int tileID )
    {
    	// tileID is the middle tile of the run, so the three images are tileID - 1, tileID and
    	// tileID + 1. In reverse style the called tile always sits in slot 0 and the other two
    	// follow in ascending order; without random style the lowest tile is treated as called.
    	if ( Settings.reverseStyle )
    	{        		
			if ( Settings.randomStyle )
			{        			
				// Picks which of the three tiles was called; for tileID 5 with pattern 2 the slots
				// show called 6, then 4, then 5.
				final int handPattern = random.nextInt(3);
				if ( handPattern == 0 )
				{	
	    			((ImageView)findViewById(setImageViews[index][0])).setImageResource( calledTileImages[ (tileID  - 1) ] );
	        		((ImageView)findViewById(setImageViews[index][1])).setImageResource( tileImages[ tileID ] );
					((ImageView)findViewById(setImageViews[index][2])).setImageResource( tileImages[ (tileID + 1) ] );
				}	
				else if ( handPattern == 1 )
				{	
	    			((ImageView)findViewById(setImageViews[index][0])).setImageResource( calledTileImages[ tileID ] );
	        		((ImageView)findViewById(setImageViews[index][1])).setImageResource( tileImages[ (tileID  - 1) ] );
					((ImageView)findViewById(setImageViews[index][2])).setImageResource( tileImages[ (tileID + 1) ] );
				}
				else
				{	
	    			((ImageView)findViewById(setImageViews[index][0])).setImageResource( calledTileImages[ (tileID + 1) ] );
	        		((ImageView)findViewById(setImageViews[index][1])).setImageResource( tileImages[ (tileID  - 1) ] );
					((ImageView)findViewById(setImageViews[index][2])).setImageResource( tileImages[ tileID ] );
				}	
			}
			else
			{
    			((ImageView)findViewById(setImageViews[index][0])).setImageResource( calledTileImages[ (tileID  - 1) ] );
        		((ImageView)findViewById(setImageViews[index][1])).setImageResource( tileImages[ tileID ] );
				((ImageView)findViewById(setImageViews[index][2])).setImageResource( tileImages[ (tileID + 1) ] );
			}
    	}
    	else
    	{
			((ImageView)findViewById(setImageViews[index][0])).setImageResource( tileImages[ (tileID  - 1) ] );
			((ImageView)findViewById(setImageViews[index][1])).setImageResource( tileImages[ tileID ] );
			((ImageView)findViewById(setImageViews[index][2])).setImageResource( tileImages[ (tileID + 1) ] );
    	}
		((ImageView)findViewById(setImageViews[index][3])).setImageDrawable(null);
    }
    
    /** pung */
    private void showPungTiles( int index, int tileID )
    {
    	// The default of 3 lies outside the loop's 0 to 2 range, so in normal style no tile is
    	// drawn as called.
    	int calledIndex = 3;
    	if ( Settings.reverseStyle )
    	{
			if ( Settings.randomStyle )
			{
				// Any of the three positions may hold the called tile.
				calledIndex = random.nextInt(3);
			}
			else
			{
				// Fixed reverse style marks the middle tile.
				calledIndex = 1;
			}
    	}
		
		for ( int i = 0; i < 3; i++ )
		{
			if ( i == calledIndex )
			{
				((ImageView) findViewById(setImageViews[index][i])).setImageResource(calledTileImages[tileID]);
			}
			else
			{
				((ImageView) findViewById(setImageViews[index][i])).setImageResource(tileImages[tileID]);
			}
		}
		((ImageView)findViewById(setImageViews[index][3])).setImageDrawable(null);    
	}

    /** exposed kong */
    private void showKongTiles( int index, int tileID )
    {
    	// The default of 4 lies outside the loop's 0 to 3 range, so in normal style all four tiles
    	// use plain images.
    	int calledIndex = 4;
    	if ( Settings.reverseStyle )
    	{
			if ( Settings.randomStyle )
			{
				// Any of the four positions may hold the called tile.
				calledIndex = random.nextInt(4);
			}
			else
			{
				// Fixed reverse style marks the third tile.
				calledIndex = 2;
			}
    	}
		
		for ( int i = 0; i < 4; i++ )
		{
			if ( i == calledIndex )
			{
				((ImageView) findViewById(setImageViews[index][i])).setImageResource(calledTileImages[tileID]);
			}
			else
			{
				((ImageView) findViewById(setImageViews[index][i])).setImageResource(tileImages[tileID]);
			}
		}
	}
    
    /** concealed kong */
    private void showConcealedKongTiles( int index, int tileID )
    {
    	// Reverse style shows all four tiles with plain faces; the other branch puts tileImages[0]
    	// in the two outer slots and the tile itself in the inner two.
    	if ( Settings.reverseStyle )
    	{        		
			((ImageView)findViewById(setImageViews[index][0])).setImageResource( tileImages[tileID] );
			((ImageView)findViewById(setImageViews[index][1])).setImageResource( tileImages[tileID] );
			((ImageView)findViewById(setImageViews[index][2])).setImageResource( tileImages[tileID] );
			((ImageView)findViewById(setImageViews[index][3])).setImageResource( tileImages[tileID] );
    	}
    	else
    	{
			((ImageView)findViewById(setImageViews[index][0])).setImageResource( tileImages[0] );
			((ImageView)findViewById(setImageViews[index][1])).setImageResource( tileImages[tileID] );
			((ImageView)findViewById(setImageViews[index][2])).setImageResource( tileImages[tileID] );
			((ImageView)findViewById(setImageViews[index][3])).setImageResource( tileImages[0] );
    	}
	}
    
    /** update sliders to fit the settings */
    private void updateMeldSliders()
    {
    	((SeekBar)settingsView.findViewById(R.id.seekBarChows)).setProgress(Settings.chowFrequency);
    	((SeekBar)settingsView.findViewById(R.id.seekBarPungs)).setProgress(Settings.pungFrequency);
    	((SeekBar)settingsView.findViewById(R.id.seekBarKongs)).setProgress(Settings.mixFrequency);
    	((TextView)settingsView.findViewById(R.id.textViewChows)).setText((Settings.chowFrequency * 10) + " %");
    	((TextView)settingsView.findViewById(R.id.textViewPungs)).setText((Settings.pungFrequency * 10) + " %");
    	((TextView)settingsView.findViewById(R.id.textViewKongs)).setText((Settings.mixFrequency * 10) + " %");
    }
    
    /** Make a new hand and restart the game */
    private void dealNewHand()
    {
	    // Cleared here so that from now on onSaveInstanceState stores the score, the mode and the
	    // hand.
	    firstHand = false;
	    
	    // Refills the existing hand object in place, using the minimum score from Settings.
	    Hand.dealHands(hand, Settings.minScore);

		refreshBoard();
		
		// Check is disabled and next stays disabled until the hand has been checked; nothing in
		// this class re-enables check for a new deal.
		checkButton.setText(R.string.check_hand);
		checkButton.setEnabled(false);
		nextButton.setText(R.string.next_hand);
		nextButton.setEnabled(false);
		
		// Digits are on for typing a guess, but backspace starts off.
		setKeypadEnabled(true, false);
	    pointsEditText.setText("");
	    pointsEditText.setEnabled(true);

	    // Returns the check button to its evaluate-and-score role.
	    checkMode = true;
    }
    
	/** enable or disable the keypad buttons; BS is handled separately */
	void setKeypadEnabled(boolean digits, boolean bs)
	{
		// Applies one state to all ten digit buttons; backspace gets its own flag because on a
		// fresh deal it starts disabled while the digits are enabled.
		for ( int i = 0; i < digitButtons.length; i++ )
		{
			digitButtons[i].setEnabled(digits);
		}
		backspaceButton.setEnabled(bs);
   	}
	
	/** change looks according to the current hand */
    private void refreshBoard()
    {
    	// Draws each meld into its own row of setImageViews, choosing the drawer from the meld
    	// type code.
    	for ( int i = 0; i < hand.getMeldCount(); i++ )
    	{
    		final int setType = hand.meldTypeAt(i);
    		final int setValue = hand.meldValueAt(i);
    		// 1: chow, 3: pung, 6: exposed kong, anything else: concealed kong
    		if ( 1 == setType )
    		{
    			showChowTiles(i, setValue);
    		}
    		else if ( 3 == setType )
    		{
	    		showPungTiles(i, setValue);
    		}
    		else if ( 6 == setType )
    		{
	    		showKongTiles(i, setValue);
    		}
    		else
    		{
	    		showConcealedKongTiles(i, setValue);
    		}
    	}
    	// Blanks every slot in the rows beyond the hand's meld count, so tiles from a previous
    	// hand do not remain.
    	for ( int i = hand.getMeldCount(); i < 4; i++ )
    	{
    		for ( int j = 0; j < 4; j++ )
    		{
    			((ImageView)findViewById(setImageViews[i][j])).setImageDrawable(null);
    		}
    	}
    	/** The game utilizes two visual formats for concealed tiles. */
    	if (hand.getConcealedCount() > 7)
    	{        		
        	/** 
        	 * Two lines: the tiles are split at a suit change at or before the ninth tile;
        	 * if there is none, the first nine tiles fill the first line.
        	 */
        	int next = 9;
    		// Lowest split point the search may reach; with 13 tiles it is 6, which keeps the
    		// lower line at no more than 13 - 6 = 7 tiles.
    		int minhand = 3; 
    		if (hand.getConcealedCount() == 13)
    		{
    			minhand = 6;
    		}
        	
        	// Walks next downward from 9 until tiles next - 1 and next differ in suit. For 13
        	// tiles whose suit changes between indices 6 and 7, the walk stops at next = 7. If it
        	// drops below minhand, it resets to 9 and splits after nine tiles.
        	for ( ; ; )
    		{
        		if ( next < minhand )
        		{
        			next = 9;
        			break;
        		}
        		if (TileUtils.suitIndex(hand.concealedAt(next - 1)) != TileUtils.suitIndex(hand.concealedAt(next)))
        		{
        			break;
        		}
        		next--;
    		}
        		
    		// Fills the upper line with tiles 0 to next - 1 and blanks the rest of its nine slots.
    		for ( int i = 0; i < next ; i++)
    		{
    			((ImageView)findViewById(handTileViews[i])).setImageResource(tileImages[hand.concealedAt(i)]);
    		}
    		for ( int i = next; i < 9 ; i++)
    		{
    			((ImageView)findViewById(handTileViews[i])).setImageDrawable(null);
    		}
    		        		
    		// Tile i goes to lower slot i - next. In the 13-tile example, tiles 7 to 12 land in
    		// handTileViews 9 to 14.
    		for ( int i = next; i < hand.getConcealedCount() ; i++)
    		{
    			((ImageView)findViewById(handTileViews[i + 9 - next])).setImageResource(tileImages[hand.concealedAt(i)]);
    		}
    		// Counts lower-line positions from the first unused one, so in the example only slot
    		// 15 (position 6) is blanked.
    		for ( int i = hand.getConcealedCount() - next; i < 7 ; i++)
    		{
    			((ImageView)findViewById(handTileViews[i + 9])).setImageDrawable(null);
    		}
    	}
    	else
    	{
    		// Hands of seven or fewer concealed tiles use only the lower line, starting from its
    		// left end.
    		for ( int i = 0; i < 9; i++ ) // nine-tile line stays empty
    		{
    			((ImageView)findViewById(handTileViews[i])).setImageDrawable(null);
    		}        		
    		for ( int i = 0; i < hand.getConcealedCount(); i++ ) // seven-tile line => left aligned
    		{
    			((ImageView)findViewById(handTileViews[i + 9])).setImageResource(tileImages[hand.concealedAt(i)]);
    		}
    		for ( int i = hand.getConcealedCount(); i < 7; i++ ) // empty slots
    		{
    			((ImageView)findViewById(handTileViews[i + 9])).setImageDrawable(null);
    		}
    	}

    	// Hand style 1 shows the winning tile with its plain image; any other style uses the
    	// called image.
    	if ( hand.getStyle() == 1 )
    	{
    		((ImageView)findViewById(R.id.imageViewWinningTile)).setImageResource( tileImages[hand.getWinTile()] );
    	}
    	else
    	{
    		((ImageView)findViewById(R.id.imageViewWinningTile)).setImageResource( calledTileImages[hand.getWinTile()] );
    	}
    	
    	((ImageView)findViewById(R.id.imageViewRoundWind)).setImageResource( tileImages[hand.getRoundWind()] );
    	((ImageView)findViewById(R.id.imageViewSeatWind)).setImageResource( tileImages[hand.getSeatWind()] );
    	
		// The checkboxes mirror the hand's four flags, and only the set ones are enabled, so flags
		// that are off appear greyed out.
		lastTileCheckBox.setChecked(hand.getFirstFlag());
		lastTileKindCheckBox.setChecked(hand.getSecondFlag());
		replacementTileCheckBox.setChecked(hand.getThirdFlag());
		robbingKongCheckBox.setChecked(hand.getFourthFlag());

		lastTileCheckBox.setEnabled(hand.getFirstFlag());
		lastTileKindCheckBox.setEnabled(hand.getSecondFlag());
		replacementTileCheckBox.setEnabled(hand.getThirdFlag());
		robbingKongCheckBox.setEnabled(hand.getFourthFlag());
        
    	// With no melds, the first slot of row 0 shows the tr drawable; with exactly two melds,
    	// the first slot of row 2 does.
    	if ( hand.getMeldCount() == 0 ) 
    	{
    		((ImageView)findViewById( setImageViews[0][0] )).setImageResource( R.drawable.tr );
    	}
    	if ( hand.getMeldCount() == 2 ) 
    	{
    		((ImageView)findViewById( setImageViews[2][0] )).setImageResource( R.drawable.tr );
    	}

    	// Moves 10 pixels of bottom padding between the two layouts, depending on whether there
    	// are more than one meld.
    	findViewById( R.id.linearLayoutTiles1 ).setPadding(0, 0, 0, (hand.getMeldCount() <= 1) ? 10 : 0);
    	findViewById( R.id.linearLayoutSets2 ).setPadding(0, 0, 0, (hand.getMeldCount() <= 1) ? 0 : 10);
    }

	/** field names for the bundle */
	private static final String FIRSTHAND = "FIRSTHAND";
	/**
	 * Score, mode and hand keys are written only after a deal; FIRSTHAND is always written.
	 */
	private static final String SCOREPLUS = "SCOREPLUS";
	private static final String SCOREMINUS = "SCOREMINUS";
	private static final String HAND = "HAND";
	private static final String CHECKMODE = "CHECKMODE";

	@Override
	protected void onSaveInstanceState( Bundle outState ) 
	{
		super.onSaveInstanceState(outState);
		
		// Read back first in onCreate to decide whether the remaining keys exist.
		outState.putBoolean(FIRSTHAND, firstHand);
		
		if ( !firstHand )
		{	        
		    outState.putInt(SCOREPLUS, playerWins);
		    outState.putInt(SCOREMINUS, playerLosses);
		    outState.putBoolean(CHECKMODE, checkMode);

		    // The hand travels as its string form, which onCreate hands to Hand.parse.
		    outState.putString(HAND, hand.toString());
		}
	}

	@Override
	public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
	{
		// Handles the settings dialog checkboxes by view id and writes each choice straight into
		// Settings.
		final int id = buttonView.getId();
		if ( id == R.id.checkBoxMinPoints )
		{
			Settings.setMinPoints(isChecked);
		}
		else if ( id == R.id.checkBoxReverse )
		{
			Settings.reverseStyle = isChecked;
			// The random-placement option only matters in reverse style, so its checkbox follows
			// the reverse state.
			settingsView.findViewById(R.id.checkBoxRandom).setEnabled(isChecked);
		}
		else if ( id == R.id.checkBoxRandom )
		{
			Settings.randomStyle = isChecked;
		}
		else if ( id == R.id.checkBoxKeyboard )
		{
			Settings.screenKeyboard = isChecked;
			// INVISIBLE hides the keypad but keeps its space. Making the points field unfocusable
			// means input then has to come from the on-screen keypad.
			findViewById(R.id.tableLayoutKeyboard).setVisibility( isChecked ? LinearLayout.VISIBLE : LinearLayout.INVISIBLE );
			findViewById(R.id.editTextPoints).setFocusable( !isChecked );
			findViewById(R.id.editTextPoints).setFocusableInTouchMode( !isChecked );
		}
	}
			
	@Override
	public void onClick(View v) 
	{
		// Next deals a new hand; check either scores the guess or reopens the result; anything
		// else is backspace or a digit.
		if ( v == nextButton )
		{
			dealNewHand();
		}
		else if ( v == checkButton )
		{
			if ( checkMode )
			{
				// Fills handAnalysis and returns the hand's point total.
				computedPoints = fanTable.evaluate(hand, handAnalysis);
				
		        // The dialog is built before the score changes, using the guess as it stands at
		        // this moment.
		        showResultDialog( handAnalysis, computedPoints, guessedPoints );
			
				// Only an exact match counts as a win; any other guess, including an empty one
				// that leaves guessedPoints unchanged, counts as a loss.
				if ( guessedPoints == computedPoints )
				{
					playerWins++;
				}
				else
				{
					playerLosses++;
				}

		        ((TextView)findViewById( R.id.textViewScore )).setText( "" + playerWins + ":" + playerLosses );
				
				// From here on the check button only reopens the result, and input is locked until
				// the next deal.
				checkButton.setText(R.string.show_hand);
				pointsEditText.setEnabled(false);

		        setKeypadEnabled(false, false);
				nextButton.setEnabled(true);
		        checkMode = false;
			}
			else
			{
		        // A negative guess tells showResultDialog to skip the comparison and show the OK
		        // title.
		        showResultDialog( handAnalysis, computedPoints, -1 );
			}
		}
		else if ( v == backspaceButton )
		{
			// Does nothing on an empty field; otherwise it deletes the last character in place on
			// the field's Editable.
			if ( pointsEditText.length() > 0 )
			{
		        Editable s = pointsEditText.getText();
		        s.delete(s.length() - 1, s.length());
		        pointsEditText.setText(s);
			}
		}
		else // digit
		{
			// Finds which digit button was pressed and appends its index as text.
			for ( int k = 0; k < digitButtons.length; k++ )
			{
				if ( v == digitButtons[k] )
				{
			        pointsEditText.append("" + k);
					break;
				}
			}
		}
	}
	
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        /** 
         * frequency labels for the settings spinners
         */
		Settings.labels[0] = getResources().getString(R.string.never);
		Settings.labels[1] = getResources().getString(R.string.rare);
		Settings.labels[2] = getResources().getString(R.string.sometimes);
		Settings.labels[3] = getResources().getString(R.string.often);
		
        setContentView(R.layout.main);
        
        nextButton = (Button) findViewById(R.id.buttonNext);
        nextButton.setOnClickListener(this);
        checkButton = (Button) findViewById(R.id.buttonCheck);
        checkButton.setOnClickListener(this);
        pointsEditText = (EditText) findViewById(R.id.editTextPoints);
        // Every edit of the points field, including keypad appends and backspace, passes through
        // pointsWatcher.
        pointsEditText.addTextChangedListener(pointsWatcher);
        lastTileCheckBox = (CheckBox) findViewById(R.id.checkBoxLastTile);
        lastTileKindCheckBox = (CheckBox) findViewById(R.id.checkBoxLastTileKind);
        replacementTileCheckBox = (CheckBox) findViewById(R.id.checkBoxReplacementTile);
        robbingKongCheckBox = (CheckBox) findViewById(R.id.checkBoxRobbingKong);
        
        digitButtons[0] = (Button) findViewById(R.id.button0);
        digitButtons[1] = (Button) findViewById(R.id.button1);
        digitButtons[2] = (Button) findViewById(R.id.button2);
        digitButtons[3] = (Button) findViewById(R.id.button3);
        digitButtons[4] = (Button) findViewById(R.id.button4);
        digitButtons[5] = (Button) findViewById(R.id.button5);
        digitButtons[6] = (Button) findViewById(R.id.button6);
        digitButtons[7] = (Button) findViewById(R.id.button7);
        digitButtons[8] = (Button) findViewById(R.id.button8);
        digitButtons[9] = (Button) findViewById(R.id.button9);
        for ( Button digitButton : digitButtons )
        {
        	digitButton.setOnClickListener(this);
        }
        backspaceButton = (Button) findViewById(R.id.buttonBS);
        backspaceButton.setOnClickListener(this);

		// Applies the saved keyboard option at startup, in the same way as the settings checkbox
		// does.
		findViewById(R.id.tableLayoutKeyboard).setVisibility( Settings.screenKeyboard ? LinearLayout.VISIBLE : LinearLayout.INVISIBLE );
		findViewById(R.id.editTextPoints).setFocusable( !Settings.screenKeyboard );

        /** 
         * to restore the hand...
         */
        if ( savedInstanceState != null )
        {
        	// A missing key reads as false, so a bundle without this key is treated as a dealt
        	// game.
        	firstHand = savedInstanceState.getBoolean(FIRSTHAND);
        	
        	if ( ! firstHand )
        	{
        		playerWins = savedInstanceState.getInt(SCOREPLUS);
        		playerLosses = savedInstanceState.getInt(SCOREMINUS);
        		checkMode = savedInstanceState.getBoolean(CHECKMODE);
        		// Rebuilds the hand from its saved string before refreshBoard draws it.
        		hand.parse(savedInstanceState.getString(HAND));
        	
		        refreshBoard();
		        
		        /** 
				 * restore the controls to the saved game state
		         */
		        
				nextButton.setText(R.string.next_hand);
	        	// Restores the buttons: in guess mode next is off and input is on; in show mode
	        	// the reverse.
	        	nextButton.setEnabled(!checkMode);
			    pointsEditText.setEnabled(checkMode);
			    // Unlike dealNewHand, restore enables backspace together with the digits in guess
			    // mode.
			    setKeypadEnabled(checkMode, checkMode);
				if ( checkMode )
				{
					// The partly typed guess is not saved, so the field starts empty.
					pointsEditText.setText("");
				}
				else
				{
					// handAnalysis and computedPoints are not in the bundle, so they are
					// recomputed here, and check is enabled so the result can be reopened.
					computedPoints = fanTable.evaluate(hand, handAnalysis);
					checkButton.setEnabled(true);
				}
				
				checkButton.setText(checkMode ? R.string.check_hand : R.string.show_hand);

		        ((TextView)findViewById( R.id.textViewScore )).setText( playerWins + ":" + playerLosses );
        	}	
        }
        else if (getIntent().hasExtra("FROM_HELP"))
        {
        	// Without saved state, a hand is dealt here only when the starting intent carries
        	// FROM_HELP; otherwise nothing is dealt in onCreate.
        	dealNewHand();
        }
    }

    /** Called to display the activities's menu. */
    @Override
    public boolean onCreateOptionsMenu( Menu menu )
    {
    	// Item ids 0 and 1 are the values onOptionsItemSelected tests for settings and help.
    	menu.add(0, 0, 0, R.string.settings);
    	menu.add(0, 1, 0, R.string.help);
    	return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	// Static Settings fields are persisted when the activity is destroyed.
    	Settings.saveSettings(this);
    }

    /**
     * Created as the activity is constructed, so it already exists when onCreate attaches it to
     * the points field.
     */
    private TextWatcher pointsWatcher = new NumberInputWatcher( this );
    
	/** method that takes action after an item in the activity has been selected. */
	@Override
	public void onItemSelected( AdapterView adapter, View view, int pos, long id ) 
	{
		// pos indexes Settings.labels, so it ranges from 0 to 3.
		if ( adapter.getId() == R.id.spinnerSpecialHands )
		{
			Settings.specialFrequency = pos;
		}
		else if ( adapter.getId() == R.id.spinnerSpecialFans )
		{
			Settings.flagFrequency = pos;
		}
		// Runs after either spinner changes, so the derived ratios always follow the latest
		// frequencies.
		Settings.updateRatios();
    }

	/** method stub that fakes an empty body for an event in the activity */
    @Override
    @SuppressWarnings("rawtypes")
	public void onNothingSelected( AdapterView arg0 )
    {
    	
    }

    /**
     * Handles item selections.
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // Returns true for the two known item ids and false for any other.
        boolean handled = false;

        if ( item.getItemId() == 0 )
        {
           	AlertDialog.Builder builder = new AlertDialog.Builder(this);
        	builder.setTitle(R.string.settings);

        	// A fresh settings view is inflated on every opening, and settingsView is replaced
        	// with it.
        	settingsView = getLayoutInflater().inflate(R.layout.settings_layout, 
                                       (ViewGroup) findViewById(R.id.ScrollViewSettings));
            
        	((SeekBar) settingsView.findViewById(R.id.seekBarHandType)).setProgress(Settings.meldFrequency);
        	
			// Progress values are set before the seek bar listeners are attached, so these writes
			// do not reach onProgressChanged.
			updateMeldSliders();
            
            ((SeekBar) settingsView.findViewById(R.id.seekBarHandType)).setOnSeekBarChangeListener(this);

            ((SeekBar) settingsView.findViewById(R.id.seekBarChows)).setOnSeekBarChangeListener(this);
            ((SeekBar) settingsView.findViewById(R.id.seekBarPungs)).setOnSeekBarChangeListener(this);
            ((SeekBar) settingsView.findViewById(R.id.seekBarKongs)).setOnSeekBarChangeListener(this);
            
        	// One adapter over Settings.labels serves both spinners.
        	final ArrayAdapter<String> adapter = new ArrayAdapter<String>( this, android.R.layout.simple_spinner_item, Settings.labels );
        	adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item );
        	
        	Spinner spinner = (Spinner) settingsView.findViewById(R.id.spinnerSpecialHands); 
        	spinner.setOnItemSelectedListener(this);
        	spinner.setAdapter(adapter);
        	spinner.setSelection(Settings.specialFrequency);
        	spinner = (Spinner) settingsView.findViewById(R.id.spinnerSpecialFans); 
        	spinner.setOnItemSelectedListener(this);
        	spinner.setAdapter(adapter);
        	spinner.setSelection(Settings.flagFrequency);
        	
            ((CheckBox) settingsView.findViewById(R.id.checkBoxMinPoints)).setChecked(Settings.minPoints);
            ((CheckBox) settingsView.findViewById(R.id.checkBoxKeyboard)).setChecked(Settings.screenKeyboard);
            ((CheckBox) settingsView.findViewById(R.id.checkBoxReverse)).setChecked(Settings.reverseStyle);
            ((CheckBox) settingsView.findViewById(R.id.checkBoxRandom)).setEnabled(Settings.reverseStyle);
            ((CheckBox) settingsView.findViewById(R.id.checkBoxRandom)).setChecked(Settings.randomStyle);

            ((CheckBox) settingsView.findViewById(R.id.checkBoxKeyboard)).setOnCheckedChangeListener(this);
            ((CheckBox) settingsView.findViewById(R.id.checkBoxMinPoints)).setOnCheckedChangeListener(this);
            ((CheckBox) settingsView.findViewById(R.id.checkBoxReverse)).setOnCheckedChangeListener(this);
            ((CheckBox) settingsView.findViewById(R.id.checkBoxRandom)).setOnCheckedChangeListener(this);

            builder.setView( settingsView );
            AlertDialog dialog = builder.create();
        	dialog.setOwnerActivity(this);
        	dialog.show();
            
            handled = true;
        }
        else if ( item.getItemId() == 1 )
        {
	        // FROM_MENU marks that the help screen was opened from this menu.
	        Intent intent = new Intent();
	        intent.setClass(this, HelpActivity.class);
	        intent.putExtra( "FROM_MENU", true );
	        startActivity(intent);
	        handled = true;
        }

        return handled;
    }

	@Override
	public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) 
	{
		// The hand-type slider saves its value on any change. The other three save only on user
		// drags, because updateMeldSliders calls setProgress on them, and that would re-enter this
		// method without the guard.
		if (       seekBar.getId() == R.id.seekBarHandType )
		{
			Settings.setMeldFrequency(progress);
		}
		else if ( seekBar.getId() == R.id.seekBarChows )
		{
			if ( fromUser )
			{
				// After saving, all three sliders and their labels are reread from Settings;
				// progress 4 shows as "40 %".
				Settings.setChowFrequency(progress);
				updateMeldSliders();
			}
		}
		else if ( seekBar.getId() == R.id.seekBarPungs )
		{
			if ( fromUser )
			{
				Settings.setPungFrequency(progress);
				updateMeldSliders();
			}
		}
		else if ( seekBar.getId() == R.id.seekBarKongs )
		{
			if ( fromUser )
			{
				Settings.setMixFrequency(progress);
				updateMeldSliders();
			}
		}
	}

	@Override
	public void onStartTrackingTouch( SeekBar seekBar ) 
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
	}

	/**
	 * Builds the breakdown dialog in code: a result line, then waiting tiles, meld tiles with
	 * labels under them, and a fan table with totals. A negative guessedPoints means no comparison
	 * is shown.
	 */
	private void showResultDialog( HandRecord analysis, int calculatedPoints, int guessedPoints )
	{
		LinearLayout mainLayout = new LinearLayout(this);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setPadding(10, 10, 10, 10);

		TextView points = new TextView(this);
		points.setTextSize(TypedValue.COMPLEX_UNIT_MM, 4);
		// The short message is used when there is nothing to compare or the guess was right;
		// otherwise both values are shown.
		if ( ( guessedPoints < 0 ) || ( calculatedPoints == guessedPoints ) )
		{
			points.setText(getResources().getString(R.string.result1) + calculatedPoints + getResources().getString(R.string.result12));
		}
		else
		{
			points.setText(getResources().getString(R.string.result1) + calculatedPoints + getResources().getString(R.string.result22) + guessedPoints + getResources().getString(R.string.result23));
		}

		mainLayout.addView(points);

		ScrollView scroll = new ScrollView(this);
		
		LinearLayout resultLayout = new LinearLayout(this);
		resultLayout.setOrientation(LinearLayout.VERTICAL);

		/** waitings */
		TextView waitingsLabel = new TextView(this);
		waitingsLabel.setText(R.string.waitings);
		waitingsLabel.setTypeface(null, Typeface.BOLD);
		resultLayout.addView(waitingsLabel);
			
		LinearLayout waitingsLayout = new LinearLayout(this);
		waitingsLayout.setOrientation(LinearLayout.HORIZONTAL);

		// One image for each waiting tile, in the order that evaluate stored them.
		for ( int i = 0; i < analysis.waitingCount; i++ )
		{
			ImageView tileImage = new ImageView(this);
			tileImage.setImageResource(meldTileImages[analysis.waitings[i]]);
			waitingsLayout.addView(tileImage);
		}	
		resultLayout.addView(waitingsLayout);

		/** melds; types: 1 chow, 2 knitted, 3 pung, 4 kong, 5 pair, 8 orphans, 9 greater honors, 10 lesser honors */
		TextView structureLabel = new TextView(this);
		structureLabel.setText(R.string.structure);
		structureLabel.setTypeface(null, Typeface.BOLD);
		resultLayout.addView(structureLabel);

		TableLayout table = new TableLayout(this);
		TableRow row = new TableRow(this);
		LayoutParams lp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LayoutParams lp2 = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp2.leftMargin = 3;
		int columns = 0;
		
		// Each meld's first tile gets lp2, with a 3 pixel left margin that separates it from the
		// previous meld, except for meld 0; tiles inside a meld use lp. columns counts the tiles
		// placed in the row.
		for ( int i = 0; i < analysis.meldCount; i++ )
		{
			if ( analysis.meldTypes[i] == 1 )
			{
				final ImageView tileImage = new ImageView(this);
				// A chow's value is its middle tile, so value 5 draws 4, 5 and 6.
				tileImage.setImageResource(meldTileImages[analysis.meldValues[i] - 1]);
				if ( i == 0 )
				{
					row.addView(tileImage, lp);
				}
				else
				{
					row.addView(tileImage, lp2);
				}
				
				final ImageView tileImage2 = new ImageView(this);
				tileImage2.setImageResource(meldTileImages[analysis.meldValues[i]]);
				row.addView(tileImage2, lp);
				
				final ImageView tileImage3 = new ImageView(this);
				tileImage3.setImageResource(meldTileImages[analysis.meldValues[i] + 1]);
				row.addView(tileImage3, lp);
				
				columns += 3;
			}
			else if ( analysis.meldTypes[i] == 3 )
			{
				final ImageView tileImage = new ImageView(this);
				tileImage.setImageResource(meldTileImages[analysis.meldValues[i]]);
				if ( i == 0 )
				{
					row.addView(tileImage, lp);
				}
				else
				{
					row.addView(tileImage, lp2);
				}
				
				final ImageView tileImage2 = new ImageView(this);
				tileImage2.setImageResource(meldTileImages[analysis.meldValues[i]]);
				row.addView(tileImage2, lp);
				
				final ImageView tileImage3 = new ImageView(this);
				tileImage3.setImageResource(meldTileImages[analysis.meldValues[i]]);
				row.addView(tileImage3, lp);
				
				columns += 3;
			}
			else if ( analysis.meldTypes[i] == 4 )
			{
				final ImageView tileImage = new ImageView(this);
				tileImage.setImageResource(meldTileImages[analysis.meldValues[i]]);
				if ( i == 0 )
				{
					row.addView(tileImage, lp);
				}
				else
				{
					row.addView(tileImage, lp2);
				}
				
				final ImageView tileImage2 = new ImageView(this);
				tileImage2.setImageResource(meldTileImages[analysis.meldValues[i]]);
				row.addView(tileImage2, lp);
				
				final ImageView tileImage3 = new ImageView(this);
				tileImage3.setImageResource(meldTileImages[analysis.meldValues[i]]);
				row.addView(tileImage3, lp);
				
				final ImageView tileImage4 = new ImageView(this);
				tileImage4.setImageResource(meldTileImages[analysis.meldValues[i]]);
				row.addView(tileImage4, lp);
				
				columns += 4;
			}
			else if ( analysis.meldTypes[i] == 2 )
			{
				final ImageView tileImage = new ImageView(this);
				// Knitted tiles are three ids apart around the stored value, so value 14 draws 11,
				// 14 and 17.
				tileImage.setImageResource(meldTileImages[analysis.meldValues[i] - 3]);
				if ( i == 0 )
				{
					row.addView(tileImage, lp);
				}
				else
				{
					row.addView(tileImage, lp2);
				}
				
				final ImageView tileImage2 = new ImageView(this);
				tileImage2.setImageResource(meldTileImages[analysis.meldValues[i]]);
				row.addView(tileImage2, lp);
				
				final ImageView tileImage3 = new ImageView(this);
				tileImage3.setImageResource(meldTileImages[analysis.meldValues[i] + 3]);
				row.addView(tileImage3, lp);
				
				columns += 3;
			}
			else if ( analysis.meldTypes[i] == 5 )
			{
				final ImageView tileImage = new ImageView(this);
				tileImage.setImageResource(meldTileImages[analysis.meldValues[i]]);
				if ( i == 0 )
				{
					row.addView(tileImage, lp);
				}
				else
				{
					row.addView(tileImage, lp2);
				}
				
				final ImageView tileImage2 = new ImageView(this);
				tileImage2.setImageResource(meldTileImages[analysis.meldValues[i]]);
				row.addView(tileImage2, lp);
				
				columns += 2;
			}
		}

		// With four melds the pair is not among them, so it is drawn from pairTile.
		if ( analysis.meldCount == 4 )
		{
			final ImageView tileImage = new ImageView(this);
			tileImage.setImageResource(meldTileImages[analysis.pairTile]);
			row.addView(tileImage, lp2);
			
			final ImageView tileImage2 = new ImageView(this);
			tileImage2.setImageResource(meldTileImages[analysis.pairTile]);
			row.addView(tileImage2, lp);

			columns += 2;
		}

		table.addView(row);
		// Every tile column may shrink and none may stretch, so a long meld row narrows to fit the
		// dialog instead of widening it.
		for ( int c = 0; c < columns; c++ )
		{
			table.setColumnStretchable(c, false);
			table.setColumnShrinkable(c, true);
		}
		
		// The label row gives each label a span equal to its meld's tile count, so it centers
		// under its tiles; a chow then a kong give spans 3 and 4.
		row = new TableRow(this);
		for ( int i = 0; i < analysis.meldCount; i++ )
		{
			final LayoutParams layoutParams = new TableRow.LayoutParams();
	        layoutParams.gravity = Gravity.CENTER;

	        TextView meldLabel = new TextView(this);
	        
			if ( analysis.meldTypes[i] == 1 )
			{
				layoutParams.span = 3;
				meldLabel.setText(R.string.chow);
			}
			else if ( analysis.meldTypes[i] == 3 )
			{
				layoutParams.span = 3;
				meldLabel.setText(R.string.pung);
			}
			else if ( analysis.meldTypes[i] == 4 )
			{
				layoutParams.span = 4;
				meldLabel.setText(R.string.kong);
			}
			else if ( analysis.meldTypes[i] == 2 )
			{
				layoutParams.span = 3;
				meldLabel.setText(R.string.knitted);
			}
			else if ( analysis.meldTypes[i] == 5 )
			{
				layoutParams.span = 2;
				meldLabel.setText(R.string.pair);
			}
			else if ( analysis.meldTypes[i] == 8 )
			{
				// Types 8, 9 and 10 add no tiles in the row above, and their labels span one
				// column each.
				layoutParams.span = 1;
				meldLabel.setText(R.string.orphans);
			}
			else if ( analysis.meldTypes[i] == 9 )
			{
				layoutParams.span = 1;
				meldLabel.setText(R.string.greater_honors);
			}
			else if ( analysis.meldTypes[i] == 10 )
			{
				layoutParams.span = 1;
				meldLabel.setText(R.string.lesser_honors);
			}

	        meldLabel.setLayoutParams(layoutParams); 
			row.addView(meldLabel);
		}	

		// The pair drawn from pairTile also gets a label spanning two columns.
		if ( analysis.meldCount == 4 )
		{
			final LayoutParams layoutParams = new TableRow.LayoutParams();
	        layoutParams.gravity = Gravity.CENTER;
	        
	        TextView meldLabel = new TextView(this);
	        layoutParams.span = 2;
	        meldLabel.setText(R.string.pair);
	        meldLabel.setLayoutParams(layoutParams); 
			row.addView(meldLabel);
		}

		table.addView(row);
        resultLayout.addView(table);
        
        /** fans */
		TextView fansLabel = new TextView(this);
		fansLabel.setText(R.string.fans);
		fansLabel.setTypeface(null, Typeface.BOLD);
		resultLayout.addView(fansLabel);

		table = new TableLayout(this);

		row = new TableRow(this);
		TextView tv = new TextView(this);
		tv.setPadding(10, 0, 10, 0);
		tv.setText(R.string.fan_no);
		tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		row.addView(tv);
		tv = new TextView(this);
		tv.setPadding(10, 0, 10, 0);
		tv.setText(R.string.fan_name);
		tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		row.addView(tv);
		tv = new TextView(this);
		tv.setPadding(10, 0, 10, 0);
		tv.setText(R.string.fan_quan);
		tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		row.addView(tv);
		tv = new TextView(this);
		tv.setPadding(10, 0, 10, 0);
		tv.setText(R.string.fan_points);
		tv.setPaintFlags(tv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		row.addView(tv);
		table.addView(row);
		
		int totalValue = 0;
		int totalQuan = 0;
		// Scans 81 fan slots and lists only fans with a nonzero count, shown with their one-based
		// number.
		for ( int i = 0; i < 81; i++ )
		{
			if ( analysis.fanCounts[i] > 0 )
			{					
				row = new TableRow(this);
				tv = new TextView(this);
				tv.setPadding(10, 0, 10, 0);
				tv.setText("" + (i + 1));
				row.addView(tv);
				tv = new TextView(this);
				tv.setPadding(10, 0, 10, 0);
				tv.setText(TileUtils.fanNames[i]);
				row.addView(tv);
				tv = new TextView(this);
				tv.setPadding(10, 0, 10, 0);
				tv.setText("" + analysis.fanCounts[i]);
				row.addView(tv);
				tv = new TextView(this);
				tv.setPadding(10, 0, 10, 0);
				tv.setText("" + FanTable.fanValues[i]);
				row.addView(tv);
				table.addView(row);
				totalQuan += analysis.fanCounts[i];
				// Sums the counts and their weighted values; a fan counted twice at value 2 adds 2
				// to the count total and 4 to the points total.
				totalValue += (analysis.fanCounts[i] * FanTable.fanValues[i]);
			}	
		}
		row = new TableRow(this);
		// The total label spans columns 0 and 1; column = 2 puts the count total under the count
		// header, and the points total follows in column 3.
		LayoutParams layoutParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.span = 2;
		TextView summary = new TextView(this);
		summary.setLayoutParams(layoutParams);
		summary.setPadding(10, 0, 10, 0);
		summary.setTypeface(null, Typeface.BOLD);
		summary.setText(R.string.total);
		row.addView(summary);
		
		layoutParams = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.column = 2;
		summary = new TextView(this);
		summary.setLayoutParams(layoutParams);
		summary.setPadding(10, 0, 10, 0);
		summary.setTypeface(null, Typeface.BOLD);
		summary.setText("" + totalQuan);
		row.addView(summary);

		summary = new TextView(this);
		summary.setPadding(10, 0, 10, 0);
		summary.setTypeface(null, Typeface.BOLD);
		summary.setText("" + totalValue);
		row.addView(summary);
		
		table.addView(row);
        
        resultLayout.addView(table);

        scroll.addView(resultLayout);
        mainLayout.addView(scroll);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The title shows ok when no guess is compared or the guess matches, and error otherwise.
		builder.setTitle( ( (guessedPoints < 0 ) || ( calculatedPoints == guessedPoints ) ) ? R.string.ok : R.string.error );
		builder.setView( mainLayout );
	    builder.setPositiveButton(R.string.ok, null);
	    // The dialog cannot be cancelled, so it closes only through its OK button.
	    builder.setCancelable(false);
		
        AlertDialog ad = builder.create();
        ad.setOwnerActivity(this);
        ad.show();
	}
}

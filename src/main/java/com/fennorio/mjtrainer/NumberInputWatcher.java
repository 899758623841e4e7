/*
 * Parses each edit of the number field into the activity's guessedPoints, and in check mode
 * updates which input controls are enabled.
 */
package com.fennorio.mjtrainer;

import android.text.Editable;
import android.text.TextWatcher;

class NumberInputWatcher implements TextWatcher {
	final MahjongTrainerActivity activity;

	NumberInputWatcher(MahjongTrainerActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void afterTextChanged( Editable s )
	{
	}

	@Override
	public void beforeTextChanged( CharSequence s, int start, int count,
		int after )
	{
	}

	@Override
	public void onTextChanged( CharSequence s, int start, int before,
			int count )
	{
		try
		{
			activity.guessedPoints = Integer.parseInt( s.toString() );
		}
		catch( NumberFormatException ex )
		{
			// Empty or non-numeric text also lands here, so guessedPoints becomes 0 and the check
			// button stays disabled.
			activity.guessedPoints = 0;
		}
		if( activity.checkMode )
		{
			// The first argument is true while fewer than three characters are entered, and the
			// second is true once any text exists.
			activity.setKeypadEnabled( s.length() < 3, s.length() > 0 );
			activity.checkButton.setEnabled( activity.guessedPoints > 0 );
		}
	}
}

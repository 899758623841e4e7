/*
 * Decides whether to show the help screen or go straight to MahjongTrainerActivity, and also
 * serves as a help page opened from the menu. The FROM_MENU intent extra selects the mode. From
 * the menu, the start button reads exit and only closes the page. Otherwise it starts the trainer
 * with FROM_HELP set.
 */
package com.fennorio.mjtrainer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class HelpActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (button.getId() == R.id.checkBoxShowHelpOnStart) {
			// Only the static field changes; nothing is written to preferences here.
			Settings.showHelp = checked;
		}
	}

	@Override
	public void onClick(View view) {
		if (view == findViewById(R.id.buttonStart)) {
			// Opened from the menu, the trainer is not started again; finishing returns to
			// whatever was below.
			if (!getIntent().hasExtra("FROM_MENU")) {
				Intent intent = new Intent();
				intent.setClass(this, MahjongTrainerActivity.class);
				intent.putExtra("FROM_HELP", true);
				startActivity(intent);
			}
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().hasExtra("FROM_MENU")) {
			setContentView(R.layout.help_layout);
			((Button)findViewById(R.id.buttonStart)).setText(R.string.exit);
			((CheckBox)findViewById(R.id.checkBoxShowHelpOnStart)).setChecked(Settings.showHelp);
			((CheckBox)findViewById(R.id.checkBoxShowHelpOnStart)).setOnCheckedChangeListener(this);
		}
		else {
			// Settings are loaded before showHelp is read; the menu path skips loading and uses
			// the values already held in Settings.
			Settings.loadSettings(this);
			if (Settings.showHelp) {
				setContentView(R.layout.help_layout);
				((CheckBox)findViewById(R.id.checkBoxShowHelpOnStart)).setChecked(true);
				((CheckBox)findViewById(R.id.checkBoxShowHelpOnStart)).setOnCheckedChangeListener(this);
			}
			else {
				Intent intent = new Intent();
				intent.setClass(this, MahjongTrainerActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

}

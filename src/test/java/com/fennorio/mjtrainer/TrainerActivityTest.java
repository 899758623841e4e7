package com.fennorio.mjtrainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TrainerActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void defaultSettings() {
		// The settings are static: load the defaults from the new, empty preferences.
		Settings.loadSettings(context);
	}

	/** The trainer as Start on the help screen opens it */
	private ActivityController<MahjongTrainerActivity> startTrainer() {
		Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		help.findViewById(R.id.buttonStart).performClick();
		Intent intent = shadowOf(help).getNextStartedActivity();
		assertEquals(MahjongTrainerActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MahjongTrainerActivity.class, intent).setup();
	}

	private static String savedHand(ActivityController<MahjongTrainerActivity> controller) {
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		return state.getString("HAND");
	}

	private static Hand dealtHand(ActivityController<MahjongTrainerActivity> controller) {
		Hand hand = new Hand();
		hand.parse(savedHand(controller));
		return hand;
	}

	private static void type(Activity activity, String keys) {
		for (char key : keys.toCharArray()) {
			int id = (key == '<') ? R.id.buttonBS
					: activity.getResources().getIdentifier("button" + key, "id", activity.getPackageName());
			activity.findViewById(id).performClick();
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void launcherShowsHelp() {
		Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertTrue(((CheckBox) help.findViewById(R.id.checkBoxShowHelpOnStart)).isChecked());
		assertEquals("Start", text(help, R.id.buttonStart));
		assertNull(shadowOf(help).getNextStartedActivity());
	}

	@Test
	public void launcherOpensTheTrainerWhenHelpIsOff() {
		Settings.showHelp = false;
		Settings.saveSettings(context);
		Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		Intent intent = shadowOf(help).getNextStartedActivity();
		assertTrue(help.isFinishing());
		assertFalse(intent.hasExtra("FROM_HELP"));
		// No hand yet: Next is the one live control.
		Activity trainer = Robolectric.buildActivity(MahjongTrainerActivity.class, intent).setup().get();
		assertTrue(trainer.findViewById(R.id.buttonNext).isEnabled());
		assertFalse(trainer.findViewById(R.id.buttonCheck).isEnabled());
		assertFalse(trainer.findViewById(R.id.editTextPoints).isEnabled());
		assertFalse(trainer.findViewById(R.id.button5).isEnabled());
		trainer.findViewById(R.id.buttonNext).performClick();
		assertNotNull(((ImageView) trainer.findViewById(R.id.imageViewWinningTile)).getDrawable());
	}

	@Test
	public void startDealsAHandOntoTheBoard() {
		ActivityController<MahjongTrainerActivity> controller = startTrainer();
		Activity trainer = controller.get();
		Hand hand = dealtHand(controller);
		assertTrue(hand.isFull());
		assertTrue(new FanTable().score(hand, new HandRecord()) >= 8);
		ImageView winning = trainer.findViewById(R.id.imageViewWinningTile);
		assertNotNull(winning.getDrawable());
		assertEquals("0:0", text(trainer, R.id.textViewScore));
		assertFalse(trainer.findViewById(R.id.buttonNext).isEnabled());
	}

	@Test
	public void keypadBuildsTheGuess() {
		Activity trainer = startTrainer().get();
		Button check = trainer.findViewById(R.id.buttonCheck);
		type(trainer, "0");
		assertFalse(check.isEnabled());
		type(trainer, "<12");
		assertTrue(check.isEnabled());
		type(trainer, "3");
		assertEquals("123", text(trainer, R.id.editTextPoints));
		assertFalse(trainer.findViewById(R.id.button4).isEnabled());
		type(trainer, "<");
		assertEquals("12", text(trainer, R.id.editTextPoints));
		assertTrue(trainer.findViewById(R.id.button4).isEnabled());
		type(trainer, "<<");
		assertFalse(check.isEnabled());
		assertFalse(trainer.findViewById(R.id.buttonBS).isEnabled());
	}

	@Test
	public void checkShowsTheResultAndCountsOnce() {
		ActivityController<MahjongTrainerActivity> controller = startTrainer();
		Activity trainer = controller.get();
		Hand hand = dealtHand(controller);
		int points = new FanTable().evaluate(hand, new HandRecord());
		type(trainer, "" + points);
		trainer.findViewById(R.id.buttonCheck).performClick();
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(result.isShowing());
		assertEquals("1:0", text(trainer, R.id.textViewScore));
		assertEquals("Show", text(trainer, R.id.buttonCheck));
		result.dismiss();
		trainer.findViewById(R.id.buttonCheck).performClick();
		assertNotSame(result, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("1:0", text(trainer, R.id.textViewScore));

		// Next deals again, and a wrong guess counts a loss.
		trainer.findViewById(R.id.buttonNext).performClick();
		assertEquals("Check", text(trainer, R.id.buttonCheck));
		assertTrue(trainer.findViewById(R.id.editTextPoints).isEnabled());
		type(trainer, "1");
		trainer.findViewById(R.id.buttonCheck).performClick();
		assertEquals("1:1", text(trainer, R.id.textViewScore));
	}

	@Test
	public void nextDealsANewHand() {
		ActivityController<MahjongTrainerActivity> controller = startTrainer();
		String first = savedHand(controller);
		type(controller.get(), "1");
		controller.get().findViewById(R.id.buttonCheck).performClick();
		controller.get().findViewById(R.id.buttonNext).performClick();
		assertFalse(first.equals(savedHand(controller)));
		assertFalse(controller.get().findViewById(R.id.buttonNext).isEnabled());
	}

	@Test
	public void settingsDialogChangesTheSettings() {
		Activity trainer = startTrainer().get();
		shadowOf(trainer).clickMenuItem(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		((SeekBar) dialog.findViewById(R.id.seekBarHandType)).setProgress(8);
		assertEquals(0.8, Settings.meldRatio, 1e-9);
		SeekBar chows = dialog.findViewById(R.id.seekBarChows);
		chows.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertEquals(5, Settings.chowFrequency);
		assertEquals(3, Settings.pungFrequency);
		assertEquals("30 %", ((TextView) dialog.findViewById(R.id.textViewPungs)).getText().toString());

		CheckBox random = dialog.findViewById(R.id.checkBoxRandom);
		assertFalse(random.isEnabled());
		dialog.findViewById(R.id.checkBoxReverse).performClick();
		assertTrue(Settings.reverseStyle && random.isEnabled());
		dialog.findViewById(R.id.checkBoxMinPoints).performClick();
		assertEquals(0, Settings.minScore);
		dialog.findViewById(R.id.checkBoxKeyboard).performClick();
		assertEquals(View.INVISIBLE, trainer.findViewById(R.id.tableLayoutKeyboard).getVisibility());

		// Picking "often" takes effect at once, before any slider moves.
		((Spinner) dialog.findViewById(R.id.spinnerSpecialHands)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0.15, Settings.specialRatio, 1e-9);
		((Spinner) dialog.findViewById(R.id.spinnerSpecialFans)).setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0.15, Settings.flagRatio, 1e-9);
	}

	@Test
	public void helpFromTheMenuShowsExitAndReturns() {
		Activity trainer = startTrainer().get();
		shadowOf(trainer).clickMenuItem(1);
		Intent intent = shadowOf(trainer).getNextStartedActivity();
		Activity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
		assertEquals("Exit", text(help, R.id.buttonStart));
		help.findViewById(R.id.checkBoxShowHelpOnStart).performClick();
		assertFalse(Settings.showHelp);
		help.findViewById(R.id.buttonStart).performClick();
		assertTrue(help.isFinishing());
		assertNull(shadowOf(help).getNextStartedActivity());
	}

	@Test
	public void settingsAreSavedOnDestroyAndLoadedAtStart() {
		ActivityController<MahjongTrainerActivity> controller = startTrainer();
		Settings.showHelp = false;
		Settings.setMeldFrequency(2);
		Settings.setMinPoints(false);
		controller.pause().stop().destroy();

		Settings.showHelp = true;
		Settings.setMeldFrequency(5);
		Settings.setMinPoints(true);
		Activity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
		assertTrue(help.isFinishing());
		assertEquals(2, Settings.meldFrequency);
		assertFalse(Settings.minPoints);
		assertEquals(0, Settings.minScore);
	}

	@Test
	public void handScoreAndModeSurviveARecreate() {
		ActivityController<MahjongTrainerActivity> controller = startTrainer();
		String hand = savedHand(controller);
		type(controller.get(), "1");
		controller.get().findViewById(R.id.buttonCheck).performClick();
		controller.recreate();
		Activity trainer = controller.get();
		assertEquals(hand, savedHand(controller));
		assertEquals("0:1", text(trainer, R.id.textViewScore));
		assertEquals("Show", text(trainer, R.id.buttonCheck));
		assertTrue(trainer.findViewById(R.id.buttonNext).isEnabled());
		assertFalse(((EditText) trainer.findViewById(R.id.editTextPoints)).isEnabled());
	}

	@Test
	public void minPointsReachTheDealerAfterLoading() {
		Settings.setMinPoints(false);
		Settings.saveSettings(context);
		Settings.setMinPoints(true);
		Settings.loadSettings(context);
		assertEquals(0, Settings.minScore);
		// Without the minimum a single hand is dealt, whatever it scores.
		Hand hand = new Hand();
		boolean belowEight = false;
		for (int i = 0; i < 200 && !belowEight; i++) {
			Hand.dealHands(hand, Settings.minScore);
			belowEight = new FanTable().score(hand, new HandRecord()) < 8;
		}
		assertTrue(belowEight);

		Settings.setMinPoints(true);
		Settings.saveSettings(context);
		Settings.setMinPoints(false);
		Settings.loadSettings(context);
		assertEquals(8, Settings.minScore);
		Hand.dealHands(hand, Settings.minScore);
		assertTrue(new FanTable().score(hand, new HandRecord()) >= 8);
	}
}

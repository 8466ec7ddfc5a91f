/*
 * Drives the app's two alert dialog helpers on a bare Robolectric activity and inspects the
 * AlertDialog each one shows through ShadowAlertDialog. The checks cover title, message, icon and
 * which buttons are visible, and confirm that pressing the closing button dismisses the dialog
 * once the main looper has run.
 */
package com.zenbeza.storybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class VIdDialogsTest {
	/**
	 * JUnit makes a new test instance for each test, so each test gets its own activity.
	 */
	private final Activity myActivity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void singleButtonAlertShowsItsIconAndMessageAndDismisses() {
		// The fourth showAlert argument is the index into this array: 0 gives the warning icon, 1
		// error, 2 ok.
		int[] aIcons = { R.drawable.ic_alert_warning, R.drawable.ic_alert_error, R.drawable.ic_alert_ok };
		for (int i = 0; i < aIcons.length; i++) {
			new VIdAlertDialogSingleButton().showAlert(myActivity, "Message " + i, "OK", i, false);
			// The latest dialog is the one this pass just showed, so each iteration checks its own
			// dialog.
			AlertDialog aDialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Storybook", shadowOf(aDialog).getTitle().toString());
			assertEquals("Message " + i, shadowOf(aDialog).getMessage().toString());
			ImageView aIcon = aDialog.findViewById(android.R.id.icon);
			assertEquals(aIcons[i], shadowOf(aIcon.getDrawable()).getCreatedFromResId());
			// The single-button alert hides its positive button and closes through the neutral
			// one.
			assertEquals(View.GONE, aDialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
			aDialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
			// The dismissal is handled on the main looper, so the looper is idled before isShowing
			// is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(aDialog.isShowing());
		}
	}

	@Test
	public void doubleButtonAlertCancelsOnItsNegativeButton() {
		new VIdAlertDialogDoubleButton().showAlert(myActivity, R.drawable.ic_alert_warning, "Exit?", "Yes", "No");
		AlertDialog aDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(aDialog.isShowing());
		assertEquals("Exit?", shadowOf(aDialog).getMessage().toString());
		// The negative button both hides the dialog and counts as a dismissal.
		aDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(aDialog.isShowing());
		assertTrue(shadowOf(aDialog).hasBeenDismissed());
	}
}

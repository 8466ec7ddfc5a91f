/*
 * Checks three helpers on their own, with no activity running: VIdFragmentManager.clearAll walking
 * a view tree, VIdFragmentManager.isValidEmail, and the day-month-year text VIdNewsItemAdapter
 * builds.
 */
package com.zenbeza.storybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbeza.storybook.adapter.VIdNewsItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VIdHelpersTest {

	@Test
	public void clearAllBlanksEveryNestedEditTextOnly() {
		// A root holds an EditText, a nested layout with a second EditText, and a TextView, so
		// clearAll must go down into child groups and leave other views alone.
		LinearLayout aRoot = new LinearLayout(VIdTestSupport.getContext());
		LinearLayout aInner = new LinearLayout(VIdTestSupport.getContext());
		EditText aTop = new EditText(VIdTestSupport.getContext());
		EditText aNested = new EditText(VIdTestSupport.getContext());
		TextView aLabel = new TextView(VIdTestSupport.getContext());
		aTop.setText("Ada");
		aNested.setText("ada@example.com");
		aLabel.setText("E-mail");
		aInner.addView(aNested);
		aRoot.addView(aTop);
		aRoot.addView(aInner);
		aRoot.addView(aLabel);

		new VIdFragmentManager().clearAll(aRoot);
		assertEquals("", aTop.getText().toString());
		assertEquals("", aNested.getText().toString());
		// EditText is a subclass of TextView, so the untouched label shows that clearAll picks out
		// EditText and not every TextView.
		assertEquals("E-mail", aLabel.getText().toString());
	}

	@Test
	public void emailMustMatchAsAWhole() {
		assertTrue(VIdFragmentManager.isValidEmail("ada@example.com"));
		// A valid address inside longer text fails, so the pattern has to match the whole string,
		// not just find a part of it.
		assertFalse(VIdFragmentManager.isValidEmail("write to ada@example.com"));
		// Null gives false rather than throwing.
		assertFalse(VIdFragmentManager.isValidEmail(null));
	}

	@Test
	public void datesTakeTheirOrdinalSuffix() {
		// A year-month-day string becomes the day with its suffix, the full month name and the
		// year; empty input gives empty text.
		assertEquals("22nd March 2026", VIdNewsItemAdapter.convertIntoDateFormat("2026-03-22"));
		assertEquals("", VIdNewsItemAdapter.convertIntoDateFormat(""));
		// 11, 12 and 13 take th although they end in 1, 2 and 3, while 22 takes nd from its last
		// digit.
		String[] aSuffixes = { "st", "nd", "rd", "th", "th", "th", "nd" };
		int[] aDays = { 1, 2, 3, 11, 12, 13, 22 };
		for (int i = 0; i < aDays.length; i++) {
			assertEquals(aSuffixes[i], VIdNewsItemAdapter.getSuffix(aDays[i]));
		}
	}
}

/*
 * Runs MainActivity against the local back-end, which the StandIn rule starts before each test and
 * stops after it. It checks the story list fragment and the detail pager that a row opens. The
 * first test follows an empty cache through fetching, storing and listing, then a second launch
 * that shows the stored rows at once and asks VIdService to refresh them. The second test goes
 * from a row tap to the pager, back to the list, and through a recreation that keeps the shown
 * page.
 */
package com.zenbeza.storybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class VIdNewsUpdatesFragmentTest {
	/**
	 * The titles in the order the back-end's data gives them for EBSession.myCategory; both the
	 * list and the database are expected to keep this order.
	 */
	private static final String[] MORAL_STORIES = { "The Honest Woodcutter", "The Thirsty Crow", "The Boy Who Cried Wolf" };
	@Rule
	public final VIdTestSupport.StandIn myStandIn = new VIdTestSupport.StandIn();

	@Test
	public void emptyCacheFetchesStoresAndListsThenStoredStoriesShowAtOnceAndRefresh() throws Exception {
		ListView aList = VIdTestSupport.launchApp().get().findViewById(R.id.list);
		// launchApp has already waited for the fetch, so the progress dialog must carry the news
		// message and be closed by now.
		ProgressDialog aProgress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(VIdTestSupport.getContext().getString(R.string.progressdialog_news_updates_msg),
				shadowOf(aProgress).getMessage().toString());
		assertFalse(aProgress.isShowing());
		assertEquals(MORAL_STORIES.length, aList.getAdapter().getCount());
		for (int i = 0; i < MORAL_STORIES.length; i++) {
			View aRow = aList.getAdapter().getView(i, null, aList);
			assertEquals(MORAL_STORIES[i], VIdTestSupport.getText(aRow, R.id.newstitle));
			assertTrue(VIdTestSupport.getText(aRow, R.id.newsdesc).length() > 0);
		}
		// A fresh helper reads the database, showing the fetched stories were stored and not only
		// held by the adapter.
		assertEquals(MORAL_STORIES.length, new VIdDBHelper(VIdTestSupport.getContext()).getNewsInfo(EBSession.myCategory).size());

		// Stored stories show before any background work, and the service is asked to refresh them.
		shadowOf(VIdTestSupport.getContext()).clearStartedServices();
		// This second activity is built without waiting for background work, so its three rows can
		// only come from the database.
		Activity aAgain = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(MORAL_STORIES.length, ((ListView) aAgain.findViewById(R.id.list)).getAdapter().getCount());
		// Started services were cleared just before, so the next one is the refresh this launch
		// asked for.
		Intent aRefresh = shadowOf(aAgain).getNextStartedService();
		assertEquals(VIdService.class.getName(), aRefresh.getComponent().getClassName());
		// The Webservice extra carries the fragment's CLASS_TAG, the same value VIdServiceTest
		// passes to run a story refresh.
		assertEquals(VIdNewsUpdatesFragment.CLASS_TAG, aRefresh.getStringExtra("Webservice"));
	}

	@Test
	public void tappedRowOpensItsPageAndBackReturnsAndRecreationKeepsThePage() throws Exception {
		ActivityController<MainActivity> aController = VIdTestSupport.launchApp();
		Activity aMain = aController.get();
		ListView aList = aMain.findViewById(R.id.list);
		// Taps the second row; the idle lets the fragment transaction, which commit queues on the
		// main looper, take effect.
		shadowOf(aList).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();

		// Opening the detail screen adds exactly one back stack entry.
		assertEquals(1, aMain.getFragmentManager().getBackStackEntryCount());
		ViewPager aPager = aMain.findViewById(R.id.pager);
		// The pager opens at the tapped row's position, so its index matches the row index 1.
		assertEquals(1, aPager.getCurrentItem());
		HashMap<String, String> aStory = new VIdDBHelper(aMain).getNewsInfo(EBSession.myCategory).get(1);
		View aPage = VIdTestSupport.getShownPage(aPager);
		assertEquals(aStory.get("news_title"), VIdTestSupport.getText(aPage, R.id.newsInDetailTitleTextView));
		assertEquals(aStory.get("news_desc"), VIdTestSupport.getText(aPage, R.id.newsInDetailWebViewDesc));

		// Back, as Activity.onBackPressed does it (Robolectric's shadow of that only finishes).
		assertTrue(aMain.getFragmentManager().popBackStackImmediate());
		// Popping removes the pager and brings back the list with all three rows.
		assertNull(aMain.findViewById(R.id.pager));
		assertEquals(MORAL_STORIES.length, ((ListView) aMain.findViewById(R.id.list)).getAdapter().getCount());

		// The list view is a new one after the pop, so it is looked up again instead of reusing
		// aList.
		shadowOf((ListView) aMain.findViewById(R.id.list)).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		((ViewPager) aMain.findViewById(R.id.pager)).setCurrentItem(2);
		// recreate tears down and rebuilds the activity from saved state; the pager must come back
		// at page 2, not at the tapped row 1.
		aMain = aController.recreate().get();
		assertEquals(2, ((ViewPager) aMain.findViewById(R.id.pager)).getCurrentItem());
	}
}

package com.zenbeza.storybook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start of the app, against the back-end stand-in that is already running: it does the
 * host's part, from the launcher to the story list, then taps the first story.
 */
@RunWith(RobolectricTestRunner.class)
public class StorybookExample {

	@Test
	public void run() throws Exception {
		Activity aMain = VIdTestSupport.launchApp().get();
		ListView aList = aMain.findViewById(R.id.list);
		for (int i = 0; i < aList.getAdapter().getCount(); i++) {
			View aRow = aList.getAdapter().getView(i, null, aList);
			System.out.println(VIdTestSupport.getText(aRow, R.id.newstitle) + "\n\t" + VIdTestSupport.getText(aRow, R.id.newsdesc));
		}
		shadowOf(aList).performItemClick(0);
		shadowOf(Looper.getMainLooper()).idle();
		View aPage = VIdTestSupport.getShownPage((ViewPager) aMain.findViewById(R.id.pager));
		System.out.println("\nTapped: " + VIdTestSupport.getText(aPage, R.id.newsInDetailTitleTextView)
				+ "\n\t" + VIdTestSupport.getText(aPage, R.id.newsInDetailWebViewDesc));
	}
}

package com.zenbeza.storybook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenbeza.storybook.stub.VIdWebServiceStandIn;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the host does and waits for its background tasks.
 */
final class VIdTestSupport {
	private VIdTestSupport() {
	}

	static Application getContext() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Runs the back-end stand-in with its shipped data, at the app's webservice_url, for each test.
	 */
	static class StandIn extends ExternalResource {
		VIdWebServiceStandIn myServer;

		@Override
		protected void before() throws Exception {
			myServer = new VIdWebServiceStandIn(getContext().getString(R.string.webservice_url), new File("stubs/webservice.json"));
		}

		@Override
		protected void after() {
			myServer.stop();
		}
	}

	/**
	 * Waits until every AsyncTask started so far has left doInBackground, then runs what they
	 * posted to the main thread.
	 */
	static void finishBackgroundWork() throws InterruptedException {
		CountDownLatch aDone = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(aDone::countDown);
		assertTrue(aDone.await(30, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Launches the splash screen and follows it past its delay; returns the activity it starts.
	 */
	static Intent startWelcome() throws InterruptedException {
		VIdWelcomeActivity aWelcome = Robolectric.buildActivity(VIdWelcomeActivity.class).setup().get();
		finishBackgroundWork();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(aWelcome.DELAY_TIME));
		assertTrue(aWelcome.isFinishing());
		return shadowOf(aWelcome).getNextStartedActivity();
	}

	/**
	 * The app's database file, as the splash screen copied it.
	 */
	static SQLiteDatabase openDatabase() {
		return SQLiteDatabase.openDatabase(getContext().getDatabasePath(VIdWelcomeActivity.DATABASE_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	static String getText(View aView, int aId) {
		return ((TextView) aView.findViewById(aId)).getText().toString();
	}

	/**
	 * The page of the pager that is on screen.
	 */
	static View getShownPage(ViewPager aPager) {
		for (int i = 0; i < aPager.getChildCount(); i++) {
			if (aPager.getChildAt(i).getLeft() == aPager.getScrollX()) {
				return aPager.getChildAt(i);
			}
		}
		return null;
	}

	/**
	 * From the launcher to MainActivity with its stories loaded.
	 */
	static ActivityController<MainActivity> launchApp() throws InterruptedException {
		Intent aNext = startWelcome();
		assertEquals(MainActivity.class.getName(), aNext.getComponent().getClassName());
		ActivityController<MainActivity> aMain = Robolectric.buildActivity(MainActivity.class, aNext).setup();
		finishBackgroundWork();
		return aMain;
	}
}

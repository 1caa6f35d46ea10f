/*
 * Runs a Robolectric walk-through that prints its findings instead of asserting them. It starts
 * the local ApiServer and makes AsyncTasks run on the calling thread. It launches KuDongActivity,
 * reports the splash, and fakes the native loading-finished call. It then follows the started
 * MGInitActivity through its version check and reports whether it finishes after two seconds of
 * main-looper time.
 */
package com.example.xjoy_kudong.dmsg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import apiserver.ApiServer;

import com.vellalin.activity.MGInitActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import utility.jni.JniCustomHelper;

/** Starts the game's activity with the API stand-in running, plays the native game's part and prints the screens. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		ApiServer server = ApiServer.start();
		// Running AsyncTask work on the calling thread leaves the version-check result waiting on
		// the main looper for the next idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try {
			KuDongActivity game = Robolectric.buildActivity(KuDongActivity.class).setup().get();
			Dialog splash = ShadowDialog.getLatestDialog();
			System.out.println("KuDongActivity started; splash shown: " + splash.isShowing());

			JniCustomHelper.loadingFinished();
			// The splash is closed by main-thread work that runs only when the paused looper is
			// idled.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("game loaded; splash shown: " + splash.isShowing());

			// Robolectric records the activity start but does not perform it, so the intent is
			// taken from the record and built by hand.
			Intent intent = shadowOf(game).getNextStartedActivity();
			Activity init = Robolectric.buildActivity(MGInitActivity.class, intent).setup().get();
			System.out.println("opened " + intent.getComponent().getClassName());
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			System.out.println("version check: " + (dialog instanceof AlertDialog && dialog.isShowing()
					? shadowOf((AlertDialog) dialog).getMessage() : "no update"));
			// Advancing the clock by 2 s lets the delayed close of MGInitActivity run.
			ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
			System.out.println("MGInitActivity closed after 2 s: " + init.isFinishing());
		} finally {
			// Stopping in finally shuts the server even when a step throws.
			server.stop();
		}
	}
}

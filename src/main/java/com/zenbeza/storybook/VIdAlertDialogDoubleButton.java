/*
 * Shows a two-button alert whose title comes from the app_name string and whose icon is a resource
 * id passed in. The positive button's handler calls Process.killProcess on the current process
 * first, then builds a home-screen intent and finishes the activity. The negative button only
 * cancels the dialog.
 */
package com.zenbeza.storybook;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

public class VIdAlertDialogDoubleButton {
	/**
	 * Each showAlert call overwrites this, and the positive handler casts it to Activity, so the
	 * context passed in must be an Activity.
	 */
	public static Context myContext;

	public void showAlert(Context aCtx, int aIcon, String aMessage, String aPositiveButtonTitle,
			String aNegativeButtonTitle) {
		 myContext = aCtx;
		 final AlertDialog aDialog = new AlertDialog.Builder(aCtx).create();
		aDialog.setIcon(aIcon);
		// Setting Dialog Message
		aDialog.setMessage(aMessage);
		// Setting Dialog Title
		aDialog.setTitle(aCtx.getString(R.string.app_name));
		// Setting Positive Button
		aDialog.setButton(AlertDialog.BUTTON_POSITIVE, aPositiveButtonTitle, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface aInterface, int aWhich) {
				try {
					//Close the Application
					Process.killProcess(Process.myPid());
					Intent startMain = new Intent(Intent.ACTION_MAIN);
					startMain.addCategory(Intent.CATEGORY_HOME);
					startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					((Activity) myContext).startActivity(startMain);
					((Activity) myContext).finish();
				} catch (Exception aError) {
					aError.printStackTrace();
				}
			}
		});
		// Setting Negative Button
		aDialog.setButton(AlertDialog.BUTTON_NEGATIVE, aNegativeButtonTitle, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface aInterface, int aValue) {
				aDialog.cancel();
			}
		});
		aDialog.show();
	}
}

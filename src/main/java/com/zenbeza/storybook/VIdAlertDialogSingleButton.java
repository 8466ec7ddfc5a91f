/*
 * Shows a one-button alert titled with the app_name string and a message passed in. getIcon turns
 * a small integer code into its icon drawable, and the neutral button only dismisses the dialog.
 */
package com.zenbeza.storybook;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

public class VIdAlertDialogSingleButton {
	public void showAlert(Context aCtx, String aContentToShow, String buttonText, int aIcon,
			boolean aFlag) {
		final AlertDialog aDialog = new AlertDialog.Builder(aCtx).create();
		Drawable aDrawableIcon = getIcon(aCtx, aIcon);
		aDialog.setMessage(aContentToShow);
		aDialog.setIcon(aDrawableIcon);
		aDialog.setTitle(aCtx.getString(R.string.app_name));
		aDialog.setButton(AlertDialog.BUTTON_NEUTRAL, buttonText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface aInterface, int aWhich) {
				aDialog.dismiss();
			}
		});
		aDialog.show();
	}

	private Drawable getIcon(Context aContext, int aIcon) {
		Drawable aAlertIcon = null;
		// Codes 0, 1 and 2 give the warning, error and ok drawables. Any other code leaves the
		// icon null.
		switch (aIcon) {
		case 0:
			aAlertIcon = aContext.getResources().getDrawable(R.drawable.ic_alert_warning);
			break;
		case 1:
			aAlertIcon = aContext.getResources().getDrawable(R.drawable.ic_alert_error);
			break;
		case 2:
			aAlertIcon = aContext.getResources().getDrawable(R.drawable.ic_alert_ok);
			break;
		default:
			break;
		}
		return aAlertIcon;
	}
}

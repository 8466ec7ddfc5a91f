/*
 * Provides two form helpers. clearAll walks a view tree depth-first and empties every EditText in
 * it, and isValidEmail checks text against Android's Patterns.EMAIL_ADDRESS, returning false for
 * null.
 */
package com.zenbeza.storybook;

import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class VIdFragmentManager implements VIdCommonValues {
	public static final String TAG = VIdFragmentManager.class.getSimpleName();

	public void clearAll(ViewGroup aRoot) {
		for (int aIndex = 0, aCount = aRoot.getChildCount(); aIndex < aCount; ++aIndex) {
			final View view = aRoot.getChildAt(aIndex);
			if (view instanceof ViewGroup) {
				clearAll((ViewGroup) view);
			} else if (view instanceof EditText) {
				((EditText) view).setText(EMPTY);
			}
		}
	}

	public static boolean isValidEmail(CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}

}

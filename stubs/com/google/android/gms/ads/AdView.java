/*
 * A plain stand-in for the ad service's banner view, which is not rebuilt here: the layouts
 * inflate it as an empty view and loadAd shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context aContext, AttributeSet aAttrs) {
		super(aContext, aAttrs);
	}

	public void loadAd(AdRequest aRequest) {
	}
}

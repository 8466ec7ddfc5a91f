/*
 * Gives every subclass activity one shared image loader through the protected imageLoader field.
 */
package com.zenbeza.storybook;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseActivity extends Activity {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
}

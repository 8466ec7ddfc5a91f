package com.zenbeza.storybook;

import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Holds the story screens in frame_container, starting with the story list. The fragment manager
 * brings back whatever screen was showing when the activity is recreated.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both adapters display through the shared ImageLoader, which needs its configuration once.
		if (!imageLoader.isInited()) {
			imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		setContentView(R.layout.activity_main);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.replace(R.id.frame_container, new VIdNewsUpdatesFragment(), VIdNewsUpdatesFragment.TAG)
					.commit();
		}
	}
}

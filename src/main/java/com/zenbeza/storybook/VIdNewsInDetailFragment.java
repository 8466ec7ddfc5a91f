/*
 * Shows news items one per page in a swipeable pager, starting at the item chosen in the list.
 * onCreateView reads the item list and the start position from the fragment arguments, and prefers
 * a page saved in savedInstanceState over that position. It then gives the list and image display
 * options to the pager adapter, and onSaveInstanceState stores the current page for that restore.
 */
package com.zenbeza.storybook;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenbeza.storybook.adapter.VIdNewsInDetailAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class VIdNewsInDetailFragment extends Fragment implements VIdCommonValues {
	public final static String TAG = VIdNewsInDetailFragment.class.getSimpleName();
	private ArrayList<HashMap<String, String>> myHashmapList;
	private ViewPager myPager;
	private DisplayImageOptions myOptions;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View aRootView = inflater.inflate(R.layout.vid_newsindetail_pager_layout, container, false);
		try {
			Bundle aNewsBundle = getArguments();
			myHashmapList = (ArrayList<HashMap<String, String>>) aNewsBundle.getSerializable(NEWS_HASH_LIST);
			// The position arrives as a string, so a value that does not parse throws, and the
			// catch below leaves the pager without an adapter.
			int pos = Integer.parseInt(aNewsBundle.getString(NEWS_IMAGE_POSITION));
			if (savedInstanceState != null) {
				// After a rotation or recreation, the page saved in onSaveInstanceState wins over
				// the item that was first clicked.
				pos = savedInstanceState.getInt(STATE_POSITION);
			}
			// Display Options
			myOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.showImageForEmptyUri(R.drawable.icon_ic)
					.showStubImage(R.drawable.icon_ic)
					.showImageOnFail(R.drawable.icon_ic).resetViewBeforeLoading(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.displayer(new FadeInBitmapDisplayer(300)).cacheOnDisc(true)
					.build();

			myPager = (ViewPager) aRootView.findViewById(R.id.pager);
			// setCurrentItem comes after setAdapter so that the pager already has pages to move
			// to.
			myPager.setAdapter(new VIdNewsInDetailAdapter(getActivity(), myHashmapList, myOptions));
			myPager.setCurrentItem(pos);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return aRootView;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(STATE_POSITION, myPager.getCurrentItem());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

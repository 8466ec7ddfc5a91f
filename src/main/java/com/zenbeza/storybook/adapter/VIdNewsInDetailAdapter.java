/*
 * Supplies the pages of a ViewPager, one per map in the list given to the constructor, with each
 * map holding a news item's title, description and logo address. For each position,
 * instantiateItem inflates a page, starts an ad request, fills the title and description text, and
 * loads the logo asynchronously while a spinner shows. The inflated page view is itself the key
 * the pager keeps, so isViewFromObject matches on it and destroyItem removes it. Saving and
 * restoring state do nothing, so no page state is kept across recreation.
 */
package com.zenbeza.storybook.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.zenbeza.storybook.R;
import com.zenbeza.storybook.VIdCommonValues;

import java.util.ArrayList;
import java.util.HashMap;

public class VIdNewsInDetailAdapter extends PagerAdapter implements VIdCommonValues{


	/**
	 * Log tag, taken from the class's simple name.
	 */
	public static final String TAG = VIdNewsInDetailAdapter.class.getSimpleName();
	Context myContext;
	/**
	 * Stored as given by the constructor; getCount and instantiateItem both read it directly.
	 */
	private ArrayList<HashMap<String, String>> myHashmapList;
	private DisplayImageOptions myOptions;

	public VIdNewsInDetailAdapter(Context aContext, ArrayList<HashMap<String, String>> aHashmapList, DisplayImageOptions aOptions) {
		myContext = aContext;
		myHashmapList = aHashmapList;
		myOptions = aOptions;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the View returned by instantiateItem, so the cast holds.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// An empty list yields no pages.
		return myHashmapList.size();
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {

		LayoutInflater aInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Not attached here because the view is added to the container explicitly further down,
		// once it is filled.
		View newsImageLayout = aInflater.inflate(R.layout.fragment_vid_newsindetail, view, false);
		AdView mAdView = (AdView) newsImageLayout.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		final ImageView newsImageView = (ImageView) newsImageLayout.findViewById(R.id.newsInDetailImageView);
		final TextView aNewsTitle  = (TextView)newsImageLayout.findViewById(R.id.newsInDetailTitleTextView);
		final TextView aNewsDesc  = (TextView)newsImageLayout.findViewById(R.id.newsInDetailWebViewDesc);
	    final ScrollView scroll = (ScrollView) newsImageLayout.findViewById(R.id.newsInDetailScrollView);
	    // Starts each newly built page at the top of its scrollable content.
	    scroll.fullScroll(ScrollView.FOCUS_UP);
		final ProgressBar spinner = (ProgressBar) newsImageLayout.findViewById(R.id.loading);


		HashMap<String, String> aHashMap = myHashmapList.get(position);

		aNewsTitle.setText(aHashMap.get(NEWS_INFO_TITLE));
		aNewsDesc.setText(aHashMap.get(NEWS_INFO_DESCRIPTION));

		// The spinner is shown when loading starts and hidden on completion, failure or
		// cancellation, so it clears in every ending case.
		ImageLoader.getInstance().displayImage(aHashMap.get(NEWS_INFO_LOGO),newsImageView,myOptions, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				spinner.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				String message = null;
				// Maps the loader's failure type to a message constant that is logged at debug
				// level.
				switch (failReason.getType()) {
				case IO_ERROR:
					message = NEWS_IO_ERROR;
					break;
				case DECODING_ERROR:
					message = NEWS_DECODE_ERROR;
					break;
				case NETWORK_DENIED:
					message = NEWS_NETWORK_ERROR;
					break;
				case OUT_OF_MEMORY:
					message = NEWS_OUT_OF_MEMORY_ERROR;
					break;
				case UNKNOWN:
					message = NEWS_UNKNOWN_ERROR;
					break;
				}
				Log.d(TAG, message);
				spinner.setVisibility(View.GONE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				spinner.setVisibility(View.GONE);		
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				spinner.setVisibility(View.GONE);
			}
		});

		// The page is added at index 0 of the container, and the same view is returned as the page
		// key.
		view.addView(newsImageLayout, 0);
		return newsImageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// True only when the view is the one instantiateItem returned for that page.
		return view.equals(object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}



	/**
	 * Splits the text at newlines and wraps each piece in a justified paragraph, with a small
	 * margin and three leading non-breaking spaces. The WebView then loads the HTML as UTF-8. For
	 * example, "a\nb" gives two paragraph elements. Each step logs the text built so far, tagged
	 * with the class tag plus the index.
	 */
	private void setDescriptionText(String aDescripitionStr,WebView aWebView){
		String[] aDescripitionStrArr = aDescripitionStr.split("\n");
		String aEventDescriptionStr = "";
		for (int i = 0; i < aDescripitionStrArr.length; i++) {
			aEventDescriptionStr += "<p style=\"margin:2px\"align=\"justify\"> &nbsp;&nbsp;&nbsp;" + aDescripitionStrArr[i]	+ "</p>";
			Log.i(TAG+i,  aEventDescriptionStr);
		}
		String	aDescriptiontext = "<html><body>" + aEventDescriptionStr + "</body></html>";
		aWebView.loadData(aDescriptiontext, "text/html", "utf-8");
	}
}

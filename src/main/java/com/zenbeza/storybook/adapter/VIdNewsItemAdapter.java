/*
 * Backs a list view of news rows from a list of string maps, showing each row's title, description
 * and asynchronously loaded logo. Items and ids are just their positions. Two static helpers turn
 * a yyyy-MM-dd string into a day with an English ordinal suffix, followed by the full month name
 * and the year.
 */
package com.zenbeza.storybook.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenbeza.storybook.R;
import com.zenbeza.storybook.VIdCommonValues;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@SuppressLint("SimpleDateFormat")
public class VIdNewsItemAdapter extends BaseAdapter implements VIdCommonValues {

	ArrayList<HashMap<String, String>> myNewsHashMap = new ArrayList<HashMap<String, String>>();
	Context myContext;
	DisplayImageOptions myOptions;
	
	public VIdNewsItemAdapter(Context aContext,ArrayList<HashMap<String, String>> aNewsHashMap,DisplayImageOptions aOptions) {
		myContext = aContext;
		myNewsHashMap = aNewsHashMap;
		myOptions = aOptions;
	}

	@Override
	public int getCount() {
		return myNewsHashMap.size();
	}

	@Override
	public Object getItem(int aPosition) {
		// Returns the position, not the map; callers must look up the list themselves.
		return aPosition;
	}

	@Override
	public long getItemId(int aPosition) {
		return aPosition;
	}

	@Override
	public View getView(int aPosition, View aConvertView, ViewGroup aParent) {

		View aView = aConvertView; // re-use an existing view when passed
		// non-null convertView

		ViewHolder aHolder;
		// A layout is inflated only when there is no recycled row to reuse.
		if (aConvertView == null) {
			LayoutInflater inflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			aView = inflater.inflate(R.layout.vid_news_list_item, aParent, false);
		} else {
			aHolder = (ViewHolder) aView.getTag();
		}

		// A new holder is built on every call and stored as the row's tag below.
		aHolder = new ViewHolder();
		aHolder.myImage = (ImageView) aView.findViewById(R.id.list_image);

		TextView aNewsTitleTextView = (TextView) aView.findViewById(R.id.newstitle);
		TextView aNewsDescriptionTextView = (TextView) aView.findViewById(R.id.newsdesc);
		
		HashMap<String, String> aHashMap = myNewsHashMap.get(aPosition);

		aNewsTitleTextView.setText(aHashMap.get(NEWS_INFO_TITLE));
		aNewsDescriptionTextView.setText(aHashMap.get(NEWS_INFO_DESCRIPTION));

		aView.setTag(aHolder);

		// Binds the logo to this row's image view, so a recycled row is given the current item's
		// image.
		ImageLoader.getInstance().displayImage(aHashMap.get(NEWS_INFO_LOGO), aHolder.myImage, myOptions);
		
		return aView;

	}

	
	public static String convertIntoDateFormat(String aSelectedDate){
		String aDate="";

		// Parses the input, then reads the day back by formatting with "dd" and parsing it as an
		// int, so "05" becomes 5.
		SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
		Date dateObj = null ;
		// Stays 0 if parsing fails, and getSuffix then returns "th".
		int day = 0;
    	try {
        	dateObj = curFormater.parse(aSelectedDate.toString());
        	day = Integer.parseInt(new SimpleDateFormat("dd").format(dateObj));
		} catch (ParseException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage().toString());
		}

    	// The suffix is quoted so that its letters are taken as literal text rather than format
    	// letters. For day 22 the pattern is dd'nd' MMMM yyyy, giving "22nd" followed by the month
    	// name and year.
    	SimpleDateFormat postFormater = new SimpleDateFormat("dd'"+getSuffix(day)+"' MMMM yyyy");
    	try {
    		aDate = postFormater.format(dateObj);
		} catch (NullPointerException e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage().toString());
		}
		
		
		
		return aDate;
		
	}
	
	/**
	 * Only 1, 21 and 31 get "st", only 2 and 22 get "nd", and only 3 and 23 get "rd". So 11, 12,
	 * 13 and any other number, including 0, get "th".
	 */
	public static String getSuffix(int dayOfMonth) {
	    String suffix;
	    switch (dayOfMonth) {
	        case 1:
	        case 21:
	        case 31:
	            suffix = "st";
	            break;
	        case 2:
	        case 22:
	            suffix = "nd";
	            break;
	        case 3:
	        case 23:
	            suffix = "rd";
	            break;
	        default:
	            suffix = "th";
	    }
	    return suffix;
	}
	/**
	 * Holds only the row's image view.
	 */
	private class ViewHolder {
		ImageView myImage;

	}

	
}

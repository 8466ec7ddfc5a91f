/*
 * Sends form-encoded HTTP POST requests to a back-end whose base address comes from the
 * webservice_url string resource, and turns the JSON replies into values for callers. Each public
 * method builds its own client and request, runs it with a blocking execute call and parses the
 * whole body as a JSON object. checkStatusForm, getNewsUpdates and sendRegisterId each put a fresh
 * VIdReturnValues in the shared myReturnValues field first, and then getResponseStatus writes the
 * response code and message into it, so that helper must only run after the field has been
 * replaced. The two form submitters skip that field and return just the response code string.
 * Network and JSON errors are printed and logged but not rethrown, so callers get partly filled or
 * empty results instead of exceptions.
 */
package com.zenbeza.storybook;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web service module of the application.
 */
public class VIdWebService implements VIdCommonValues {
	/**
	 * Used only to read the webservice_url base address from resources.
	 */
	private final Context myContext;
	/**
	 * Result holder for the call in progress: checkStatusForm, getNewsUpdates and sendRegisterId
	 * replace it, and getResponseStatus writes into whatever instance it holds at the time.
	 */
	private VIdReturnValues myReturnValues;
/**
 * Initialize the context of this component.
 * @param aContext Context of the calling component.
 */
	public VIdWebService(Context aContext) {
		myContext = aContext;
	}
	/**
	 * Check the status of the entered voter id.
	 * @param aVoterId Entered voter id.
	 * @return instance of the return values.
	 */
	public VIdReturnValues checkStatusForm(String aVoterId) {

		myReturnValues = new VIdReturnValues();
		ArrayList<String> aVoterDetails = new ArrayList<String>();

		HttpClient aHttpClient = new DefaultHttpClient();
		// The case constant is joined to the base address with no separator, so the resource value
		// must end where the suffix can follow directly.
		HttpPost aHttpPost = new HttpPost(myContext.getResources().getString(
				R.string.webservice_url)
				+ VOTER_ID_INFO_CASE);

		try {
			List<NameValuePair> aNameValuePairs = new ArrayList<NameValuePair>(
					1);
			aNameValuePairs.add(new BasicNameValuePair(VOTER_ID_INFO_REQUEST_VOTER_ID, aVoterId));
			// Encodes the body as application/x-www-form-urlencoded in UTF-8, so a voter id such
			// as AB 12 is sent as AB+12 under the request key.
			aHttpPost.setEntity(new UrlEncodedFormEntity(aNameValuePairs,
					"UTF-8"));

			HttpResponse aHttpResponse = aHttpClient.execute(aHttpPost);
			HttpEntity aHttpEntity = aHttpResponse.getEntity();
			String aResponse = EntityUtils.toString(aHttpEntity);
			if (aResponse != null) {
				try {
					JSONObject aJsonObject = new JSONObject(aResponse);
					// Must run before the code check below, because it sets the response code on
					// the instance created at the start of this method.
					getResponseStatus(aJsonObject);

					// Voter details are parsed only when the server reports RESPONSE_CODE_1; for
					// any other code the caller gets the code and message with no list.
					if (myReturnValues.getResponseCode()
							.equals(RESPONSE_CODE_1)) {
						JSONArray aVoterIdJsonArray = aJsonObject
								.getJSONArray(VOTER_ID_INFO);
						// Only the first record of the array is read; an empty array throws
						// JSONException, which leaves the list unset.
						JSONObject aVoterInfo = aVoterIdJsonArray.getJSONObject(0);
						// Callers depend on this order: index 0 voter id, 1 status, 2 first name,
						// 3 last name, 4 PUNAME, 5 LGANAME, 6 RANAME, 7 state, 8 LAT, 9 LNG, all
						// as strings.
						aVoterDetails.add(aVoterInfo
								.getString(VOTER_ID_INFO_VOTER_ID));
						aVoterDetails.add(aVoterInfo.getString(VOTER_ID_INFO_STATUS));
						aVoterDetails.add(aVoterInfo
								.getString(VOTER_ID_INFO_FIRST_NAME));
						aVoterDetails
								.add(aVoterInfo.getString(VOTER_ID_INFO_LAST_NAME));
						aVoterDetails.add(aVoterInfo.getString(VOTER_ID_INFO_PUNAME));
						aVoterDetails
								.add(aVoterInfo.getString(VOTER_ID_INFO_LGANAME));
						aVoterDetails.add(aVoterInfo.getString(VOTER_ID_INFO_RANAME));
						aVoterDetails.add(aVoterInfo
								.getString(VOTER_ID_INFO_STATE));
						aVoterDetails
								.add(aVoterInfo.getString(VOTER_ID_INFO_LAT));
						aVoterDetails
								.add(aVoterInfo.getString(VOTER_ID_INFO_LNG));
						// Reached only after all ten reads succeed, so a missing field leaves no
						// partial list on the result.
						myReturnValues.setArrayList(aVoterDetails);

					}

				}

				catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Log.e("Data retrieval error", e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("Data retrieval error", e.toString());
		}
		// After a network failure this instance comes back with no response code or message set.
		return myReturnValues;

	}
/**
 * Perform network call to the back-end server and submit support request form.
 *  
 * @param aSupportDetailsList A list of all entered users data.  
 * @return Response of the network call.
 */
	public String submitSupportForm(ArrayList<String> aSupportDetailsList) {
		// Stays empty when the request or the parsing fails, so callers see an empty string in
		// place of a code.
		String aResponseCode="";
		HttpClient aHttpClient = new DefaultHttpClient();
		HttpPost aHttpPost = new HttpPost(myContext.getResources().getString(
				R.string.webservice_url)
				+ SUPPORT_CASE);

		try {
			List<NameValuePair> aNameValuePairs = new ArrayList<NameValuePair>(
					6);
			// Reads indexes 0 to 5 in this fixed order: request type, title, description, first
			// name, last name, email. A list shorter than six throws IndexOutOfBoundsException,
			// which these catch blocks do not handle.
			aNameValuePairs.add(new BasicNameValuePair(FORM_REQUEST_TYPE,
					aSupportDetailsList.get(0)));
			aNameValuePairs.add(new BasicNameValuePair(FORM_TITLE,
					aSupportDetailsList.get(1)));
			aNameValuePairs.add(new BasicNameValuePair(FORM_DESCRIPTION,
					aSupportDetailsList.get(2)));
			aNameValuePairs.add(new BasicNameValuePair(FORM_VOTER_FIRST_NAME,
					aSupportDetailsList.get(3)));
			aNameValuePairs.add(new BasicNameValuePair(FORM_VOTER_LAST_NAME,
					aSupportDetailsList.get(4)));
			aNameValuePairs.add(new BasicNameValuePair(FORM_VOTER_EMAIL,
					aSupportDetailsList.get(5)));
			
			aHttpPost.setEntity(new UrlEncodedFormEntity(aNameValuePairs,
					"UTF-8"));

			HttpResponse aHttpResponse = aHttpClient.execute(aHttpPost);
			HttpEntity aHttpEntity = aHttpResponse.getEntity();
			String aResponse = EntityUtils.toString(aHttpEntity);
			if (aResponse != null) {
				try {
					JSONObject aJsonObject = new JSONObject(aResponse);
					// Unlike getResponseStatus, this reads the response member directly as an
					// object and returns only its code, leaving myReturnValues untouched.
					JSONObject aResponseJsonObject = aJsonObject
							.getJSONObject(JSON_RESPONSE);
					aResponseCode = aResponseJsonObject.getString(JSON_RESPONSE_CODE);
				}

				catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Log.e("Support Form Submission Error", e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("Support Form Submission Error", e.toString());
		}

		return aResponseCode;

	}
	/**
	 * Perform network call to the back-end server and submit feedback form.
	 * @param aFeedbackDetailsList A list of all entered users data.
	 * @return Response of the network call.
	 */
	public String submitFeedbackForm(ArrayList<String> aFeedbackDetailsList) {
		String aResponseCode="";
		HttpClient aHttpClient = new DefaultHttpClient();
		HttpPost aHttpPost = new HttpPost(myContext.getResources().getString(
				R.string.webservice_url)
				+ FEEDBACK_CASE);

		try {
			List<NameValuePair> aNameValuePairs = new ArrayList<NameValuePair>(
					6);
			// Needs at least three entries: index 0 email, 1 title, 2 description. Any further
			// entries are ignored.
			aNameValuePairs.add(new BasicNameValuePair(FORM_VOTER_EMAIL,
					aFeedbackDetailsList.get(0)));
			aNameValuePairs.add(new BasicNameValuePair(FORM_TITLE,
					aFeedbackDetailsList.get(1)));
			aNameValuePairs.add(new BasicNameValuePair(FORM_DESCRIPTION,
					aFeedbackDetailsList.get(2)));
			
			aHttpPost.setEntity(new UrlEncodedFormEntity(aNameValuePairs,
					"UTF-8"));

			HttpResponse aHttpResponse = aHttpClient.execute(aHttpPost);
			HttpEntity aHttpEntity = aHttpResponse.getEntity();
			String aResponse = EntityUtils.toString(aHttpEntity);
			if (aResponse != null) {
				try {
					JSONObject aJsonObject = new JSONObject(aResponse);
					JSONObject aResponseJsonObject = aJsonObject
							.getJSONObject(JSON_RESPONSE);
					aResponseCode = aResponseJsonObject.getString(JSON_RESPONSE_CODE);
					
				}

				catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Log.e("Feedback Form Submission Error", e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("Feedback Form Submission Error", e.toString());
		}
		return aResponseCode;
	}
/**
 * Perform network call and download news stories of the given category.
 * @param aLastUpdateTime Last update time sent to the server.
 * @param aCategoryType Identifier of the story category.
 * @return Return values instance with news details HashMap list and response code.
 */
	public VIdReturnValues getNewsUpdates(String aLastUpdateTime,
			String aCategoryType) {

		myReturnValues = new VIdReturnValues();
		ArrayList<HashMap<String, String>> aHashMapList = new ArrayList<HashMap<String, String>>();

		HttpClient httpclient = new DefaultHttpClient();
		// No case suffix is added to the address here; the case is sent as a form field in the
		// body instead.
		HttpPost httppost = new HttpPost(myContext.getResources().getString(
				R.string.webservice_url));

		try {
			List<NameValuePair> aNameValuePair = new ArrayList<NameValuePair>(2);
			aNameValuePair.add(new BasicNameValuePair("Case",
					"getClubNewsInfo"));

			// event_id is always sent as the fixed value 6; only category and last_updated_time
			// change from call to call.
			aNameValuePair.add(new BasicNameValuePair("event_id",
					"6"));
			aNameValuePair.add(new BasicNameValuePair("category", aCategoryType));
			aNameValuePair.add(new BasicNameValuePair("last_updated_time",
					aLastUpdateTime));

			httppost.setEntity(new UrlEncodedFormEntity(aNameValuePair, "UTF-8"));

			HttpResponse httpResponse = httpclient.execute(httppost);
			HttpEntity httpEntity = httpResponse.getEntity();
			String aJsonResponse = EntityUtils.toString(httpEntity);

			Log.e("Story response", aJsonResponse);
			if (aJsonResponse != null) {

				try {
					JSONObject aJsonObject = new JSONObject(aJsonResponse);
					getResponseStatus(aJsonObject);

					if (myReturnValues.getResponseCode()
							.equals(RESPONSE_CODE_1)) {

						JSONArray aNewsJsonArray = aJsonObject.getJSONArray(NEWS_INFO);
						// An empty array gives an empty list, which is still set on the result. A
						// parse failure gives no list at all.
						for (int i = 0; i < aNewsJsonArray.length(); i++) {
							JSONObject aNewsJsonObject = aNewsJsonArray.getJSONObject(i);
							HashMap<String, String> aMap = new HashMap<String, String>();
							aMap.put(NEWS_INFO_ID, aNewsJsonObject
									.getString(NEWS_INFO_ID));
							aMap.put(NEWS_INFO_TITLE, aNewsJsonObject
									.getString(NEWS_INFO_TITLE));
							aMap.put(NEWS_INFO_TIME, aNewsJsonObject
									.getString(NEWS_INFO_TIME));
							aMap.put(NEWS_INFO_LOGO, aNewsJsonObject
									.getString(NEWS_INFO_LOGO));
							aMap.put(NEWS_INFO_DESCRIPTION, aNewsJsonObject
									.getString(NEWS_INFO_DESCRIPTION));
							aMap.put(NEWS_INFO_LAST_UPDATED_TIME, aNewsJsonObject
									.getString(NEWS_INFO_LAST_UPDATED_TIME));
							// Stored under category_id even though the value comes from the item's
							// news_type field.
							aMap.put("category_id", aNewsJsonObject
									.getString("news_type"));
							// fav_status is not read from the reply; every downloaded item starts
							// with 0.
							aMap.put("fav_status", "0");

							aHashMapList.add(aMap);

						}
						// A JSONException on any item skips this line, so the result keeps its
						// code but gets no list, not even the items parsed before the failure.
						myReturnValues.setHashMapList(aHashMapList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());
		}

		return myReturnValues;
	}
	/**
	 * Pick the response code and message from the JSON object.
	 * @param jsonObject Response JSON object.
	 */
	private void getResponseStatus(JSONObject jsonObject) {
		try {
			// The response member is read as text and then parsed again, so its value must hold a
			// JSON object with code and message keys. The code is set before the message is read,
			// so a missing message key leaves the code set and the message unset, and the
			// exception is only printed.
			String aResponseStr = jsonObject.getString(JSON_RESPONSE);

			JSONObject aResponseJsonObject = new JSONObject(aResponseStr);
			myReturnValues.setResponseCode(aResponseJsonObject.getString(JSON_RESPONSE_CODE));
			myReturnValues.setResponseMsg(aResponseJsonObject.getString(JSON_RESPONSE_MSG));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
/**
 * Perform network call and send the registration vendor specific 
 * identifier to the back-end server.
 * @param aRegisterIdStr Vendor specific registration identifier.
 * @return Return values instance with response code.
 */
	public VIdReturnValues sendRegisterId(String aRegisterIdStr) {
		myReturnValues = new VIdReturnValues();
		HttpClient httpclient = new DefaultHttpClient();
		// The case is added here as literal text, while the other requests use constants for it.
		HttpPost aHttpPost = new HttpPost(myContext.getResources().getString(
				R.string.webservice_url)
				+ "Case=submitRegisterId");

		try {
			List<NameValuePair> aNameValuePair = new ArrayList<NameValuePair>(2);

			// DEVICE_ID is always sent as the fixed value 1.
			aNameValuePair.add(new BasicNameValuePair(DEVICE_ID,
					"1"));
			aNameValuePair.add(new BasicNameValuePair(DEVICE_REG_ID, aRegisterIdStr));

			Log.e("Send Register Id", aNameValuePair.toString());
			aHttpPost
					.setEntity(new UrlEncodedFormEntity(aNameValuePair, "UTF-8"));

			HttpResponse httpResponse = httpclient.execute(aHttpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			String aJsonResponse = EntityUtils.toString(httpEntity);

			Log.i("Send Register Id", aJsonResponse);
			if (aJsonResponse != null) {

				try {
					JSONObject aJsonObject = new JSONObject(aJsonResponse);
					// Only the response code and message are filled; this call never sets a list
					// or map on the result.
					getResponseStatus(aJsonObject);

					
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, e.toString());
		}

		return myReturnValues;
	}
}

/*
 * A small working stand-in for the Storybook back-end web service, which is this product's own
 * server and can't be had here. It answers the calls of VIdWebService at the address of
 * R.string.webservice_url: stories and voters come from its JSON data file, and the registered
 * ids and the forms it accepts are kept while it runs. On its own: mvn compile exec:java
 */
package com.zenbeza.storybook.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VIdWebServiceStandIn implements HttpHandler {
	/**
	 * The fields of each accepted registration and form, in the order they came.
	 */
	public final List<Map<String, String>> myKept = new ArrayList<>();
	private final JSONObject myData;
	private final HttpServer myServer;

	/**
	 * Serves aUrl's path on its port of this machine until stop is called.
	 */
	public VIdWebServiceStandIn(String aUrl, File aDataFile) throws IOException, JSONException {
		URL aAddress = new URL(aUrl);
		myData = new JSONObject(new String(Files.readAllBytes(aDataFile.toPath()), StandardCharsets.UTF_8));
		myServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), aAddress.getPort()), 0);
		myServer.createContext(aAddress.getPath(), this);
		myServer.start();
	}

	/**
	 * Takes the address from the app's webservice_url and the data file from aArgs[0].
	 */
	public static void main(String[] aArgs) throws Exception {
		String aStrings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
		Matcher aUrl = Pattern.compile("name=\"webservice_url\">([^<]*)<").matcher(aStrings);
		aUrl.find();
		new VIdWebServiceStandIn(aUrl.group(1), new File(aArgs[0]));
		System.out.println("Back-end stand-in answering at " + aUrl.group(1));
	}

	public void stop() {
		myServer.stop(0);
	}

	@Override
	public void handle(HttpExchange aExchange) throws IOException {
		// The news call sends Case as a form field, the others in the query string.
		Map<String, String> aFields = new HashMap<>();
		readForm(aExchange.getRequestURI().getRawQuery(), aFields);
		readForm(new String(aExchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), aFields);
		byte[] aBody;
		try {
			aBody = answer(aFields).toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException aError) {
			throw new IOException(aError);
		}
		aExchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		aExchange.sendResponseHeaders(200, aBody.length);
		aExchange.getResponseBody().write(aBody);
		aExchange.close();
	}

	private static void readForm(String aForm, Map<String, String> aFields) {
		if (aForm == null || aForm.isEmpty()) {
			return;
		}
		for (String aPair : aForm.split("&")) {
			int aAt = aPair.indexOf('=');
			if (aAt > 0) {
				aFields.put(URLDecoder.decode(aPair.substring(0, aAt), StandardCharsets.UTF_8),
						URLDecoder.decode(aPair.substring(aAt + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private synchronized JSONObject answer(Map<String, String> aFields) throws JSONException {
		String aCase = String.valueOf(aFields.get("Case"));
		switch (aCase) {
		case "getClubNewsInfo":
			// checkStatusForm shares this case with the news call and is told apart by its voterId.
			if (aFields.containsKey("voterId")) {
				return getVoter(aFields.get("voterId"));
			}
			return getNews(aFields.get("category"), String.valueOf(aFields.get("last_updated_time")));
		case "submitRegisterId":
			return keep(aFields, "reg_id");
		case "SaveSupportForm":
			return keep(aFields, "requestType", "title", "description", "firstName", "lastName", "email");
		case "SaveFeedbackForm":
			return keep(aFields, "email", "title", "description");
		default:
			return getStatus("0", "Unknown case " + aCase);
		}
	}

	/**
	 * All stories of aCategory with "1" when any of them changed after aLastUpdatedTime, else "2".
	 * Both times are "yyyy-MM-dd HH:mm:ss" text, which sorts as the times do.
	 */
	private JSONObject getNews(String aCategory, String aLastUpdatedTime) throws JSONException {
		JSONArray aAll = myData.getJSONArray("stories");
		JSONArray aStories = new JSONArray();
		boolean aIsChanged = false;
		for (int i = 0; i < aAll.length(); i++) {
			JSONObject aStory = aAll.getJSONObject(i);
			if (aStory.getString("news_type").equals(aCategory)) {
				aStories.put(aStory);
				aIsChanged |= aStory.getString("news_last_updated_time").compareTo(aLastUpdatedTime) > 0;
			}
		}
		if (!aIsChanged) {
			return getStatus("2", "No new stories");
		}
		return getStatus("1", aStories.length() + " stories").put("News_info", aStories);
	}

	private JSONObject getVoter(String aVoterId) throws JSONException {
		JSONArray aVoters = myData.getJSONArray("voters");
		for (int i = 0; i < aVoters.length(); i++) {
			if (aVoters.getJSONObject(i).getString("voter_id").equals(aVoterId)) {
				return getStatus("1", "Voter found").put("VoterId_info", new JSONArray().put(aVoters.getJSONObject(i)));
			}
		}
		return getStatus("0", "No voter with id " + aVoterId);
	}

	/**
	 * Keeps the submitted fields and answers "1", or "0" when one of aRequired is missing or empty.
	 */
	private JSONObject keep(Map<String, String> aFields, String... aRequired) throws JSONException {
		for (String aName : aRequired) {
			if (aFields.getOrDefault(aName, "").isEmpty()) {
				return getStatus("0", aName + " is empty");
			}
		}
		myKept.add(aFields);
		return getStatus("1", "Saved");
	}

	private static JSONObject getStatus(String aCode, String aMessage) throws JSONException {
		return new JSONObject().put("Response", new JSONObject().put("response_code", aCode).put("response", aMessage));
	}
}

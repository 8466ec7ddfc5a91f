/*
 * Carries one web service result: a response code and message, plus a payload held as a list of
 * maps, a single map or a list of strings.
 */
package com.zenbeza.storybook;

import java.util.ArrayList;
import java.util.HashMap;

public class VIdReturnValues {

	ArrayList<HashMap<String, String>> myHashMapList = new ArrayList<>();
	HashMap<String, String> myHashMap = new HashMap<>();
	ArrayList<String> myArrayList = new ArrayList<>();
	/**
	 * Every field starts non-null and empty, so callers can call size or equals on an unset value.
	 * Setters store the caller's reference without copying it.
	 */
	String myResponseCode = "";
	String myResponseMsg = "";

	public ArrayList<String> getArrayList() {
		return myArrayList;
	}

	public void setArrayList(ArrayList<String> aValues) {
		myArrayList = aValues;
	}

	public HashMap<String, String> getHashMap() {
		return myHashMap;
	}

	public void setHashMap(HashMap<String, String> aValues) {
		myHashMap = aValues;
	}

	public ArrayList<HashMap<String, String>> getHashMapList() {
		return myHashMapList;
	}

	public void setHashMapList(ArrayList<HashMap<String, String>> aValueList) {
		myHashMapList = aValueList;
	}

	public String getResponseCode() {
		return myResponseCode;
	}

	public void setResponseCode(String aResponseCode) {
		myResponseCode = aResponseCode;
	}

	public String getResponseMsg() {
		return myResponseMsg;
	}

	public void setResponseMsg(String aResponseMsg) {
		myResponseMsg = aResponseMsg;
	}
}

/*
 * Collects shared constants: table and column names, JSON and form keys, request case strings,
 * status and response codes, log and error texts, and pieces of a directions request. VIdDBHelper
 * and VIdFragmentManager implement the interface so they can use these names without
 * qualification. A field with the same name in an implementer hides the one here, as VIdDBHelper
 * does with TAG.
 */
package com.zenbeza.storybook;

public interface VIdCommonValues {
	// TAG (To Print Application Name in LogCat)
	String TAG = "VOTER ID: WEB SERVICE";
	// Splash Screen Timer
	int SPLASH_TIMER = 3000;
	/**
	 * clearAll writes this into every EditText it finds.
	 */
	String EMPTY = "";

	/**
	 * These are the tables VIdDBHelper reads and writes by constant. The res_items and
	 * res_today_items tables are instead named literally in its queries.
	 */
	String NEWS_TABLE_NAME = "vid_news";
	String SETTINGS_TABLE_NAME = "vid_settings";
	String RES_CAT_TABLE_NAME = "res_category";

	/**
	 * Statuses and codes are kept as strings, so they must be compared with string equality, not
	 * as numbers.
	 */
	String STATUS_NOT_READY = "0";
	String STATUS_READY = "1";
	// Last Update Time of News Tab
	String NEWS_LAST_UPDATE_TIME = "LastUpdateTime";
	String NEWS_HASH_LIST = "hashlist";
	// News Table Column Name

	String NEWS_INFO_LAST_UPDATED_TIME = "news_last_updated_time";
	// News_Info Table Name
	String NEWS_INFO = "News_info";

	// Check Resistered Id Status
	String CHECK_STATUS = "checkstatus";
	String JSON_RESPONSE_CODE = "response_code";
	String JSON_RESPONSE_MSG = "response";
	// Device Registration Id Status
	String DEVICE_ID_STATUS = "DeviceIdStatus";
	String DEVICE_ID = "device_id";
	// Response Code
	String RESPONSE_CODE = "responsecode";
	// JSON Integral Response
	String JSON_RESPONSE = "Response";
	// News Id
	String NEWS_ID = "news_id";
	// Constants for Table Column
	String NEWS_INFO_ID = "id";
	/**
	 * VIdDBHelper uses each of these both as a news table column and as the key for that column in
	 * the row maps it stores or returns.
	 */
	String NEWS_INFO_TITLE = "news_title";
	String NEWS_INFO_TIME = "news_time";
	String NEWS_INFO_LOGO = "news_image_url";
	String NEWS_INFO_DESCRIPTION = "news_desc";
	// Permanet Card
	String PERMANENT_CARD_STATUS = "permanentcardstatus";
	String VOTER_ID = "voterid";
	String VOTER_POLLING_ADDRESS = "voterpollingaddr";
	String VOTER_LAST_NAME = "voterlname";
	String VOTER_FIRST_NAME = "voterfname";
	String NEWS_IMAGE_POSITION = "pos";

	String REGISTER_TAG = "Register";

	// Form Fields
	String FORM_TITLE = "title";
	String FORM_VOTER_FIRST_NAME = "firstName";
	String FORM_VOTER_LAST_NAME = "lastName";
	String FORM_VOTER_EMAIL = "email";
	String FORM_DESCRIPTION = "description";
	/**
	 * These case values are ready-made key=value fragments, not bare values.
	 */
	String SUPPORT_CASE = "Case=SaveSupportForm";
	String FEEDBACK_CASE = "Case=SaveFeedbackForm";
	String FORM_REQUEST_TYPE = "requestType";
	int  FIRST_BACK_STACK_FRAGMENT = 0;
	

//WebService
	String WEBSERVICE_TAG = "Webservice";
	
	String EMAIL_ACTIVITY_INFO_NAME ="mail";
	String EMAIL_TYPE = "text/plain";
	// Log For Voter Registration
	String LOG_BACKGROUND_TASK = "Background Task";
	String LOG_REGISTERING_DEVICE = "Registering device...";
	String LOG_DEVICE_REGISTRATION_ID = "Device Registration Id";
	String LOG_MAP_DOWNLOAD_EXCEPTION = "Exception while downloading url";
	String DEVICE_REG_ID = "reg_id";
	// Device Id Status
	String DEVICE_ID_STATUS_SUCCESS = "1";
	String DEVICE_ID_STATUS_FAILURE = "0";
	/**
	 * checkRegisterId treats a settings row as registered when its device_id_status equals this
	 * value.
	 */
	String DEVICE_ID_1 = "1";
	// New Image Error
	String NEWS_NETWORK_ERROR = "Image download access denied";
	String NEWS_OUT_OF_MEMORY_ERROR = "Out of memory error";
	String NEWS_IO_ERROR = "Input/Output error";
	String NEWS_UNKNOWN_ERROR = "Unknown error";
	String NEWS_DECODE_ERROR = "Image cannot be decoded";
	// Response Code
	String RESPONSE_CODE_0 = "0";
	String RESPONSE_CODE_1 = "1";
	String RESPONSE_CODE_2 = "2";
	String RESPONSE_CODE_MINUS_1 = "-1";
	String RESPONSE_CODE_MINUS_2 = "-2";
	/**
	 * The time value below evaluates to 1000 * 60 * 1 = 60000.
	 */
	long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;
	long MIN_TIME_BW_UPDATES = 1000 * 60 * 1;
	String POLLING_ADDRESS_LAT_LNG = "PollingAddressLatLng";
	String LATITUDE = "latitude";
	String LONGITUDE = "longitude";
	// News Information Tab Webservice
	String NEWS_INFO_CASE = "Case=getNewsInfo";
	// VoterId information Tab From Webservice Constants
	String VOTER_ID_INFO_CASE = "Case=getClubNewsInfo";
	String VOTER_ID_INFO = "VoterId_info";
	String VOTER_ID_INFO_VOTER_ID = "voter_id";
	String VOTER_ID_INFO_REQUEST_VOTER_ID = "voterId";
	String VOTER_ID_INFO_STATUS = "status";
	String VOTER_ID_INFO_FIRST_NAME = "first_name";
	String VOTER_ID_INFO_LAST_NAME = "last_name";
	String VOTER_ID_INFO_LGANAME = "lganame";
	String VOTER_ID_INFO_STATE = "statename";
	String VOTER_ID_INFO_PUNAME = "puname";
	String VOTER_ID_INFO_RANAME = "raname";
	/**
	 * These repeat the same strings as LATITUDE and LONGITUDE above.
	 */
	String VOTER_ID_INFO_LAT = "latitude";
	String VOTER_ID_INFO_LNG = "longitude";
	// Rate this app uri
	String RATE_THIS_APP_URI = "market://details?id=";
	// Push Notification Status
	String PUSH_NOTIFICATION_OFF = "Off";
	String PUSH_NOTIFICATION_ON = "On";
	// Map Constants
	String MAP_STEPS_JSONARRAY = "steps";
	String MAP_LEGS_JSONARRAY = "legs";
	String MAP_ROUTES_JSONARRAY = "routes";
	/**
	 * These are separate parts of a directions request: the base address and then the origin=,
	 * destination= and sensor=false parameters. None of them includes a ? or & separator, so
	 * whoever joins them must add one.
	 */
	String MAP_GOOGLE_API_URL = "https://maps.googleapis.com/maps/api/directions/";
	String MAP_LOCATION_ORIGIN = "origin=";
	String MAP_LOCATION_DESTINATION = "destination=";
	String SENSOR_FALSE = "sensor=false";
	String MAP_POLYLINE = "polyline";
	String MAP_POINTS = "points";
	String MAP_LAT = "lat";
	String MAP_LNG = "lng";
	String MENU_FRAGMENT_TAG_NAME = "menu_fragment";
	String STATE_POSITION = "STATE_POSITION";

}

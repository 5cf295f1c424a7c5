/*
 * Builds the parameter sets that the app's network requests carry. Each static method copies
 * device, app, user and language values from the shared static fields of Config1 into a new
 * HashMap or JSONObject, or into the JSONObject passed in. The values are read at call time, so
 * Config1 must be filled in before any builder runs. The builders differ in key names (devid
 * versus deviceid), in which values are fixed literals and in whether an event id is added. None
 * of them keeps state between calls.
 */
package com.sydetix.indobeats;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateRequestClass {

	/**
	 * Writes into the caller's object and returns that same instance, so keys with the same names
	 * are overwritten. The device id goes under "devid" here but under "deviceid" in
	 * CreateJSonRequest. evt must be non-null, and an empty string leaves any evt key the caller
	 * set untouched.
	 */
	public static JSONObject CreateJSonForSearch(JSONObject jToPass, String evt) {

		try {
			jToPass.put("src", Config1.src);
			jToPass.put("ocid", Config1.OCID);
			jToPass.put("udevid", Config1.userdevid);
			jToPass.put("os", Config1.OS_NAME);
			jToPass.put("osv", Config1.myVersion);
			jToPass.put("model", Config1.myDeviceModel);
			jToPass.put("devid", Config1.myDeviceId);
			jToPass.put("appv", Config1.AppVersion);
			jToPass.put("devpin", Config1.RId);
			jToPass.put("userid", Config1.userId);
			if (!evt.equals("")) {
				jToPass.put("evt", evt);
			}
            jToPass.put("usertype", Config1.subscriptionUserType);
			jToPass.put("lang", Config1.languageCode);

		} catch (JSONException e) {

			// A JSONException stops filling at the failing key, and the partly filled object is
			// still returned.
			e.printStackTrace();
		}
		return jToPass;
	}

	/**
	 * Same fields as CreateJSonForSearch, but put into a fresh object, with the device id under
	 * "deviceid".
	 */
	public static JSONObject CreateJSonRequest(String evt) {

		JSONObject jToPass = new JSONObject();
		try {
			jToPass.put("src", Config1.src);
			jToPass.put("ocid", Config1.OCID);
			jToPass.put("udevid", Config1.userdevid);
			jToPass.put("os", Config1.OS_NAME);
			jToPass.put("osv", Config1.myVersion);
			jToPass.put("model", Config1.myDeviceModel);
			jToPass.put("deviceid", Config1.myDeviceId);
			jToPass.put("appv", Config1.AppVersion);
			jToPass.put("devpin", Config1.RId);
			jToPass.put("userid", Config1.userId);
			if (!evt.equals("")) {
				jToPass.put("evt", evt);
			}
			jToPass.put("usertype", Config1.subscriptionUserType);
			jToPass.put("lang", Config1.languageCode);

		} catch (JSONException e) {

			e.printStackTrace();
		}
		return jToPass;
	}

	/**
	 * src and evt are fixed literals ("1" and "95") rather than Config1 values. promocode and
	 * etype come from the arguments, and HashMap stores them even when they are null.
	 */
	public static Map<String, String> CreateMapGetInstallingRequest(
			String mcc_mnc, String mPromoCode, String mLoginWay) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("lang", Config1.languageCode);
		params.put("ccode", mcc_mnc);
		params.put("src", "1");
		params.put("os", Config1.OS_NAME);
		params.put("osv", Config1.myVersion);
		params.put("evt", "95");
		params.put("model", Config1.myDeviceModel);
		params.put("deviceid", Config1.myDeviceId);
		params.put("promocode", mPromoCode);
		params.put("appv", Config1.AppVersion);
		params.put("apiversion", Config1.API_VERSION);
		params.put("devpin", Config1.RId);
		params.put("etype", mLoginWay);
		params.put("userid", Config1.userId);
		params.put("usertype", Config1.subscriptionUserType);

		return params;
	}

	/**
	 * evt is fixed at "2", and appv comes from the argument instead of Config1.AppVersion. This is
	 * the only builder that sends the referral value.
	 */
	public static Map<String, String> CreateMapGetOcidRequest(String mcc_mnc,
			String mLoginWay, String appversion) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("ccode", mcc_mnc);
		params.put("src", "1");
		params.put("evt", "2");
		params.put("os", Config1.OS_NAME);
		params.put("osv", Config1.myVersion);
		params.put("model", Config1.myDeviceModel);
		params.put("appv", appversion);
		params.put("devid", Config1.myDeviceId);
		params.put("devpin", Config1.RId);
		params.put("etype", mLoginWay);
		params.put("apiversion", Config1.API_VERSION);
		params.put("referral", Config1.RefferedValue);
		params.put("lang", Config1.languageCode);
		params.put("usertype", Config1.subscriptionUserType);
		params.put("userid", Config1.userId);

		return params;
	}

	/**
	 * @param evt
	 *            event id, left out of the map when empty
	 * @return the header parameters
	 */
	public static Map<String, String> CreateMapHeaderRequest(String evt) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("ccode", Config1.countryCode);
		// Example: with Config1.OCID equal to "" the map gets ocid "108", and with "55" it gets
		// "55". Config1.OCID must be non-null.
		if (Config1.OCID.equals("")) {

			params.put("ocid", "108");
		} else

		{
			params.put("ocid", Config1.OCID);
		}

		// opid is the same literal "7" in both header builders.
		params.put("opid", "7");
		params.put("src", Config1.src);
		params.put("os", Config1.OS_NAME);// mobile os name
		params.put("osv", Config1.myVersion);// mobile os version
		params.put("model", Config1.myDeviceModel);// device model
		params.put("appv", Config1.AppVersion);// app version
		params.put("deviceid", Config1.myDeviceId);// device id
		params.put("devpin", Config1.RId);
		params.put("lang", Config1.languageCode);
		params.put("apiversion", Config1.API_VERSION);
		if (!evt.equals("")) {// only add a non-empty event id
			params.put("evt", evt);
		}
		return params;
	}

	/**
	 * @param ccode
	 *            country code
	 * @param evt
	 *            not used; the event id is always "2"
	 * @param appversion
	 *            app version
	 * @return the header parameters
	 */
	public static Map<String, String> CreateMapHeaderRequestOcid(String ccode,
			String evt, String appversion) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("ccode", ccode);
		// Unlike CreateMapHeaderRequest, ocid is "108" even when Config1.OCID is set.
		params.put("ocid", "108");
		params.put("opid", "7");
		params.put("src", Config1.src);
		params.put("os", Config1.OS_NAME);// mobile os name
		params.put("osv", Config1.myVersion);// mobile os version
		params.put("model", Config1.myDeviceModel);// device model
		params.put("appv", appversion);// app version
		params.put("deviceid", Config1.myDeviceId);// device id
		params.put("devpin", Config1.RId);
		params.put("lang", Config1.languageCode);
		params.put("apiversion", Config1.API_VERSION);
		params.put("evt", "2");
		return params;
	}

	/**
	 * Map counterpart of CreateJSonRequest, except that src is the literal "1" instead of
	 * Config1.src. Example: CreateMapRequest("") yields 12 entries, and CreateMapRequest("5")
	 * yields 13 with evt "5".
	 */
	public static Map<String, String> CreateMapRequest(String evt) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("src", "1");
		params.put("ocid", Config1.OCID);
		params.put("udevid", Config1.userdevid);
		params.put("os", Config1.OS_NAME);// mobile os name
		params.put("osv", Config1.myVersion);// mobile os version
		params.put("model", Config1.myDeviceModel);// device model
		params.put("deviceid", Config1.myDeviceId);// device id
		params.put("appv", Config1.AppVersion);// app version
		params.put("devpin", Config1.RId);
		params.put("userid", Config1.userId);// user id

		if (!evt.equals("")) {
			params.put("evt", evt);
		}

		params.put("usertype", Config1.subscriptionUserType);
		params.put("lang", Config1.languageCode);

		return params;

	}

	/**
	 * Takes the number from Config1.number, whereas createJsonRequestBody takes it as an argument.
	 */
	public static Map<String, String> createFcmRequest() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", Config1.userId);
		params.put("devid", Config1.myDeviceId);
		params.put("msisdn", Config1.number);
		params.put("devpin", Config1.RId);

		return params;

	}

	public static JSONObject createJsonRequestBody(String msisdn) {
		JSONObject object = new JSONObject();
		try {
			object.put("userid", Config1.userId);
			object.put("msisdn", msisdn);
            object.put("usertype",
                    Config1.subscriptionUserType);
		} catch (Exception e) {

		}
		// Any exception while filling is swallowed, so the caller can receive an object missing
		// the later keys.
		return object;
	}

}

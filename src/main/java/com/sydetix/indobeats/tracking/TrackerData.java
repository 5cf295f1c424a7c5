/*
 * Forwards app analytics to Firebase Analytics, Facebook App Events and Google Analytics through
 * one object built around an Activity. The instance methods read the stored Activity, except those
 * that take their own context argument. The two Google Analytics methods also fan out: an event is
 * echoed to Facebook under its screen name, and a screen view is echoed to Firebase. Every method
 * wraps its work in try/catch and swallows failures, so callers never see an exception from
 * tracking.
 */
package com.sydetix.indobeats.tracking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sydetix.indobeats.AnalyticsSampleApp;
import com.sydetix.indobeats.Config1;

import java.util.HashMap;
import java.util.Map;

public class TrackerData
{
	/**
	 * Used as the Facebook logger context and, through getApplication, to reach the Google
	 * Analytics tracker; it is public, so callers may replace it after construction.
	 */
	public Activity context;

	public TrackerData(Activity context)
	{
		this.context = context;
	}

	/*Firebase Analytics*/
	private static void firebaseEventFire( Context context, String category, String action, String label, String value, long unitvalue)
	{
		try
		{
			// The event name is the value argument, and the bundle holds one entry whose key is
			// the category with spaces turned into underscores and whose text is action and label
			// joined by " ---- ". Example: category "Home Screen", action "Play", label "Song"
			// gives key Home_Screen with text "Play ---- Song".
			String  key = category.replace(" ","_");

			Bundle bundle = new Bundle();
			bundle.putString(key,action+" ---- "+label);

			FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
			mFirebaseAnalytics.logEvent(value, bundle);

			// Collection is switched on, and the user id and subscription property are pushed
			// again on every event, read from Config1 at call time; if logEvent throws first,
			// these steps are skipped.
			FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(true);
			// Set the UID
			FirebaseAnalytics.getInstance(context).setUserId(String.valueOf(Config1.userId));

			//Set Subscription status
			FirebaseAnalytics.getInstance(context).setUserProperty("Subscription_status", String.valueOf(Config1.subscriptionUserType));
		}
		catch (Exception e)
		{
		}

	}
	/*Firebase Analytics*/
	public void firebaseEventFired(Context context, String category, String action, String label, String value, long unitvalue)
	{
		try
		{
			firebaseEventFire(context,category,action,label,value,unitvalue);
		}
		catch (Exception e)
		{
		}

	}
	/*Firebase Analytics*/
	public void firebaseEventFired1(String category, String action, String label, String value, long unitvalue)
	{
		try
		{
			// Same as firebaseEventFired, but it uses the stored Activity instead of a passed
			// context.
			firebaseEventFire(context,category,action,label,value,unitvalue);
		}
		catch (Exception e)
		{
		}

	}

	/*Firebase Analytics*/
	public void firebaseScreenLoaded(Activity context, String ScreenName)
	{
		try
		{
			// Passing null as the class override lets Firebase record the Activity's own class
			// name with the screen.
			FirebaseAnalytics.getInstance(context).setCurrentScreen(context, ScreenName, null /* class override */);
		}
		catch (Exception e)
		{
		}


	}

	/*Facebook Analytics*/
	public void logCompletedRegistrationEvent(String registrationMethod)
	{
		try
		{
			Bundle parameters = new Bundle();
			parameters.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, registrationMethod);
			// A new AppEventsLogger is made from the stored Activity on each call;
			// NullPointerException and ClassCastException are dropped silently, and other
			// exceptions are printed.
			AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, parameters);
		}
		catch(NullPointerException exception){

		}
		catch(ClassCastException exception){

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/*Facebook Analytics*/
	public void logSearchedEvent(String contentType, String contentData, String contentId, String searchString, boolean success)
	{
		try
		{
			Bundle parameters = new Bundle();
			parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
			parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, contentData);
			parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
			parameters.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, searchString);
			// The boolean is sent as an int, 1 for true and 0 for false.
			parameters.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, success ? 1 : 0);
			AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, parameters);
		}
		catch(NullPointerException exception){

		}
		catch(ClassCastException exception){

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/*Facebook Analytics*/
	public void logViewedContentEvent(String contentType, String contentData, String contentId, String currency, double price)
	{
		try
		{
			Bundle parameters = new Bundle();
			parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, contentType);
			parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, contentData);
			parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, contentId);
			// price goes in as the event's value to sum, not as a bundle entry.
			AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, price, parameters);
		}
		catch(NullPointerException exception){

		}
		catch(ClassCastException exception){

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/*Application Flyer analytics*/
	public void sendAppFlyerAnalyticEvent(String screenName,String event,String eventName) {
		Map eventValue = new HashMap();
		eventValue.put("action", event);
		eventValue.put("label", "label");
	}

	/*Facebook*/
	public void sendFacebookAnalyticEvent(String screenName)
	{
		try
		{
			// The screen name itself is the event name, with no parameters.
			AppEventsLogger.newLogger(context).logEvent(screenName);
		}
		catch(NullPointerException exception){

		}
		catch(ClassCastException exception){

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/*Google Analytics*/
	public void sendGoogleAnalyticEvent(String screenName, String event, String eventName, long value)
	{
		try
		{
			// Throws ClassCastException, caught and dropped below, if the Application is not an
			// AnalyticsSampleApp. After the hit is sent, the same screen name with
			// Config1.ayc_prifix removed is logged to Facebook.
			Tracker tracker = ((AnalyticsSampleApp) context.getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
			// -1 marks no value: for example, value 5 sends the hit with value 5, while -1 sends
			// it with no value field. Both hits carry custom dimensions 1 and 2 from Config1.
			if (value != -1)
			{
				tracker.send(new HitBuilders.EventBuilder().setCustomDimension(1, Config1.Custome_Dimension_Value).setCustomDimension(2,Config1.
						languageCode).setCategory(screenName).setAction(event).setLabel(eventName).setValue(value).build());
			} else
			{
				tracker.send(new HitBuilders.EventBuilder().setCustomDimension(1, Config1.Custome_Dimension_Value).setCustomDimension(2,
						Config1.languageCode).setCategory(screenName).setAction(event).setLabel(eventName).build());
			}

			/*send facebook info*/
			sendFacebookAnalyticEvent(screenName.replace(Config1.ayc_prifix,""));
		}
		catch(NullPointerException exception){

		}
		catch(ClassCastException exception){

		}
		catch (Exception e)
		{
			e.getMessage();
		}


	}

	/*Google Analytics*/
	public void sendGoogleAnalyticScreenName(String screenName)
	{
		try
		{
			// The screen name is set on the tracker before the app view hit, so the hit is
			// reported under it. The Firebase screen call after this block sits outside the try,
			// so it runs even when the Google Analytics step fails.
			Tracker tracker = ((AnalyticsSampleApp) context.getApplication()).getTracker(AnalyticsSampleApp.TrackerName.APP_TRACKER);
			tracker.setScreenName(screenName);
			tracker.enableAdvertisingIdCollection(true);
			tracker.send( new HitBuilders.AppViewBuilder().setCustomDimension(1, Config1.Custome_Dimension_Value).setCustomDimension(2, Config1.languageCode).build());
		}
		catch(NullPointerException exception){

		}
		catch(ClassCastException exception){

		}
		catch (Exception e)
		{
			e.getMessage();
		}

		/*Firebase Analytics*/
		firebaseScreenLoaded(context, screenName);

	}
}

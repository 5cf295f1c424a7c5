/*
 * Shows a chosen song with the subscriber's number and runs a three-request OTP flow for a CRBT
 * request. On creation it asks the server for a transaction id. The resend link asks for a new OTP
 * against that id, and the finish button submits the typed OTP with the same id. The song JSON,
 * number, operator and operator id come from the launching intent, or from the saved bundle after
 * recreation. transactionId is the state the three requests share, so resend and finish depend on
 * the first call having stored it. Each request shows a progress dialog, posts a JSON body built
 * around Config1.number, and reports server messages or errors in alert dialogs.
 */
package com.sydetix.indobeats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;
import com.sydetix.indobeats.util.Utilities;
import com.sydetix.indobeats.util.ValidationUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpCrbtActivity extends AppCompatActivity
{

	public ArrayList<JSONObject> searchResult = new ArrayList<>();
	public Handler mHandler = new Handler();
	public EditText editText_otp;
	/**
	 * transactionId is filled from the server's xid reply or from the saved bundle, and resendOTP
	 * and finishCRBT send it. trackId is the song's rcode, which is sent with the first request.
	 * An empty transactionId is what makes onCreate request a new one.
	 */
	public String transactionId = "", trackId = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otp_crbt);
		final ActionBar actionBar = getSupportActionBar();
		if(actionBar != null)
		{
			LayoutInflater inflator = getLayoutInflater();
			ViewGroup v = (ViewGroup) inflator.inflate(R.layout.action_bar_settings, null);

			// Hide Actionbar Title
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			actionBar.setDisplayUseLogoEnabled(false);

			// Left and Right padding from screen Edge
			Config1.actionBarPPadding(this, v);

			actionBar.setCustomView(v);
			Config1.customActionbarImg(actionBar, this);

			TextView textViewTitle = (TextView) findViewById(R.id.textView_nav_title);
			textViewTitle.setText(getString(R.string.title_activity_otp_crbt));

			// BackTo Previous Activity
			ImageButton imageButtonBack = (ImageButton) findViewById(R.id.but_back);
			imageButtonBack.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					onBackPressed();
				}
			});
		}

		// Config1.setInformation is called to fill the global OCID and version values when either
		// is empty, before any request below is built.
		if(Config1.OCID.equals("") || Config1.myVersion.equals(""))
		{
			Config1.setInformation(this);
		}
		JSONObject jObjSong = new JSONObject();
		String Number = "";
		String Operator = "";
		String OperatorId = "";
		// A non-null bundle means the activity is being recreated. Values come from
		// onSaveInstanceState, including any transactionId already obtained, so the transaction
		// request is not sent a second time.
		if(savedInstanceState != null)
		{
			// Restore value of members from saved state
			try
			{
				jObjSong = new JSONObject(savedInstanceState.getString("SongData"));
				Number = savedInstanceState.getString("Number");
				Operator = savedInstanceState.getString("Operator");
				OperatorId = savedInstanceState.getString("OperatorId");
				transactionId = savedInstanceState.getString("TransactionId");
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// On first launch the caller passes the song as a JSON string, plus the number and
			// operator strings.
			final Intent intent = getIntent();
			try
			{
				jObjSong = new JSONObject(intent.getStringExtra("SongData"));
				Number = intent.getStringExtra("Number");
				Operator = intent.getStringExtra("Operator");
				OperatorId = intent.getStringExtra("OperatorId");
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}

		Utilities utilities = new Utilities();

		// Displaying all the details in the view
		TextView songName = (TextView) findViewById(R.id.songName_id);
		TextView artistName = (TextView) findViewById(R.id.artistName);
		TextView textViewDuration = (TextView) findViewById(R.id.duration_id);

		try
		{
			songName.setText(jObjSong.getString("title"));
			artistName.setText(jObjSong.getString("artist"));
			// The duration field holds seconds, and multiplying by 1000 gives the milliseconds
			// milliSecondsToTimer expects; for example "215" becomes 215000.
			textViewDuration.setText(utilities.milliSecondsToTimer(Integer.parseInt(jObjSong.getString("duration")) * 1000));
			trackId = jObjSong.getString("rcode");
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}

		TextView textView_mobile = (TextView) findViewById(R.id.textView_mobile);
		textView_mobile.setText(getResources().getString(R.string.Otp_msg) + Number);

		// With no connection, no transaction id is requested and the alert's button leaves the
		// screen. With a connection, a non-empty restored transactionId skips the request.
		if(Network.HaveNetworkConnection(this))
		{
			if(transactionId.equals(""))
			{
				// Submitting  for TransactonID
				GetTransactionId(trackId, Number, Operator, OperatorId);
			}
		}
		else
		{
			/* Alert box */
			final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
			alertBoxUtil.confirmationAlert(this,
			        getResources().getString(R.string.network_title),
			        getResources().getString(R.string.network_message),
			        new View.OnClickListener()
			        {

				        @Override
				        public void onClick(View view)
				        {
					        // Back is handled first, then the alert's resources are released.
					        onBackPressed();
					        alertBoxUtil.release();
				        }
			        });

		}

		final TextView buttonResend = (TextView) findViewById(R.id.textView_resend);

		editText_otp = (EditText) findViewById(R.id.editText_otp);
		editText_otp.addTextChangedListener(new TextWatcher()
		{

			// Limits the OTP to four characters
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Setting the truncated text fires this watcher again, but the length is then 4,
				// so it stops there. setSelection puts the cursor after the last kept character;
				// for example, pasting "123456" leaves "1234" with the cursor at the end.
				if(editText_otp.getText().toString().length() > 4)
				{
					editText_otp.setText(editText_otp.getText().toString().substring(0, 4));
					editText_otp.setSelection(editText_otp.getText().toString().length());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		// Button finish
		((Button) findViewById(R.id.button_finish)).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				// Only presence is checked here. Length and content are left to the server, whose
				// reply decides the outcome in finishCRBT.
				if(!ValidationUtil.isNull(editText_otp.getText().toString()))
					finishCRBT(editText_otp.getText().toString());
				else
				{
					AlertBoxUtil alert = new AlertBoxUtil();
					alert.messageAlert(OtpCrbtActivity.this, "", getResources().getString(R.string.Enter_Otp_msg));
				}
			}
		});

		// Resend Otp Button
		buttonResend.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				// Resend sends whatever transactionId holds at click time, so it relies on
				// GetTransactionId having stored an id first.
				resendOTP();
			}
		});

	}

	// Fetching Transaction ID
	private void GetTransactionId(final String trackId, final String number, final String operator, final String operatorId)
	{
		// The dialog shown here is dismissed in onSuccess, or in onFailure while the activity is
		// still open.
		ProgressDialogClass.showProgressDialog(this, getResources().getString(R.string.Loading));
		// Each of the three requests builds its header from its own code string ("45" here, "46"
		// for resend, "47" for finish). Each body is built from the formatted Config1.number.
		Map<String, String> header = CreateRequestClass.CreateMapHeaderRequest("45");

		JSONObject postParameter = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
		try
		{
			postParameter.put("id", trackId);
			postParameter.put("op", operator);
			postParameter.put("opid", operatorId);
		}
		catch(JSONException e)
		{
		}

		final AlertBoxUtil alert = new AlertBoxUtil();
		final OtpCrbtActivity ctx = this;

		VolleyRequest.RequestJsonToServerForJsonRquest(this, header, postParameter, "crbtRequest", new VolleyCallback()
		{

			@Override
			public void onSuccess(JSONObject result)
			{
				ProgressDialogClass.dismissProgressDialog();
				try
				{
					// Every dialog in these callbacks is guarded by isFinishing, because the reply
					// can arrive after the user has left, and no dialog should open on a closing
					// activity.
					if(!OtpCrbtActivity.this.isFinishing())
					{
						// A reply with xid stores the id without any dialog. Otherwise its message
						// is shown, and confirming it closes the screen, since no OTP can be
						// checked without an id. A reply with neither key changes nothing.
						if(result.has("xid"))
						{
							transactionId = result.getString("xid");
						}
						else if(result.has("message"))
						{
							final AlertBoxUtil alert = new AlertBoxUtil();
							alert.confirmationAlert(OtpCrbtActivity.this, "", result.getString("message") + "", new View.OnClickListener()
							{

								@Override
								public void onClick(View view)
								{
									alert.release();
									onBackPressed();
								}
							});
						}
					}
				}
				catch(JSONException e)
				{
					// A parsing failure falls back to a generic message whose button only closes
					// the alert, leaving the screen open.
					if(!OtpCrbtActivity.this.isFinishing())
					{
						alert.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener()
						{
							@Override
							public void onClick(View view)
							{
								alert.release();
							}
						});
					}
				}
				catch(Exception e)
				{

				}
			}

			@Override
			public void onFailure(VolleyError error)
			{
				if(!OtpCrbtActivity.this.isFinishing())
				{
					ProgressDialogClass.dismissProgressDialog();
					Config1.showJsonError(ctx, error, false);
				}
			}
		});
	}

	// Resend Otp Service
	private void resendOTP()
	{
		ProgressDialogClass.showProgressDialog(this, getResources().getString(R.string.Loading));
		Map<String, String> header = CreateRequestClass.CreateMapHeaderRequest("46");

		JSONObject postParameter = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
		try
		{
			postParameter.put("transactionId", transactionId);
		}
		catch(JSONException e)
		{
		}

		final OtpCrbtActivity ctx = this;
		final AlertBoxUtil alert = new AlertBoxUtil();

		VolleyRequest.RequestJsonToServerForJsonRquest(this, header, postParameter, "resendCrbt", new VolleyCallback()
		{

			@Override
			public void onSuccess(JSONObject result)
			{
				ProgressDialogClass.dismissProgressDialog();
				try
				{
					if(!OtpCrbtActivity.this.isFinishing())
					{
						// The resend reply's message is shown in a plain alert; the screen and the
						// typed OTP stay as they are.
						if(result.has("message"))
						{
							AlertBoxUtil alert = new AlertBoxUtil();
							alert.messageAlert(OtpCrbtActivity.this, "", result.getString("message"));
						}
					}
				}
				catch(JSONException e)
				{
					if(!OtpCrbtActivity.this.isFinishing())
					{
						alert.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener()
						{
							@Override
							public void onClick(View view)
							{
								alert.release();
							}
						});
					}
				}
				catch(Exception e)
				{

				}
			}

			@Override
			public void onFailure(VolleyError error)
			{
				if(!OtpCrbtActivity.this.isFinishing())
				{
					ProgressDialogClass.dismissProgressDialog();
					Config1.showJsonError(ctx, error, false);
				}
			}
		});
	}

	// Finish CRBT Service
	public void finishCRBT(String passwd)
	{
		ProgressDialogClass.showProgressDialog(this, getResources().getString(R.string.Loading));
		Map<String, String> header = CreateRequestClass.CreateMapHeaderRequest("47");

		JSONObject postParameter = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
		try
		{
			// passwd is the OTP text the user typed, sent with the stored transactionId.
			postParameter.put("passwd", passwd);
			postParameter.put("transactionId", transactionId);

		}
		catch(JSONException e)
		{
		}

		final AlertBoxUtil alert = new AlertBoxUtil();
		final OtpCrbtActivity ctx = this;
		VolleyRequest.RequestJsonToServerForJsonRquest(this, header, postParameter, "crbtRequest", new VolleyCallback()
		{

			@Override
			public void onSuccess(final JSONObject result)
			{
				ProgressDialogClass.dismissProgressDialog();
				try
				{
					if(!OtpCrbtActivity.this.isFinishing())
					{
						// Every outcome goes through the message dialog. The action happens only
						// when the user confirms, and it depends on the reply's code field.
						if(result.has("message"))
						{
							final AlertBoxUtil alert = new AlertBoxUtil();
							alert.confirmationAlert(OtpCrbtActivity.this, "", result.getString("message") + "", new View.OnClickListener()
							{

								@Override
								public void onClick(View view)
								{
									try
									{
										// Code "179" clears the OTP field and keeps the screen
										// open for another entry. Code "186" closes the screen and
										// logs a completion event in the analytics session. Any
										// other code just closes the screen. The alert is released
										// after that choice.
										if(result.getString("code").equals("179"))
										{
											editText_otp.setText("");
										}
										else if(result.getString("code").equals("186"))
										{
											finish();
											FlurryAgent.logEvent("CRBT_OTP Done", true);
										}
										else
										{
											finish();
										}

										alert.release();
									}
									catch(JSONException e)
									{
										e.printStackTrace();
									}
								}
							});
						}
					}
				}
				catch(JSONException e)
				{
					if(!OtpCrbtActivity.this.isFinishing())
					{
						alert.confirmationAlert(ctx, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener()
						{
							@Override
							public void onClick(View view)
							{
								alert.release();
							}
						});
					}
				}
				catch(Exception e)
				{

				}

			}

			@Override
			public void onFailure(VolleyError error)
			{
				if(!OtpCrbtActivity.this.isFinishing())
				{
					ProgressDialogClass.dismissProgressDialog();
					Config1.showJsonError(ctx, error, false);
				}
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle saveInstance)
	{
		super.onSaveInstanceState(saveInstance);
		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
		try
		{
			// SongData is parsed and serialized again rather than copied as it is, so it is saved
			// only when the intent extra is valid JSON.
			saveInstance.putString("SongData", new JSONObject(getIntent().getStringExtra("SongData")).toString());
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		Intent intent = getIntent();
		saveInstance.putString("Number", intent.getStringExtra("Number"));
		saveInstance.putString("Operator", intent.getStringExtra("Operator"));
		saveInstance.putString("OperatorId", intent.getStringExtra("OperatorId"));
		// The other values are read back from the launching intent. transactionId is the one value
		// saved from this activity's own state, so a recreated screen reuses the id instead of
		// requesting a new one.
		saveInstance.putString("TransactionId", transactionId);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		Config1.backActivityTrasaction(this);
	}

	@Override
	public void onPause()
	{
		new Config1().onPauseCustome(this);
		super.onPause();
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// The analytics session is opened in onStart and closed in onStop, so it spans the time
		// the screen is visible.
		new Config1().onStartCustome(this);
		FlurryAgent.onStartSession(this);
	}

	@Override
	public void onStop()
	{
		FlurryAgent.onEndSession(this);
		new Config1().onStopCustome(this);
		super.onStop();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}

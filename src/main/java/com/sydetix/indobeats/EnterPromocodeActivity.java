/*
 * Screen where a signed-in user types a referral code and submits it through RefferenceManager, or
 * skips the step. The fromDrawer extra decides whether leaving just finishes the screen or hands
 * over to ContinueLoginRefferal to carry on the login flow. The isActionBar extra decides between
 * a custom action bar with a back button and a hidden bar with a visible skip link. Applying and
 * skipping both record the outcome through RefferenceManager before leaving. The extras
 * issubscriptionPlaydirect and islogindirectPlay are passed on to the login continuation
 * unchanged.
 */
package com.sydetix.indobeats;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.prefs.RefferenceManager;
import com.sydetix.indobeats.refferral.ContinueLoginRefferal;
import com.sydetix.indobeats.util.AlertBoxUtil;

/**
 * This class it loads a view which is used for enter the referral promocode.
 *
 */
public class EnterPromocodeActivity extends AppCompatActivity implements
		View.OnClickListener {
	/**
	 * Intent extras.
	 */
	public Bundle bundle;
	/**
	 * true when opened from the drawer, else false
	 */
	private boolean isFromDrawer = false;
	/**
	 * true when the action bar is shown, else false
	 */
	private boolean isActionBar = false;

	/**
	 * Requires the launching intent to carry an extras Bundle, because bundle is used without a
	 * null check. Missing keys leave both flags false.
	 */
	@Override
	/**
	 * called by the system when the activity is first created.
	 * inflates the layout and sets up the action bar and click listeners.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Config1.customTimeforTheme(true, this);
		setContentView(R.layout.activity_enter_promocode);
		bundle = getIntent().getExtras();
		if (bundle.containsKey("fromDrawer")) {
			isFromDrawer = bundle.getBoolean("fromDrawer", false);
		}
		if (bundle.containsKey("isActionBar")) {
			isActionBar = bundle.getBoolean("isActionBar", false);
		}
		ActionBar actionBar = getSupportActionBar();

		// In action-bar mode the custom bar's back button calls onBackPressed and the screen's
		// heading text is recoloured; otherwise the bar is hidden.
		if (isActionBar) {

			if (actionBar != null) {

				ViewGroup viewGroup = (ViewGroup) getLayoutInflater().inflate(
						R.layout.action_bar_settings, null);
				actionBar.setDisplayShowTitleEnabled(false);
				actionBar.setDisplayShowCustomEnabled(true);
				actionBar.setDisplayUseLogoEnabled(false);

				viewGroup.findViewById(R.id.but_back).setOnClickListener(

						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								onBackPressed();

							}
						});
				((TextView) viewGroup.findViewById(R.id.textView_nav_title)).setText(R.string.refferal_code);
				Config1.actionBarPPadding(EnterPromocodeActivity.this, viewGroup);
				actionBar.setCustomView(viewGroup);
				Config1.customActionbarImg(actionBar, this);
				((TextView) findViewById(R.id.textView)).setTextColor(getResources()
						.getColor(R.color.colorPrimary));

			}
		} else {
			if (actionBar != null) {
				actionBar.hide();
			}

		}
		// Skip is offered only when there is no action bar, because the bar's back button is then
		// absent.
		findViewById(R.id.tv_skip).setOnClickListener(this);
		findViewById(R.id.tv_skip).setVisibility(
				isActionBar ? View.GONE : View.VISIBLE);
		findViewById(R.id.action_back).setVisibility(View.GONE);

		findViewById(R.id.btn_apply).setOnClickListener(this);
		findViewById(R.id.action_back).setOnClickListener(this);
		Config1.setCursorColor((EditText) findViewById(R.id.edit_promo_code));

	}

	@Override
	/**
	 * onclickListener of the given view
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_apply:
			try {
				// Exceptions thrown while starting the request are swallowed, so the button then
				// does nothing visible.
				applyPromoCode();
			} catch (Exception e) {

			}
			break;
		case R.id.action_back:
			// There is no break, so after onBackPressed the skip branch below runs too.
			onBackPressed();
			// back also marks the referral as skipped
		case R.id.tv_skip:
			try {
				RefferenceManager refferenceManager = new RefferenceManager();
				refferenceManager.setlRefferDataSkipped(EnterPromocodeActivity.this, true);
				// From the drawer the screen only closes. Otherwise the login flow continues with
				// the two pass-through extras, each defaulting to false.
				if (isFromDrawer) {
					finish();
				} else {
					ContinueLoginRefferal continueLoginRefferal = new ContinueLoginRefferal();
					continueLoginRefferal
							.continueLoging(
									EnterPromocodeActivity.this,getIntent().getBooleanExtra("issubscriptionPlaydirect",false),getIntent().getBooleanExtra("islogindirectPlay",false));
				}
			} catch (NullPointerException npe) {

			} catch (Exception e) {

			}
			break;
		}

	}

	/**
	 * This method for text validation to avoid empty text of referral code edit text.while call to referral api and
	 * set the current status.
	 */
	private void applyPromoCode() {

		// The network check comes first, so without a connection only the network toast appears
		// and nothing is sent.
		if (Network.HaveNetworkConnection(EnterPromocodeActivity.this)) {
			try {

				final AlertBoxUtil alertBox = new AlertBoxUtil();

				// Both a user id other than "0" and a non-empty code are required, and failing
				// either shows the same enter-promocode toast. Example: userId "0" with code "ABC"
				// still gets the toast.
				if (!Config1.userId
						.equalsIgnoreCase("0")
						&& ((EditText) findViewById(R.id.edit_promo_code))
						.getText().toString().length() > 0) {

					final RefferenceManager refferenceManager = new RefferenceManager();
					// Sends the code marked "MANUAL" with the current country code. The outcome
					// arrives through one of the three callbacks below.
					refferenceManager
							.sendPromoCode(
									"MANUAL",
									false,
									Config1.countryCode,
									((EditText) findViewById(R.id.edit_promo_code))
											.getText().toString(),
									EnterPromocodeActivity.this,
									new RefferenceManager.PromoCodeApplyCallBackListener() {
										@Override
										public void appliedSuccessFully(
												String msg) {
											// Success is stored before the dialog appears, so the
											// applied flag is kept even if the user never
											// dismisses it.
											refferenceManager
													.setlRefferDataApplied(
															EnterPromocodeActivity.this,
															true);
											alertBox.confirmationAlert(
													EnterPromocodeActivity.this,
													"",
													msg,
													new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
															// Dismissing the dialog leaves the screen the same
															// way skipping does: finish when opened from the
															// drawer, else continue login.
															alertBox.release();
															if (isFromDrawer) {
																finish();
															} else {
																ContinueLoginRefferal continueLoginRefferal = new ContinueLoginRefferal();
																continueLoginRefferal
																		.continueLoging(
																				EnterPromocodeActivity.this,getIntent().getBooleanExtra("issubscriptionPlaydirect",false),getIntent().getBooleanExtra("islogindirectPlay",false));
															}
														}
													});
										}

										@Override
										public void applyFailled() {
											// Only the login-flow path stores a failed
											// application; from the drawer any earlier stored
											// result is kept.
											if (!isFromDrawer) {
												refferenceManager
														.setlRefferDataApplied(
																EnterPromocodeActivity.this,
																false);
											}

											// No server text arrives here, so a generic
											// unknown-error string is shown and the user stays on
											// the screen to retry.
											alertBox.confirmationAlert(
													EnterPromocodeActivity.this,
													"", getResources()
															.getString(R.string.unknownMsg),
													new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
															alertBox.release();
														}
													});
										}

										@Override
										public void appliedError(String mcc_mnc,
																 String msg) {

											// Same recording rule as applyFailled, but the
											// server's message is shown. The mcc_mnc argument is
											// not read.
											if (!isFromDrawer) {
												refferenceManager
														.setlRefferDataApplied(
																EnterPromocodeActivity.this,
																false);
											}
											alertBox.confirmationAlert(
													EnterPromocodeActivity.this,
													"",
													msg,
													new View.OnClickListener() {

														@Override
														public void onClick(View arg0) {

															alertBox.release();
														}
													});

										}
									});
				} else {
					Toast.makeText(
							EnterPromocodeActivity.this,
							""+ getString(R.string.enter_promocode),
							Toast.LENGTH_LONG).show();

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(EnterPromocodeActivity.this,
					getResources().getString(R.string.network_message),
					Toast.LENGTH_LONG).show();

		}
	}


}

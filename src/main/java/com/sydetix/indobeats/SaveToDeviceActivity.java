/*
 * Starts a track download after three checks. First, onCreate reads the track JSON from the
 * "SongData" extra. Second, on API 23 and above it obtains write-storage permission before
 * continuing. Third, it calls openActivity. openActivity sends a user whose userId is "0" to login
 * with request code 3, and onActivityResult retries once that login returns; a logged-in user goes
 * to GetDownloadStatus. That server call starts the download, opens SubscriptionActivity or shows
 * a message. Nearly every path ends with finish(), so the screen lives only as long as the flow.
 */
package com.sydetix.indobeats;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;
import com.sydetix.indobeats.util.ProgressDialogClassWithCancelListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveToDeviceActivity extends FragmentActivity {

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_WRITE_STORAGE = 112;
    /**
     * Filled in onCreate from the "rcode" and "title" keys of the track JSON.
     */
    public String trackName = "",trackId="";
    /**
     * The whole track JSON, forwarded as a string to SubscriptionActivity.
     */
    public JSONObject selectedHashmap;
    /**
     * Handles reply codes as follows: 0 downloads from "url" under trackName, 219 or 218 opens the
     * subscription screen, and any other code shows the server's message in a dialog that finishes
     * the activity when closed.
     */
    private void GetDownloadStatus(String trackId)
    {
        ProgressDialogClassWithCancelListener.showProgressDialog(this,getResources().getString(R.string.Loading));

        Map<String,String> HeaderParams = CreateRequestClass.CreateMapHeaderRequest("79");
        JSONObject jsRequest	= CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));
        try {
            jsRequest.put("id",trackId);
        } catch (JSONException e) {
        }
        final AlertBoxUtil alert = new AlertBoxUtil();

        VolleyRequest.RequestJsonToServerForJsonRquest
                (this,HeaderParams,jsRequest,"getDownloadStatus", new VolleyCallback() {

                    @Override
                    public void onSuccess(JSONObject jObj) {
                        ProgressDialogClass.dismissProgressDialog();
                        try {
                            int code = jObj.getInt("code");
                            // Once the activity is already finishing, no dialog or screen is
                            // started and control falls through to finish() below.
                            if (!isFinishing()) {
                                if (code == 0){
                                    Config1.deviceDownload(SaveToDeviceActivity.this,jObj.getString("url"),trackName);
                                }
                                else if(code == 219 || code == 218) {
                                    if (Network.HaveNetworkConnection(SaveToDeviceActivity.this)) {
                                        Intent intent = new Intent(SaveToDeviceActivity.this, SubscriptionActivity.class);
                                        // User types "3" and "4" always get "alacarte". Other
                                        // users get "alacarte" when no subscription is available
                                        // and "both" otherwise.
                                        if(Config1.subscriptionUserType.equals("3")||Config1.subscriptionUserType.equals("4")){
                                            intent.putExtra("download_option","alacarte");
                                        }
                                        else{
                                            if(!Config1.IsSubscriptionAvailable){
                                                intent.putExtra("download_option","alacarte");
                                            }
                                            else {
                                                intent.putExtra("download_option", "both");
                                            }
                                        }
                                        intent.putExtra("UserId", Config1.userId);
                                        intent.putExtra("SongData", selectedHashmap.toString());
                                        startActivity(intent);
                                        Config1.pushActivityTrasaction(SaveToDeviceActivity.this);
                                    }
                                    else{
                                        // Without a network the subscription screen is not opened;
                                        // there is no return here, so the activity still reaches
                                        // finish() below after showing the alert.
                                        alert.messageAlert(SaveToDeviceActivity.this, getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));
                                    }
                                }
                                else {
                                    alert.confirmationAlert(SaveToDeviceActivity.this, "", jObj.getString("message") + "", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            alert.release();
                                            finish();
                                        }
                                    });
                                    return;
                                }
                            }

                        } catch (JSONException e) {
                            // A reply missing "code", "url" or "message" lands here and shows a
                            // generic message; if the activity is finishing, control falls through
                            // to finish().
                            if (!isFinishing()) {
                                alert.confirmationAlert(SaveToDeviceActivity.this, "", getResources().getString(R.string.unknownMsg), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alert.release();
                                        finish();
                                    }
                                });
                                return;
                            }
                        }
                        // Runs after the download or the subscription screen has been started; a
                        // message dialog finishes the activity when it is closed.
                        finish();
                    }

                    @Override
                    public void onFailure(VolleyError error) {
                        // Every step is skipped once the activity is already finishing.
                        if (!isFinishing()) {
                            ProgressDialogClass.dismissProgressDialog();
                            Config1.showJsonError(SaveToDeviceActivity.this, error,false);
                            finish();
                        }
                    }
                });

    }

    /**
     * Request code 3 is the login screen started by openActivity. A login that leaves userId at
     * "0" closes this screen. Any other request code closes this screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 3) {
                if (Config1.userId.equals("0")) {
                    finish();
                } else if (Network.HaveNetworkConnection(this)) {
                    openActivity();
                } else {
                    AlertBoxUtil alert = new AlertBoxUtil();
                    alert.messageAlert(this, getResources().getString(R.string.network_title), getResources().getString(R.string.network_message));
                    // When offline after login, the alert is shown and the screen closes.
                    finish();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Constants constant = new Constants(this);
        constant.setOrientation();
        setContentView(R.layout.save_to_device);

        // Only a fresh launch reads the extras; a recreated instance finishes. finish() does not
        // return, so each case returns after calling it.
        if (savedInstanceState == null) {
            try {
                Bundle bundle = getIntent().getExtras();
                // Missing "rcode" or "title" keys throw JSONException and end the screen.
                selectedHashmap = new JSONObject(bundle.getString("SongData"));
                trackId = selectedHashmap.getString("rcode");
                trackName = selectedHashmap.getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
                finish();
                return;
            }
        } else {
            finish();
            return;
        }

        // Runtime permission checks exist from API 23; below that, the manifest grant is enough
        // and the flow goes straight on.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean hasPermission = (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            if (!hasPermission) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_STORAGE);
            } else {
                openActivity();
            }
        } else {
            openActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {
                // An empty grantResults, as when the request is interrupted, counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openActivity();
                } else {
                    Toast.makeText(getApplicationContext(), "The app was not allowed to write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        try {
            Bundle bundle = outState;
            selectedHashmap = new JSONObject(bundle.getString("SongData"));
            trackId = selectedHashmap.getString("rcode");
            trackName = selectedHashmap.getString("title");
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Reached from onCreate, from a permission grant and again after login, so it may run more
     * than once per instance.
     */
    public void openActivity() {
        if (Config1.userId.equals("0")) {
            Intent exportIntent = new Intent(this, LoginActivity_New.class);
            // Request code 3 is the value onActivityResult checks to recognise this login.
            startActivityForResult(exportIntent, 3);
            Config1.pushActivityTrasaction(this);
        } else {
            GetDownloadStatus(trackId);
        }
    }
}

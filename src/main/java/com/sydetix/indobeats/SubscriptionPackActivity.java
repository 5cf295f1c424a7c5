/*
 * Lists subscription packages fetched from the server and lets the user pick one. onCreate sets up
 * the screen, initItems binds the views and shows a progress dialog, and hitApi requests the
 * packages; its success callback fills the model, and setUI draws the package list and the
 * benefits list. Tapping a package records analytics, then goes through response and
 * callSubscription, which opens SubscriptionActivity with a URL unless the device is on Wi-Fi or
 * offline. The isussdCall flag links that launch to onPostResume, which then refreshes the user
 * type through GetNotificationCount and leaves the screen once that type is "3".
 */
package com.sydetix.indobeats;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.sydetix.indobeats.Volley.VolleyCallback;
import com.sydetix.indobeats.Volley.VolleyRequest;
import com.sydetix.indobeats.adapter.BenefitsAdapter;
import com.sydetix.indobeats.adapter.PlanAdapter;
import com.sydetix.indobeats.adapter.ResponsePaymentPlanModel;
import com.sydetix.indobeats.adapter.ResponseSubscriptionPackageModel;
import com.sydetix.indobeats.interfacee.ItemClickListener;
import com.sydetix.indobeats.interfacee.NotificationCallback;
import com.sydetix.indobeats.network.Network;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ProgressDialogClass;

import java.util.ArrayList;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionPackActivity extends AppCompatActivity implements View.OnClickListener, ItemClickListener {
    /**
     * Index of the last tapped package, set in onClick before response runs.
     */
    public int pos = 0;
    private RecyclerView recyclerView, benefitRecyclerView;
    private RelativeLayout llRoot;
    private TextView heading1, heading2;
    private PlanAdapter adapter;
    private BenefitsAdapter benefitAdapter;
    private ArrayList<ResponseSubscriptionPackageModel> list;
    /**
     * Set when the subscription flow is launched; onPostResume consumes it so the user type is
     * refreshed once per launch.
     */
    public boolean isussdCall = false;
    private LinearLayoutManager layoutManager;
    private String apiResponse;
    /**
     * Parsed getSubPackage reply; setUI reads both packages and benefits from it, so setUI may
     * only run after onSuccess has set it.
     */
    private ResponsePaymentPlanModel model;
    /**
     * Stays empty unless the launching intent carries a subscriptionTypeId extra.
     */
    private String subscriptionTypeId = "";
    public static final int REQUEST_PHONESTATE = 112;
    public TextView goto_home;

    /**
     * Fetches the user's current subscription state, copies it into Config1 statics and the home
     * screen's footer views, then navigates. With gotohome true it restarts the home activity;
     * otherwise it leaves through onBackPressed only when the refreshed type is "3".
     */
    private void GetNotificationCount(boolean gotohome)
    {
        NotificationCountApi notificationCountApi = new NotificationCountApi(this);
        notificationCountApi.GetNotificationCount(this, new NotificationCallback() {
            @Override
            public void onNotificationCount(JSONObject response) {
                try {
                    int code = response.getInt("code");
                    // Only code 0 updates state; any other code leaves Config1 as it was but still
                    // runs the navigation below.
                    if (code == 0) {

                        JSONObject countInfo = response.getJSONObject("countinfo");
                        // The USSD strings and keywords are overwritten only when the reply
                        // includes a subscribedPackage object.
                        if (countInfo.has("subscribedPackage")) {
                            JSONObject jsonObjectsubscribedPackage = countInfo.getJSONObject("subscribedPackage");
                            Config1.subUssdString = jsonObjectsubscribedPackage.getString("subUssdString");
                            Config1.unsubUssdString = jsonObjectsubscribedPackage.getString("unsubUssdString");
                            Config1.subKeyword = jsonObjectsubscribedPackage.getString("subKeyword");
                            Config1.unsubKeyword = jsonObjectsubscribedPackage.getString("unsubKeyword");
                        }
                        Config1.subscriptionUserType = countInfo.getString("userTypeId");
                        Config1.setCustomeDimensionValue();
                        // The type is also saved under subscriptionUserType in the Setting
                        // preferences, so it is kept beyond this process.
                        SharedPreferences UserSPrefrence1 = getSharedPreferences("Setting", 0);
                        SharedPreferences.Editor userEditor = UserSPrefrence1.edit();
                        userEditor.putString("subscriptionUserType", Config1.subscriptionUserType);
                        userEditor.apply();

                        // Type "3" hides the footer and shows premium_name_lay on the home screen;
                        // any other type does the reverse. Nothing changes unless both static
                        // views exist.
                        if (Config1.subscriptionUserType.equals("3")) {
                            if(BaseFragmentActivity.lay_footer != null && BaseFragmentActivity.premium_name_lay != null) {
                                BaseFragmentActivity.lay_footer.setVisibility(View.GONE);
                                BaseFragmentActivity.premium_name_lay.setVisibility(View.VISIBLE);
                            }
                        }
                        else
                        {
                            if(BaseFragmentActivity.lay_footer != null && BaseFragmentActivity.premium_name_lay != null) {
                                BaseFragmentActivity.lay_footer.setVisibility(View.VISIBLE);
                                BaseFragmentActivity.premium_name_lay.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                catch(JSONException jex)
                {
                    jex.printStackTrace();
                }
                catch (Exception e) {
                    /// Do Nothing.
                }


                // With gotohome, the home activity replaces this task and receives this screen's
                // extras; otherwise the screen closes only when the type is "3".
                if(gotohome) {

                    Intent i = new Intent(SubscriptionPackActivity.this, BaseFragmentActivity.class);
                    i.putExtras(SubscriptionPackActivity.this.getIntent());
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    SubscriptionPackActivity.this.finish();
                }
                else if(Config1.subscriptionUserType.equals("3")) {
                        onBackPressed();
                }
            }

            @Override
            public void onNotificationFailed() {
                if(gotohome) {
                    Intent i = new Intent(SubscriptionPackActivity.this, BaseFragmentActivity.class);
                    i.putExtras(SubscriptionPackActivity.this.getIntent());
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    SubscriptionPackActivity.this.finish();
                }
                else if(Config1.subscriptionUserType.equals("3"))
                    onBackPressed();
            }
        });

    }

    /**
     * Builds the custom action bar, wires the exit controls and the package list, then starts the
     * package request. The progress dialog shown here is dismissed in hitApi's callbacks; an
     * exception anywhere is logged and leaves the screen as far as it was built.
     */
    private void initItems() {
        try {
            ActionBar actionBar = getSupportActionBar();
            if (null != actionBar) {

                final ViewGroup actionBarLayout = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_subscription, null);
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayShowCustomEnabled(true);
                actionBar.setDisplayUseLogoEnabled(false);
                Config1.actionBarPPadding(this, actionBarLayout);
                actionBar.setCustomView(actionBarLayout);
                actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.header_bg));
            }
            goto_home = (TextView) findViewById(R.id.goto_home);
            TextView txtTryPremium = (TextView) findViewById(R.id.txtTryPremium);
            TextView txtNoThanks = (TextView) findViewById(R.id.txtNoThanks);
            ImageButton but_back = (ImageButton)findViewById(R.id.but_back);
            heading1 = findViewById(R.id.txt_heading1);
            heading2 = findViewById(R.id.txt_heading2);
            txtNoThanks.setOnClickListener(this);
            goto_home.setOnClickListener(this);
           // but_back may be null here, so it is only wired when found.
           if(but_back != null) but_back.setOnClickListener(this);
            // The adapter starts with this empty list; setUI later hands it the packages from the
            // reply.
            list = new ArrayList<>();

            llRoot = findViewById(R.id.llRoot);

            ProgressDialogClass.showProgressDialog(this,getResources().getString(R.string.please_wait));
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            recyclerView = findViewById(R.id.list);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PlanAdapter(this, list);
            recyclerView.setAdapter(adapter);
            adapter.setListener(this);
            hitApi();


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "" + e.toString());
        }
    }
    /**
     * Copies the chosen package's USSD strings and keywords into Config1 and passes a fixed push
     * URL for that index to callSubscription. Only indices 0, 1 and 2 have a URL; any other index
     * passes an empty string.
     */
    private void response(int index) {


        String packageId = String.valueOf(list.get(index).getPackageId());
        Config1.subUssdString = list.get(index).getSubUssdString();
        Config1.unsubUssdString = list.get(index).getUnsubUssdString();
        Config1.subKeyword = list.get(index).getSubKeyword();
        Config1.unsubKeyword = list.get(index).getUnsubKeyword();

        // Uri.encode gives the percent form of #, %23, so a USSD string such as *123# becomes
        // *123%23.
        String encoded = Uri.encode("#");

        if(Config1.subUssdString.contains("#")) {
            Config1.subUssdString = Config1.subUssdString.replace("#", encoded);
        }

        String url = "";
        // The push service's host is a setting; by default this machine.
        String pushHost = getSharedPreferences("Setting", MODE_PRIVATE).getString("pushApiHost", "localhost");

        // The three URLs differ only in one value inside the nested URL; the configured host is
        // spliced into both the outer and the nested address.
        if (index == 0)
        {
            url = "http://" + pushHost + ":80/PushApi?USERNAME=test&PASSWORD=YOUR_PASSWORD&MSISDN=6280000000001&URL=http%3A%2F%2F" + pushHost + "%3A11109%2Fxportal%2Finterface%2Fservice.action%3Faccessno%3D99567%26content%3DREG%2BIBZ%26channel%3D1%26OPCODE%3DCPDELIVER%26DELIVERMODE%3D0%26DATETIME%3D20201001133258%26SUBGROUP%3D0%26SMSTYPE%3D%26SHORTNO%3D%26MSISDN%3D6280000000001%26IMSI%3D%26HLR%3D919800000000%26SERVICECODE%3D%2A123%2A516%2A2%2A1%23%26IMEI%3D%26CELLID%3D%26ORIGINALSHORTCODE%3D%26USERINPUT%3D1&VP=600&DR=NO";
        }
        else if (index == 1)
        {
            url = "http://" + pushHost + ":80/PushApi?USERNAME=test&PASSWORD=YOUR_PASSWORD&MSISDN=6280000000001&URL=http%3A%2F%2F" + pushHost + "%3A11109%2Fxportal%2Finterface%2Fservice.action%3Faccessno%3D99567%26content%3DREG%2BIBZ7%26channel%3D1%26OPCODE%3DCPDELIVER%26DELIVERMODE%3D0%26DATETIME%3D20201001133258%26SUBGROUP%3D0%26SMSTYPE%3D%26SHORTNO%3D%26MSISDN%3D6280000000001%26IMSI%3D%26HLR%3D919800000000%26SERVICECODE%3D%2A123%2A516%2A2%2A1%23%26IMEI%3D%26CELLID%3D%26ORIGINALSHORTCODE%3D%26USERINPUT%3D1&VP=600&DR=NO";

        }
        else if (index == 2)
        {
            url = "http://" + pushHost + ":80/PushApi?USERNAME=test&PASSWORD=YOUR_PASSWORD&MSISDN=6280000000001&URL=http%3A%2F%2F" + pushHost + "%3A11109%2Fxportal%2Finterface%2Fservice.action%3Faccessno%3D99567%26content%3DREG%2BIBZ3%26channel%3D1%26OPCODE%3DCPDELIVER%26DELIVERMODE%3D0%26DATETIME%3D20201001133258%26SUBGROUP%3D0%26SMSTYPE%3D%26SHORTNO%3D%26MSISDN%3D6280000000001%26IMSI%3D%26HLR%3D919800000000%26SERVICECODE%3D%2A123%2A516%2A2%2A1%23%26IMEI%3D%26CELLID%3D%26ORIGINALSHORTCODE%3D%26USERINPUT%3D1&VP=600&DR=NO";
        }

        callSubscription(url,this);
    }

    /**
     * Starts the subscription flow only on mobile data. With no network it shows a toast; on Wi-Fi
     * it asks the user to turn on mobile data; otherwise it opens SubscriptionActivity with the
     * URL in the subscriptionUrl extra.
     */
    public void callSubscription(String url, Context mContext) {
        String[] PosBtns;
        String title = "";
        String message = "";
        final AlertBoxUtil alertBoxUtil;
        if (Network.HaveNetworkConnection(mContext)) {

                // On Wi-Fi the flag is cleared so onPostResume does no refresh, and the dialog's
                // second button opens the wireless settings; the flow itself is not started.
                if(Network.isConnectedWifi(mContext)) {
                    isussdCall = false;
                    PosBtns = new String[2];
                    PosBtns[0] = getString(R.string.ok);
                    PosBtns[1] = getString(R.string.gotosetting);
                    alertBoxUtil = new AlertBoxUtil();
                    alertBoxUtil.decisionAlert(mContext, title, getString(R.string.enable_ur_mob_data), view -> alertBoxUtil.release(), view -> {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        startActivity(intent);
                        alertBoxUtil.release();
                    }, PosBtns);
                }
                else {
                    // The flag makes onPostResume refresh the user type when the user returns from
                    // SubscriptionActivity.
                    isussdCall = true;
                    Intent subscriptionIntent = new Intent(mContext, SubscriptionActivity.class);
                    subscriptionIntent.putExtra("subscriptionUrl", url);
                    startActivity(subscriptionIntent);

                }
        }
        else
            Toast.makeText(mContext, "" + getString(R.string.no_network_title), Toast.LENGTH_SHORT).show();

    }

    /**
     * Splits pattern on delimiter and returns the trimmed pieces without the delimiters. Because
     * the tokenizer also returns delimiters as tokens, repeated delimiters add no entries:
     * "A%B%%C" with "%" gives [A, B, C]. A piece made only of spaces, as in "A% %B", is kept as an
     * empty string.
     */
    public ArrayList<String> convertBenefits(String pattern, String delimiter)
    {
        ArrayList<String> myList = new ArrayList<String>();
        StringTokenizer st = new StringTokenizer(pattern,delimiter,true);
        boolean hasTokenBeenUsed=false;
        while(st.hasMoreTokens()){
            final String token = st.nextToken();
            if(!token.equalsIgnoreCase(delimiter)){ //this is a word, not delim
                myList.add(token.trim());
            }
            if((delimiter.equals(token))==true && hasTokenBeenUsed){
                hasTokenBeenUsed=false;
            }
            else {
                hasTokenBeenUsed=true;
            }


        }
        return myList;

    }


    /**
     * Requests the package list with header id "74" and a body built from the normalized
     * Config1.number, under the getSubPackage action. A success fills the screen; a failure shows
     * the error and closes it.
     */
    public void hitApi() {
        Map<String, String> headerParams = CreateRequestClass.CreateMapHeaderRequest("74");
        final JSONObject jsonObject = CreateRequestClass.createJsonRequestBody(Config1.createValidNumber(Config1.number));


        final SubscriptionPackActivity ctx = this;

        VolleyRequest.RequestJsonToServerForJsonRquest(this, headerParams, jsonObject, "getSubPackage", new VolleyCallback() {
            @Override
            public void onSuccess(JSONObject response) {


                try {
                    // Dismissed first so the dialog goes away even if the parsing below throws.
                    ProgressDialogClass.dismissProgressDialog();
                    Gson gson = new Gson();
                    model = gson.fromJson(response.toString(), ResponsePaymentPlanModel.class);
                    int code=response.getInt("code");
                    // Views are only touched while the activity is not finishing.
                    if (!isFinishing()) {
                        apiResponse = response.toString();
                        llRoot.setVisibility(View.VISIBLE);
                        heading1.setVisibility(View.VISIBLE);
                        heading2.setVisibility(View.VISIBLE);

                        // On the first reply list is still the empty one from initItems, so that
                        // reply goes to setUI.
                        if (list.size() > 0)
                            list.clear();
                        else
                        setUI();


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shown after the try block, so the way home appears even when parsing fails.
                goto_home.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(VolleyError volleyError) {
                // The dialog dismissal and error are skipped when the screen is already finishing.
                if (!isFinishing()) {
                    ProgressDialogClass.dismissProgressDialog();
                    Config1.showJsonError((Context) ctx, volleyError,true);
                    finish();
                }
            }

        });

    }

    @Override
    public void onBackPressed() {
        Config1.isback = true;
        if (Config1.isPushSubscription) {
            Config1.isPushSubscription = false;
            Intent i = new Intent(SubscriptionPackActivity.this, BaseFragmentActivity.class);
            i.putExtras(getIntent());
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        }
        else
            super.onBackPressed();

    }


    @Override
    public void onClick(View view, int position) {

        if (list.size() > 0) {
            TrackerData trackerData = new TrackerData(this);
            trackerData.sendGoogleAnalyticEvent(Config1.ayc_prifix + "Package Name", Config1.OCID + " " +
                    list.get(position).getPackageName() + " " +
                    list.get(position).getPriceInfo(), "", -1L);
            new TrackerData(this).firebaseEventFired1("Package Name", Config1.OCID + " " +
                    list.get(position).getPackageName() + " " +
                    list.get(position).getPriceInfo(), "","Subscription", -1L);
            isussdCall = true;
            pos = position;
            response(position);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.but_back:
                onBackPressed();
                break;
            case R.id.txtNoThanks:
                onBackPressed();
                break;
            case R.id.goto_home:
                onBackPressed();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_subscription_pack);

        // Config1's info is loaded only when OCID or the version is still empty.
        if(Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(this);
        }
        TrackerData trackerData = new TrackerData(this);
        trackerData.sendGoogleAnalyticScreenName(Config1.ayc_prifix + "Subscription Pack");
        FlurryAgent.logEvent("Subscription Pack", true);

        Intent intent = getIntent();
        if (intent.hasExtra("subscriptionTypeId"))
            subscriptionTypeId = intent.getStringExtra("subscriptionTypeId");

        initItems();

    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        if(isussdCall) {
            isussdCall = false;
            Log.e("OnPost-Resume--------->", "OnPost-OnResume");
            GetNotificationCount(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();


    }


    /**
     * Replaces list with the model's packages and hands them to the adapter, then builds the
     * benefits list from a single text block.
     */
    public void setUI() {
        list = model.getSubscriptionPackage();
        adapter.notify(list);
        adapter.notifyDataSetChanged();

        LinearLayoutManager benefitLayoutManager = new LinearLayoutManager(this);
        benefitLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        Log.e("benefits:",""+ model.getSubscriptionBenefits().getBenefits());

        // Each run of line breaks becomes one %, which convertBenefits splits on:
        // "Ad-free\r\n\r\nOffline" becomes [Ad-free, Offline]. A % already in the text splits it
        // as well.
        String pieces=model.getSubscriptionBenefits().getBenefits().replaceAll("[\r\n]+", "%");
        ArrayList<String>  stringList = convertBenefits(pieces,  "%");
        benefitAdapter = new BenefitsAdapter(this, stringList);
        benefitRecyclerView = findViewById(R.id.listBenefiits);
        benefitRecyclerView.setLayoutManager(benefitLayoutManager);
        benefitRecyclerView.setAdapter(benefitAdapter);
    }
}

package com.sydetix.indobeats;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.sydetix.indobeats.tracking.TrackerData;
import com.sydetix.indobeats.util.AlertBoxUtil;
import com.sydetix.indobeats.util.ValidationUtil;

/**
 * Change of password for a logged-in user, opened from settings. The current password must match
 * the one kept since login (Config1.permanentPassword), the new one must have at least
 * Config1.pwdLength characters and be typed twice the same.
 * The server has no action for changing a password (none of the app's requests carries one), so
 * the new password is kept where login keeps it: the "Password" entry of the "Setting"
 * preferences and Config1.permanentPassword.
 */
public class UpdatePasswordActivity extends AppCompatActivity {

    public EditText editText_old_password, editText_new_password, editText_confirm_password;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Config1.backActivityTrasaction(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config1.customTimeforTheme(true, this);
        setContentView(R.layout.update_password_activity);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            ViewGroup mCustomView = (ViewGroup) getLayoutInflater().inflate(R.layout.action_bar_settings, null);
            mActionBar.setDisplayShowTitleEnabled(false);
            mActionBar.setDisplayShowCustomEnabled(true);
            mActionBar.setDisplayUseLogoEnabled(false);
            Config1.actionBarPPadding(this, mCustomView);
            mActionBar.setCustomView(mCustomView);
        }
        TextView text = findViewById(R.id.textView_nav_title);
        text.setText(getString(R.string.update_password_title));
        ImageButton ib_back = findViewById(R.id.but_back);
        ib_back.setOnClickListener(v -> onBackPressed());

        new TrackerData(UpdatePasswordActivity.this).sendGoogleAnalyticScreenName(Config1.ayc_prifix + "UpdatePassword");
        // Shared info is reloaded only when OCID or myVersion is empty.
        if (Config1.OCID.equals("") || Config1.myVersion.equals("")) {
            Config1.setInformation(this);
        }

        editText_old_password = findViewById(R.id.editText_old_password);
        editText_new_password = findViewById(R.id.editText_new_password);
        editText_confirm_password = findViewById(R.id.editText_confirm_password);
        Button button_update = findViewById(R.id.button_update_password);
        button_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePassword(editText_old_password.getText().toString(),
                        editText_new_password.getText().toString(),
                        editText_confirm_password.getText().toString());
            }
        });
    }

    /**
     * The checks run in order: all fields filled (the current one only when a password is kept),
     * current password right, new length, both new entries equal. The first that fails shows its alert and nothing is stored.
     */
    public void updatePassword(String oldPassword, String newPassword, String confirmPassword) {
        AlertBoxUtil alert = new AlertBoxUtil();
        String title = getString(R.string.update_password_title);
        // A user who signed in by number keeps no password yet, so the current one may be empty.
        if ((ValidationUtil.isNull(oldPassword) && !Config1.permanentPassword.isEmpty())
                || ValidationUtil.isNull(newPassword) || ValidationUtil.isNull(confirmPassword)) {
            alert.messageAlert(this, title, getString(R.string.update_password_empty));
        } else if (!oldPassword.equals(Config1.permanentPassword)) {
            alert.messageAlert(this, title, getString(R.string.update_password_wrong_old));
        } else if (newPassword.length() < Config1.pwdLength) {
            alert.messageAlert(this, title, String.format(getString(R.string.update_password_too_short), Config1.pwdLength));
        } else if (!newPassword.equals(confirmPassword)) {
            alert.messageAlert(this, title, getString(R.string.update_password_mismatch));
        } else {
            new TrackerData(UpdatePasswordActivity.this).sendGoogleAnalyticEvent(Config1.ayc_prifix + "UpdatePassword", "Update Password", "", -1L);
            SharedPreferences prefs = getSharedPreferences("Setting", MODE_PRIVATE);
            prefs.edit().putString("Password", newPassword).apply();
            Config1.permanentPassword = newPassword;
            final AlertBoxUtil alertBoxUtil = new AlertBoxUtil();
            alertBoxUtil.confirmationAlert(this, title, getString(R.string.update_password_saved), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertBoxUtil.release();
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onPause() {
        new Config1().onPauseCustome(this);
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        new Config1().onStartCustome(this);
        FlurryAgent.onStartSession(this);
    }

    @Override
    public void onStop() {
        FlurryAgent.onEndSession(this);
        new Config1().onStopCustome(this);
        super.onStop();
    }
}

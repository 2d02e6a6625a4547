/*
 * Shows a settings screen with a single on/off switch, stored under the preference key
 * "defaultkeyboard", and a label that reads on or off. onCreate looks up the views and attaches a
 * checked-change listener that writes the preference and sets the label. onResume loads the saved
 * value into the switch, refreshes the label and attaches the click listeners. Tapping the row
 * clicks the switch, tapping the switch runs updateSwitchText, and the toolbar back arrow leaves
 * the screen.
 */
package com.jallavik.addtextonphoto.posterdesigner.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.jallavik.addtextonphoto.R;
import com.jallavik.addtextonphoto.posterdesigner.utility.PrefsUtil;

public class SettingFragment extends AppCompatActivity implements View.OnClickListener {

    /**
     * Label beside the switch that shows the on/off text, written by both updateSwitchText and the
     * checked-change listener.
     */
    public TextView notificationValue;

    private ImageView backButton;
    private TextView titleView;
    private RelativeLayout notificationRow;
    private SwitchCompat switchOnOff;

    // Stores the switch state and shows it as on/off text
    private void updateSwitchText() {
        // The switch's current state is read when this runs, so on the click path it already
        // reflects the toggle that performClick or the user's tap applied.
        if (switchOnOff.isChecked()) {
            PrefsUtil.putBoolean("defaultkeyboard", true, SettingFragment.this);
            notificationValue.setText(getString(R.string.text_on));
        } else {
            PrefsUtil.putBoolean("defaultkeyboard", false, SettingFragment.this);
            notificationValue.setText(this.getString(R.string.text_off));
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.rel_setting_notification) {
            if (id != R.id.switch_on_off) {
                if (id == R.id.toolbar_back) {
                    onBackPressed();
                }
            } else {
                updateSwitchText();
            }
        } else {
            // performClick toggles the switch, which fires the checked-change listener. Because
            // onResume set this activity as the switch's click listener, onClick also runs again
            // with the switch id and reaches updateSwitchText.
            switchOnOff.performClick();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_setting);
        this.notificationValue = findViewById(R.id.textview_stamp_notification_value);
        this.notificationRow = findViewById(R.id.rel_setting_notification);
        this.switchOnOff = findViewById(R.id.switch_on_off);
        // Fires on every change of checked state, including the setChecked call in onResume when
        // the stored value differs from the current state.
        this.switchOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PrefsUtil.putBoolean("defaultkeyboard", true, SettingFragment.this);
                    SettingFragment.this.notificationValue.setText(SettingFragment.this.getString(R.string.text_on));
                    return;
                }
                PrefsUtil.putBoolean("defaultkeyboard", false, SettingFragment.this);
                SettingFragment.this.notificationValue.setText(SettingFragment.this.getString(R.string.text_off));
            }
        });
        this.backButton = findViewById(R.id.toolbar_back);
        this.titleView = findViewById(R.id.toolbar_title);
        this.titleView.setTextSize(17.0f);
        this.titleView.setText(R.string.keyboardsetting);
        this.titleView.setTextColor(getResources().getColor(R.color.black));
    }

    public void onResume() {
        super.onResume();
        // The checked-change listener fires only when the state actually changes, so
        // updateSwitchText is called next to make the label match even when the stored value
        // equals the switch's current state.
        this.switchOnOff.setChecked(PrefsUtil.getBoolean("defaultkeyboard", this));
        updateSwitchText();
        // Listeners are attached on every resume; each call replaces the previous listener on the
        // same view.
        this.switchOnOff.setOnClickListener(this);
        this.notificationRow.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }
}

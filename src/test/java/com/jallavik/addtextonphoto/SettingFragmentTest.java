/*
 * Checks that the settings screen, started as an activity, keeps one boolean under the key
 * "defaultkeyboard" in PrefsUtil. Both the switch and the row around it flip the value, and the
 * label next to it shows "ON" or "OFF" to match. A value stored before the screen is built must
 * appear on the switch and the label once setup has run.
 */
package com.jallavik.addtextonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.TextView;

import com.jallavik.addtextonphoto.posterdesigner.fragments.SettingFragment;
import com.jallavik.addtextonphoto.posterdesigner.utility.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    /**
     * Reads the text of the value label that sits next to the switch.
     */
    private static String label(SettingFragment settings) {
        return ((TextView) settings.findViewById(R.id.textview_stamp_notification_value)).getText().toString();
    }

    @Test
    public void theSwitchAndItsRowToggleTheStoredValue() {
        SettingFragment settings = Robolectric.buildActivity(SettingFragment.class).setup().get();
        assertEquals("OFF", label(settings));
        // The switch turns the stored value on. A click on the surrounding row then turns it off
        // again, so both act as toggles on the same key.
        settings.findViewById(R.id.switch_on_off).performClick();
        assertTrue(PrefsUtil.getBoolean("defaultkeyboard", settings));
        assertEquals("ON", label(settings));
        settings.findViewById(R.id.rel_setting_notification).performClick();
        assertFalse(PrefsUtil.getBoolean("defaultkeyboard", settings));
        assertEquals("OFF", label(settings));
    }

    @Test
    public void aStoredValueIsShownOnResume() {
        // Stored before the activity is built, so the value is already there when setup shows it.
        PrefsUtil.putBoolean("defaultkeyboard", true, org.robolectric.RuntimeEnvironment.getApplication());
        SettingFragment settings = Robolectric.buildActivity(SettingFragment.class).setup().get();
        assertTrue(((CompoundButton) settings.findViewById(R.id.switch_on_off)).isChecked());
        assertEquals("ON", label(settings));
    }
}

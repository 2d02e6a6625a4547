/*
 * Builds its layout in code instead of from XML: a vertical column of buttons, each of which
 * starts one screen.
 */
package com.jallavik.addtextonphoto.posterdesigner.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.jallavik.addtextonphoto.R;
import com.jallavik.addtextonphoto.posterdesigner.fragments.SettingFragment;
import com.jallavik.addtextonphoto.posterdesigner.newClass.MyPosterActivity;
import com.jallavik.addtextonphoto.posterdesigner.newClass.SelectBGActivity;

/** The screen the splash opens: one button for each of the app's screens. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int[] labels = {R.string.create_poster, R.string.my_posters, R.string.my_collection, R.string.keyboardsetting};
        // Runs in parallel with labels: index i pairs a label with its screen, so both arrays must
        // keep the same length and order.
        Class<?>[] screens = {SelectBGActivity.class, MyPosterActivity.class, GpsMapCollection.class, SettingFragment.class};
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < labels.length; i++) {
            Button button = new Button(this);
            button.setText(labels[i]);
            // Lambdas capture only effectively final locals, so each button gets its own copy of
            // its screen.
            Class<?> screen = screens[i];
            button.setOnClickListener(view -> startActivity(new Intent(this, screen)));
            buttons.addView(button);
        }
        setContentView(buttons);
    }
}

/*
 * Checks that the main screen's layout root holds exactly four direct children and that clicking
 * each one starts the matching screen in order: background picker, saved posters, collection,
 * settings. The intent started by each click is consumed before the next click, and it is compared
 * by class name.
 */
package com.jallavik.addtextonphoto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.jallavik.addtextonphoto.posterdesigner.fragments.SettingFragment;
import com.jallavik.addtextonphoto.posterdesigner.main.GpsMapCollection;
import com.jallavik.addtextonphoto.posterdesigner.main.MainActivity;
import com.jallavik.addtextonphoto.posterdesigner.newClass.MyPosterActivity;
import com.jallavik.addtextonphoto.posterdesigner.newClass.SelectBGActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first child of android.R.id.content is the root view the activity set as its
        // content. Its direct children are taken as the buttons, in layout order.
        ViewGroup buttons = main.findViewById(android.R.id.content);
        buttons = (ViewGroup) buttons.getChildAt(0);
        // SettingFragment is started as an activity here, the same way as the other three screens.
        Class<?>[] screens = {SelectBGActivity.class, MyPosterActivity.class, GpsMapCollection.class, SettingFragment.class};
        assertEquals(screens.length, buttons.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            buttons.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

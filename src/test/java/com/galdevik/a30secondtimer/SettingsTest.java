/*
 * Opens settings through the main menu, changes its three switches, the unit spinner and the
 * preparation time, and checks that reopening shows the stored values. Typing a non-number keeps
 * the last valid time. The stored values are then followed elsewhere: the editor's exercise dialog
 * and a player started straight on a stored program show the second unit. That player also shows
 * the off icons for vibrate and voice, does not keep the screen on, and starts its preparation
 * count at 9. A second test clicks each link view and expects a view intent with data.
 */
package com.galdevik.a30secondtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdevik.a30secondtimer.Actvt.Stopwatch_Main;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Exr;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Pro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Settings are stored, shown again, and followed by the exercise dialog and the player. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void settingsAreStoredShownAgainAndFollowed() {
        Activity main = Launch.fromLauncher();
        Activity settings = open(main);
        // One click on each; when settings reopens, all three read unchecked.
        for (int id : new int[]{R.id.switch1, R.id.switch2, R.id.switch3}) {
            settings.findViewById(id).performClick();
        }
        ((Spinner) settings.findViewById(R.id.spinner2)).setSelection(1);
        // Lets the spinner's posted selection callback run before the screen is left.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ((EditText) settings.findViewById(R.id.EditPrepTime)).setText("7");
        // Back starts Stopwatch_Main explicitly.
        settings.onBackPressed();
        assertEquals(Stopwatch_Main.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings = open(main);
        for (int id : new int[]{R.id.switch1, R.id.switch2, R.id.switch3}) {
            assertFalse(((CompoundButton) settings.findViewById(id)).isChecked());
        }
        assertEquals("Lbs", ((Spinner) settings.findViewById(R.id.spinner2)).getSelectedItem().toString());
        assertEquals("7", text(settings, R.id.EditPrepTime));
        ((EditText) settings.findViewById(R.id.EditPrepTime)).setText("x");
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());

        settings = open(main);
        assertEquals("7", text(settings, R.id.EditPrepTime));
        ((EditText) settings.findViewById(R.id.EditPrepTime)).setText("9");
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

        main.findViewById(R.id.fab).performClick();
        Activity editor = Launch.next(main);
        // The editor's button opens the exercise dialog as a DialogFragment; idling commits it so
        // its view can be found.
        editor.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
        View dialog = editor.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof android.app.DialogFragment).findFirst().get().getView();
        assertEquals(R.drawable.k1_lbs, shadowOf(((ImageView) dialog.findViewById(R.id.chargeUnitImg)).getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(R.string.weight_lbs), text(dialog, R.id.textView8));

        long id = Stopwatch_Main.db.insertProgram(new Stopwatch_Pro("Core", "", "", 6, 0));
        Stopwatch_Main.db.insertExr(new Stopwatch_Exr("Plank", "", 1, 1, 0, 20, 0, id, "zzz.jpg", "zzz.jpg"));
        Activity player = Launch.start(new Intent(app, com.galdevik.a30secondtimer.Actvt.Stopwatch_PlayNow.class).putExtra("id", id));
        // After the changes above, the player shows the lbs image and the off icons for vibrate
        // and voice, and its window has no keep-screen-on flag.
        assertEquals(R.drawable.k2_lbs, shadowOf(((ImageView) player.findViewById(R.id.imageView8)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.stopwatch_14, shadowOf(((ImageView) player.findViewById(R.id.vobLayout)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.stopwatch_12, shadowOf(((ImageView) player.findViewById(R.id.voiceLayout)).getDrawable()).getCreatedFromResId());
        assertEquals(0, player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        List<String> shown = new ArrayList<>();
        ((TextView) player.findViewById(R.id.breakTimeTextView)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence t, int start, int count, int after) { }
            public void onTextChanged(CharSequence t, int start, int before, int count) { shown.add(t.toString()); }
            public void afterTextChanged(Editable t) { }
        });
        player.findViewById(R.id.clock_layer).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("Prepare 9", shown.stream().filter(t -> t.startsWith("Prepare")).findFirst().get());
    }

    @Test
    public void linksOpenViewIntents() {
        Activity settings = open(Launch.fromLauncher());
        // Each view must start an ACTION_VIEW with non-empty data; one intent is read after each
        // click.
        for (int id : new int[]{R.id.reviewLayout, R.id.mmore, R.id.policy_Layout, R.id.updates, R.id.imagefb}) {
            settings.findViewById(id).performClick();
            Intent view = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString().length() > 0);
        }
    }

    private static Activity open(Activity main) {
        // Settings opens through the main menu item; idling lets its first layout and posted work
        // run.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        Activity settings = Launch.next(main);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return settings;
    }

    private static String text(Object parent, int id) {
        // Takes either an activity or a view to search; anything else is cast to View and fails.
        View v = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }
}

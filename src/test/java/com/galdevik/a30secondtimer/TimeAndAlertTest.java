/*
 * Checks four flows outside the workout player, under Robolectric with simulated time. The splash
 * hands over to the list at four seconds, and not at all once it has been left. The time-up picker
 * on the time screen keeps its bounds and borrows or carries between minutes and seconds. The
 * service started by AlarmOn vibrates and plays a sound once after its delay, and the counter
 * interstitial runs its callback once with or without a network. Each test first goes through the
 * launcher; Stopwatch_Main.db stores a program where a test needs one.
 */
package com.galdevik.a30secondtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdevik.a30secondtimer.Actvt.Stopwatch_Main;
import com.galdevik.a30secondtimer.Actvt.Stopwatch_PlayNow;
import com.galdevik.a30secondtimer.Actvt.Stopwatch_SplashScreen;
import com.galdevik.a30secondtimer.Actvt.Timer_Service;
import com.galdevik.a30secondtimer.Dailog.Stopwatch_Caro;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Exr;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Pro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Splash, the time screen, the rest alarm service and the counter interstitial. */
@RunWith(RobolectricTestRunner.class)
public class TimeAndAlertTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void splashOpensTheListAfterFourSecondsNotBeforeNorOnceLeft() {
        Launch.fromLauncher();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The clock at creation: waiting until 3900 ms after it, less what setup already took,
        // stays just under four seconds.
        long created = SystemClock.uptimeMillis();
        Activity splash = Launch.start(launch);
        ShadowLooper.idleMainLooper(created + 3900 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 200 ms more pass the four-second mark: the splash finishes and starts Stopwatch_Main.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(splash.isFinishing());
        assertEquals(Stopwatch_Main.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // A second splash, left with back and destroyed before its time: even six seconds later it
        // has started nothing.
        ActivityController<Stopwatch_SplashScreen> left = Robolectric.buildActivity(Stopwatch_SplashScreen.class, launch).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void timeUpIsPickedWithStepsThatBorrowAndCarry() {
        Activity main = Launch.fromLauncher();
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_time));
        Stopwatch_Caro caro = Launch.next(main);
        caro.findViewById(R.id.time_up).performClick();
        ShadowLooper.idleMainLooper();
        // Rebuilt as after a rotation: the picker comes back as it was.
        ActivityController<?> controller = ReflectionHelpers.getField(Shadow.extract(caro), "controller");
        caro = (Stopwatch_Caro) controller.recreate().get();
        DialogFragment picker = picker(caro);
        View v = picker.getView();
        assertTrue(picker.getDialog().isShowing());
        assertEquals("Time Up", ((TextView) v.findViewById(R.id.title_show)).getText().toString());
        EditText min = v.findViewById(R.id.Rest_Min), sec = v.findViewById(R.id.Rest_Sec);
        View down = v.findViewById(R.id.button_1_down), up = v.findViewById(R.id.button_1_up);

        // Down from 00:00 stays at 00:00, and up from 59:59 stays at 59:59: the picker does not
        // wrap.
        down.performClick();
        assertEquals("00:00", min.getText() + ":" + sec.getText());
        min.setText("59");
        sec.setText("59");
        up.performClick();
        assertEquals("59:59", min.getText() + ":" + sec.getText());

        min.setText("03");
        sec.setText("00");
        // Down from 03:00 borrows a minute, giving 02:59; up carries the 60 seconds back to 03:00.
        down.performClick();
        assertEquals("02:59", min.getText() + ":" + sec.getText());
        up.performClick();
        assertEquals("03:00", min.getText() + ":" + sec.getText());
        // Okay writes the value to time_up only, leaves time_down as it was, and removes the
        // picker.
        v.findViewById(R.id.b3_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("03:00", ((TextView) caro.findViewById(R.id.time_up)).getText().toString());
        assertEquals("00:00", ((TextView) caro.findViewById(R.id.time_down)).getText().toString());
        assertFalse(picker.isAdded());

        // A field emptied while it still has the focus counts as 0.
        caro.findViewById(R.id.time_up).performClick();
        v = picker(caro).getView();
        ((EditText) v.findViewById(R.id.Rest_Min)).setText("");
        v.findViewById(R.id.button_1_down).performClick();
        v.findViewById(R.id.button_1_up).performClick();
        assertEquals("01", ((EditText) v.findViewById(R.id.Rest_Sec)).getText().toString());
        v.findViewById(R.id.b3_ok).performClick();
        assertEquals("00:01", ((TextView) caro.findViewById(R.id.time_up)).getText().toString());
    }

    private static DialogFragment picker(Activity caro) {
        // Idles so the show transaction is committed; only a fragment still added counts, which
        // skips one dismissed earlier.
        ShadowLooper.idleMainLooper();
        return (DialogFragment) caro.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment && f.isAdded()).findFirst().get();
    }

    @Test
    public void restAlarmServiceAlertsOnceAfterItsSecondsAndStops() {
        Launch.fromLauncher();
        long id = Stopwatch_Main.db.insertProgram(new Stopwatch_Pro("Legs", "day", "", 7, 0));
        Stopwatch_Main.db.insertExr(new Stopwatch_Exr("Squat", "", 1, 10, 0, 0, 30, id, "zzz.jpg", "zzz.jpg"));
        // Started directly with the stored program's id as an extra.
        Stopwatch_PlayNow play = Launch.start(new Intent(app, Stopwatch_PlayNow.class).putExtra("id", id));

        // AlarmOn with 5 starts Timer_Service; the test then builds the service from that intent
        // and runs its start command itself.
        play.AlarmOn(5);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(Timer_Service.class.getName(), started.getComponent().getClassName());

        // Media info must be registered before the service creates its player; the listener
        // records every shadow player made.
        DataSource goo = DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.voic_goo);
        ShadowMediaPlayer.addMediaInfo(goo, new ShadowMediaPlayer.MediaInfo(100, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Timer_Service service = Robolectric.buildService(Timer_Service.class, started).create().startCommand(0, 1).get();
        Vibrator vibrator = (Vibrator) service.getSystemService(Context.VIBRATOR_SERVICE);

        // At 4.9 s nothing has happened; at 5 s the service vibrates for 600 ms, starts one player
        // on voic_goo and stops itself.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertFalse(shadowOf(vibrator).isVibrating());
        assertTrue(players.isEmpty());
        assertFalse(shadowOf(service).isStoppedBySelf());

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(600, shadowOf(vibrator).getMilliseconds());
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(goo, players.get(0).getDataSource());
        assertTrue(shadowOf(service).isStoppedBySelf());

        // Ten more seconds bring no second player, so the alert fires once.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(1, players.size());
    }

    @Test
    public void counterInterstitialFinishesOnceWithNoAdAndWithNoNetwork() {
        Launch.fromLauncher();
        Stopwatch_SplashScreen splash = Launch.start(new Intent(app, Stopwatch_SplashScreen.class));
        int[] finished = {0};

        // With Robolectric's default active network the check passes; the callback runs once, and
        // any dialog shown is closed again.
        assertTrue(Stopwatch_SplashScreen.checkConnection(splash));
        splash.showCounterInterstitialAd(splash, () -> finished[0]++);
        ShadowLooper.idleMainLooper();
        assertEquals(1, finished[0]);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With no active network the check fails; the callback still runs once, and no further
        // dialog is shown.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Stopwatch_SplashScreen.checkConnection(splash));
        int dialogs = ShadowDialog.getShownDialogs().size();
        splash.showCounterInterstitialAd(splash, () -> finished[0]++);
        ShadowLooper.idleMainLooper();
        assertEquals(2, finished[0]);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}

/*
 * Drives the workout player under Robolectric the way a user reaches it: from the launcher,
 * through the list and the overview. It then checks what the player's views, dialogs, stored rows
 * and started intents show at each step. Time moves only inside idle(), which steps the main
 * looper in 10 ms slices while frames wait, so every wait in a test is an exact amount of
 * simulated time. Each test calls open() first: it registers the sound files, stores the workout
 * in the shared Stopwatch_Main.db and keeps the program's id in the id field. The
 * window-visibility property is set before each test and cleared after it.
 */
package com.galdevik.a30secondtimer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.galdevik.a30secondtimer.Actvt.Stopwatch_Main;
import com.galdevik.a30secondtimer.Actvt.Stopwatch_PlayNow;
import com.galdevik.a30secondtimer.Seting.PrefManger;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_EventDay;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Exr;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Pro;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The player, opened as a user does, on a workout of Squat (2 sets, 4 s rest) then Plank (3 s,
 * 1 set): start, Squat 1/2, Rest, Squat 2/2, Rest, Plank, Finish.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Id of the program that open() inserts; the finish test reads the stored session back through
     * it.
     */
    private long id;

    @Before
    public void windowsShow() {
        // As on a device, shown windows count as visible: a Chronometer only ticks in a visible window.
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
    }

    @After
    public void windowsAsBefore() {
        // Cleared after every test so the property set in windowsShow does not stay on for later
        // tests in the same JVM.
        System.clearProperty("robolectric.areWindowsMarkedVisible");
    }

    @Test
    public void tapsAndTimersStepThroughTheWorkout() {
        Stopwatch_PlayNow p = open();
        assertEquals("Start", text(p, R.id.textViewNow));
        // Each tap also idles one second, so the player has already moved on before the text is
        // read.
        tap(p);
        assertEquals("Squat", text(p, R.id.textViewNow));
        assertEquals("1/2", text(p, R.id.textView9));
        tap(p);
        assertEquals("Rest", text(p, R.id.textViewNow));
        tap(p); // ignored while the rest runs
        assertEquals("Rest", text(p, R.id.textViewNow));
        // Read after the tap that began the rest and the ignored tap, about two seconds into the 4
        // s rest, so it shows between 00:01 and 00:04.
        String left = text(p, R.id.breakTimeTextView);
        idle(1000);
        // Both texts have the same mm:ss form, so string comparison orders them like the times: a
        // smaller string means less time left.
        assertTrue(left.matches("00:0[1-4]") && text(p, R.id.breakTimeTextView).compareTo(left) < 0);
        // Four more seconds pass the end of the 4 s rest, and the second set starts on its own.
        idle(4000);
        assertEquals("Squat", text(p, R.id.textViewNow));
        assertEquals("2/2", text(p, R.id.textView9));

        // Ending the second set starts the last rest; with the tap's second that makes 6.7 s, past
        // the 4 s rest and into Plank's preparation count.
        tap(p);
        idle(5700); // the rest runs out, Plank starts with the preparation count
        assertEquals("Plank", text(p, R.id.textViewNow));
        List<String> shown = new ArrayList<>();
        // Eight samples one second apart: four preparation counts, GO!, then the three seconds of
        // the Plank.
        for (int i = 0; i < 8; i++) {
            shown.add(text(p, R.id.breakTimeTextView));
            idle(1000);
        }
        assertEquals(Arrays.asList("Prepare 5", "Prepare 4", "Prepare 3", "Prepare 2", "GO!"), shown.subList(0, 5));
        // The Plank's own 3 s countdown falls with each sample.
        assertTrue(shown.get(5).matches("00:0[1-3]") && shown.get(6).compareTo(shown.get(5)) < 0 && shown.get(7).compareTo(shown.get(6)) < 0);
        // One more second ends the Plank, the last exercise, and the finish dialog opens.
        idle(1000);
        assertEquals("Finish", text(p, R.id.textViewNow));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pauseStopsTheClocksAndNextAndBackMoveOneStep() {
        Stopwatch_PlayNow p = open();
        tap(p);
        // From Squat 1/2, next starts the rest straight away.
        click(p, R.id.but_next);
        idle(1500);
        assertEquals("Rest", text(p, R.id.textViewNow));

        // While paused for ten simulated seconds, neither the chronometer nor the rest count
        // moves, and the step stays on Rest.
        click(p, R.id.but_ply_paus);
        assertEquals("Play", text(p, R.id.but_ply_paus));
        String clock = text(p, R.id.chronometer2);
        String left = text(p, R.id.breakTimeTextView);
        idle(10000);
        assertEquals(clock, text(p, R.id.chronometer2));
        assertEquals(left, text(p, R.id.breakTimeTextView));
        assertEquals("Rest", text(p, R.id.textViewNow));

        click(p, R.id.but_ply_paus);
        assertEquals("Pause", text(p, R.id.but_ply_paus));
        idle(1600); // the rest goes on from where it stood, its ring too
        assertEquals("00:02", text(p, R.id.breakTimeTextView));
        // The ring must also have moved on after the resume.
        assertTrue(((CircularProgressBar) p.findViewById(R.id.circularProgressbar2)).getProgress() < 75);
        // 3.1 s more end the rest, and the chronometer shows it ran again after the pause.
        idle(3100); // and moves on by itself
        assertNotEquals(clock, text(p, R.id.chronometer2));
        assertEquals("Squat", text(p, R.id.textViewNow));
        assertEquals("2/2", text(p, R.id.textView9));

        // Back from Squat 2/2 returns to the rest before it.
        click(p, R.id.but_back);
        assertEquals("Rest", text(p, R.id.textViewNow));
        click(p, R.id.but_next); // stops this rest without its own advance
        // Ten seconds, far past the 4 s rest: a rest timer still running would advance again
        // beyond Squat 2/2.
        idle(10000);
        assertEquals("Squat", text(p, R.id.textViewNow));
        assertEquals("2/2", text(p, R.id.textView9));
    }

    @Test
    public void vibrateAndVoiceButtonsFlipAndStoreTheirSetting() {
        Stopwatch_PlayNow p = open();
        ImageView vibrate = p.findViewById(R.id.vobLayout);
        ImageView voice = p.findViewById(R.id.voiceLayout);
        // One click on each turns the setting off; both the stored preference and the icon change,
        // and a second click turns both back on.
        vibrate.performClick();
        voice.performClick();
        assertFalse(new PrefManger(p).getVibrate());
        assertFalse(new PrefManger(p).getVoice());
        // Icon pairs: stopwatch_14 and stopwatch_12 when off, stopwatch_13 and stopwatch_11 when
        // on.
        assertEquals(R.drawable.stopwatch_14, shadowOf(vibrate.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.stopwatch_12, shadowOf(voice.getDrawable()).getCreatedFromResId());
        vibrate.performClick();
        voice.performClick();
        assertTrue(new PrefManger(p).getVibrate());
        assertTrue(new PrefManger(p).getVoice());
        assertEquals(R.drawable.stopwatch_13, shadowOf(vibrate.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.stopwatch_11, shadowOf(voice.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void infoShowsTheCurrentExerciseAndTheNextDuringARest() {
        Stopwatch_PlayNow p = open();
        tap(p);
        // Info is opened during Squat 1/2; opening it pauses the player, so the button offers
        // Play.
        click(p, R.id.infolayout);
        assertEquals("Play", text(p, R.id.but_ply_paus));
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Squat desc", ((TextView) info.findViewById(R.id.textViewInfo)).getText().toString());
        // Okay closes the dialog, and the player runs again.
        info.findViewById(R.id.b4_ok).performClick();
        idle(0);
        assertEquals("Pause", text(p, R.id.but_ply_paus));

        // Three nexts from Squat 1/2: Rest, Squat 2/2, then the rest before Plank, where info
        // describes the coming exercise.
        click(p, R.id.but_next);
        click(p, R.id.but_next);
        click(p, R.id.but_next);
        assertEquals("Rest", text(p, R.id.textViewNow));
        click(p, R.id.infolayout);
        info = ShadowDialog.getLatestDialog();
        assertEquals("Plank desc", ((TextView) info.findViewById(R.id.textViewInfo)).getText().toString());

        // Rebuilt as the system does after a rotation, it shows the same info again.
        Fragment shown = p.getFragmentManager().getFragments().get(1);
        // Built from only the class name and the arguments, as the system rebuilds fragments. The
        // dialog must therefore take its text from its arguments, not from fields set before it
        // was shown.
        DialogFragment rebuilt = (DialogFragment) Fragment.instantiate(p, shown.getClass().getName(), shown.getArguments());
        rebuilt.show(p.getFragmentManager(), null);
        // 50 ms lets the fragment transaction run and the dialog come up.
        idle(50);
        assertEquals("Plank desc", ((TextView) rebuilt.getDialog().findViewById(R.id.textViewInfo)).getText().toString());
    }

    @Test
    public void backAsksBeforeLeaving() {
        Stopwatch_PlayNow p = open();
        // Two taps: into Squat 1/2, then into the rest.
        tap(p);
        tap(p);
        // Back only opens the confirm dialog; its negative button keeps the player open and starts
        // nothing.
        p.onBackPressed();
        idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(p.isFinishing());
        assertNull(shadowOf(p).getNextStartedActivity());

        p.onBackPressed();
        idle(0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10000); // the rest is cancelled: it does not move on
        assertEquals("Rest", text(p, R.id.textViewNow));
        // Leaving finishes the player and starts Stopwatch_Main with CLEAR_TOP, so an existing
        // list instance is brought back rather than a new one stacked on top.
        assertTrue(p.isFinishing());
        Intent back = shadowOf(p).getNextStartedActivity();
        assertEquals(Stopwatch_Main.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void finishStoresTheSessionAndOkayShowsItInTheList() {
        Stopwatch_PlayNow p = open();
        // The tap's second, the 4.4 s idle and five 50 ms clicks add up to about 5.65 s after
        // Squat starts, which the total shows as 00:05.
        tap(p);
        idle(4400);
        toFinish(p);
        Dialog end = ShadowDialog.getLatestDialog();
        assertEquals("Total time: 00:05", ((TextView) end.findViewById(R.id.totaltime)).getText().toString());

        // The finish stores on the program row the total time and a date that begins with today's
        // weekday, day and month.
        Stopwatch_Pro pro = Stopwatch_Main.db.selectOneProgram(id);
        assertEquals("00:05", pro.getTotalTime());
        assertTrue(pro.getDate(), pro.getDate().startsWith(new SimpleDateFormat("EEE d MMM ").format(new Date())));
        Calendar now = Calendar.getInstance();
        // Calendar months count from 0, so the +1 gives the query a month numbered from 1.
        List<Stopwatch_EventDay> events = Stopwatch_Main.db.getAllEventsOfMonth(now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR));
        assertEquals(1, events.size());
        assertEquals(now.get(Calendar.DAY_OF_MONTH), events.get(0).getDay());
        assertEquals("Mix", events.get(0).getProgramName());
        assertEquals("00:05", events.get(0).getTotalTime());

        // Okay leaves for the list, whose first row shows the stored date and total.
        end.findViewById(R.id.btn_okay).performClick();
        idle(0);
        Activity list = Launch.next(p);
        assertEquals(pro.getDate(), text(row(list), R.id.textViewDate));
        assertEquals("00:05", text(row(list), R.id.TotTimeTextView));
    }

    @Test
    public void shareAsksForStorageThenSendsTheScreenshotEvenIfRefused() {
        Stopwatch_PlayNow p = open();
        tap(p);
        toFinish(p);
        // Sharing first asks for storage permission with request code 177; Robolectric records
        // that request as a started activity with the permission-request action.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share).performClick();
        idle(0);
        ShadowActivity.PermissionsRequest asked = shadowOf(p).getLastRequestedPermission();
        assertEquals(177, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(p).getNextStartedActivity().getAction());

        // As recent Android versions answer: the app's own folder needs no permission.
        p.onRequestPermissionsResult(177, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Even when the permission is refused, the screenshot is written to the app's own Pictures
        // folder and sent.
        File shot = new File(p.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "screenshot.jpg");
        assertTrue(shot.length() > 0);
        // The share goes out as a chooser wrapping an ACTION_SEND whose stream is a content URI
        // for that file.
        Intent chooser = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content://com.galdevik.a30secondtimer.fileprovider/pictures/screenshot.jpg",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    /** Stores the workout as the editor does, reloads the list, and opens the player through the overview. */
    private Stopwatch_PlayNow open() {
        // Frames wait for their time instead of moving the clock on: time passes only when a test idles.
        ShadowChoreographer.setPaused(true);
        // A shadow media player accepts only data sources that have media info registered; each
        // sound gets a 100 ms duration and no preparation delay.
        for (int raw : new int[]{R.raw.voic_start, R.raw.voic_rest, R.raw.voic_goo}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.galdevik.a30secondtimer/" + raw),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
        Activity list = Launch.fromLauncher();
        id = Stopwatch_Main.db.insertProgram(new Stopwatch_Pro("Mix", "Legs and core", "", 7, 0));
        Stopwatch_Main.db.insertExr(new Stopwatch_Exr("Squat", "Squat desc", 2, 10, 5f, 0, 4, id, "squat_1.png", "squat_2.png"));
        Stopwatch_Main.db.insertExr(new Stopwatch_Exr("Plank", "Plank desc", 1, 0, 0f, 3, 0, id, "plank_1.png", "plank_2.png"));
        // Back on the list, as from the editor: it reloads in onResume.
        ActivityController<?> controller = ReflectionHelpers.getField(Shadow.extract(list), "controller");
        controller.pause().resume();
        // The first row is this program; clicking it opens the overview, whose go_start button
        // opens the player.
        row(list).performClick();
        Activity go = Launch.next(list);
        go.findViewById(R.id.go_start).performClick();
        Stopwatch_PlayNow p = Launch.next(go);
        idle(100); // shown
        return p;
    }

    /** From Squat 1/2, "next" through the rests and Plank to the finish. */
    private static void toFinish(Stopwatch_PlayNow p) {
        // Five nexts: Rest, Squat 2/2, Rest, Plank, Finish.
        for (int i = 0; i < 5; i++) click(p, R.id.but_next);
        assertEquals("Finish", text(p, R.id.textViewNow));
    }

    private static View row(Activity list) {
        idle(100); // a frame lays the list out
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // If row 0 was not laid out this returns null, and the test fails with an exception.
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    private static void tap(Activity p) {
        // Taps the clock area, which starts and advances the workout, then lets one second pass.
        click(p, R.id.clock_layer);
        idle(1000);
    }

    private static void click(Activity p, int view) {
        p.findViewById(view).performClick();
        // 50 ms lets the click's posted work and a few frames run.
        idle(50);
    }

    /** Lets time pass frame by frame: a pending frame holds back the messages due before it. */
    private static void idle(long ms) {
        // Runs what is already due first, so even a zero wait flushes pending messages.
        ShadowLooper.idleMainLooper();
        // Slices of 10 ms, the last one shorter: 1005 ms runs as 100 slices of 10 then one of 5.
        for (long t = 0; t < ms; t += 10) {
            ShadowLooper.idleMainLooper(Math.min(10, ms - t), TimeUnit.MILLISECONDS);
        }
    }

    private static String text(Activity a, int view) {
        return text(a.getWindow().getDecorView(), view);
    }

    private static String text(View in, int view) {
        // Assumes the view exists and is a TextView; otherwise the test fails with an exception.
        return ((TextView) in.findViewById(view)).getText().toString();
    }
}

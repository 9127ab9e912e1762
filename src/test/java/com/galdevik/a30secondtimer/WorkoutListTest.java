/*
 * Tests the workout list and the overview screen it opens. They cover row order, the overview
 * opened with the workout id in its "id" extra, deletion by swipe only after the confirmation is
 * accepted, and the overview's start and edit buttons passing the same id on. Workouts are made
 * through the UI with WorkoutEditorTest.create, and rows are read through WorkoutEditorTest.row.
 */
package com.galdevik.a30secondtimer;

import static com.galdevik.a30secondtimer.WorkoutEditorTest.create;
import static com.galdevik.a30secondtimer.WorkoutEditorTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.galdevik.a30secondtimer.Actvt.Stopwatch_GO;
import com.galdevik.a30secondtimer.Actvt.Stopwatch_Main;
import com.galdevik.a30secondtimer.Actvt.Stopwatch_NewWork;
import com.galdevik.a30secondtimer.Actvt.Stopwatch_PlayNow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The workout list and the overview it opens. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutListTest {

    @Test
    public void tapOnARowOpensItsOverview() {
        Activity list = Launch.fromLauncher();
        create(list, "Arms", 1, "Curl");
        create(list, "Legs day", 7, "Squat");
        // Index 1 is the second workout created, matching row 1 of the list as asserted below.
        long id = Stopwatch_Main.db.getAllPrograms()[1].getId();

        assertEquals("Arms", name(list, 0));
        assertEquals("Legs day", name(list, 1));
        row(list, 1).performClick();
        // peek leaves the intent queued, so Launch.next can still open the overview from it.
        Intent opened = shadowOf(list).peekNextStartedActivity();
        assertEquals(Stopwatch_GO.class.getName(), opened.getComponent().getClassName());
        // The default of -1 makes the check fail if the extra is missing.
        assertEquals(id, opened.getLongExtra("id", -1));
        Activity overview = Launch.next(list);
        assertEquals("Legs day", ((TextView) overview.findViewById(R.id.go_name)).getText().toString());
    }

    @Test
    public void swipeDeletesTheWorkoutAndItsExercisesOnlyOnYes() {
        Activity list = Launch.fromLauncher();
        create(list, "Arms", 1, "Curl", "Dip");
        create(list, "Legs day", 7, "Squat");
        // Index 0 is "Arms", the workout that both swipes target.
        long id = Stopwatch_Main.db.getAllPrograms()[0].getId();

        // Answering no keeps the workout and both of its exercises, and the row returns to the
        // list.
        swipe(list, 0, DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(Stopwatch_Main.db.selectOneProgram(id));
        assertEquals(2, Stopwatch_Main.db.getAllExercises(id).size());
        assertEquals("Arms", name(list, 0));

        swipe(list, 0, DialogInterface.BUTTON_POSITIVE);
        assertNull(Stopwatch_Main.db.selectOneProgram(id));
        // getAllExercises returns an empty list, not null, for a removed workout, so its exercises
        // went with it.
        assertTrue(Stopwatch_Main.db.getAllExercises(id).isEmpty());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Only one row is left, and "Legs day" has moved up to position 0.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Legs day", name(list, 0));
    }

    @Test
    public void overviewStartsThePlayerAndTheEditorWithItsId() {
        Activity list = Launch.fromLauncher();
        create(list, "Arms", 1, "Curl");
        long id = Stopwatch_Main.db.getAllPrograms()[0].getId();
        row(list, 0).performClick();
        Activity overview = Launch.next(list);

        overview.findViewById(R.id.go_start).performClick();
        // getNextStartedActivity takes each intent off the queue, so the second call sees only the
        // edit intent.
        Intent start = shadowOf(overview).getNextStartedActivity();
        assertEquals(Stopwatch_PlayNow.class.getName(), start.getComponent().getClassName());
        assertEquals(id, start.getLongExtra("id", -1));
        overview.findViewById(R.id.go_edit).performClick();
        Intent edit = shadowOf(overview).getNextStartedActivity();
        assertEquals(Stopwatch_NewWork.class.getName(), edit.getComponent().getClassName());
        assertEquals(id, edit.getLongExtra("id", -1));
    }

    /** Swipes the row away as ItemTouchHelper does, and answers the confirmation with the button. */
    private static void swipe(Activity list, int position, int button) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The ItemTouchHelper is read as the RecyclerView's first item decoration, and its
        // callback is taken from its private mCallback field.
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(rows.getItemDecorationAt(0), "mCallback");
        // Calling onSwiped directly skips the drag gesture and goes straight to the list's swipe
        // handling.
        callback.onSwiped(rows.findViewHolderForAdapterPosition(position), ItemTouchHelper.LEFT);
        // Idling lets the confirmation dialog appear before its button is looked up.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling again lets the deletion and the list refresh finish before the test asserts.
        ShadowLooper.idleMainLooper();
    }

    private static String name(Activity list, int position) {
        // The name is read from the row's namePro text, so the row must be laid out by row first.
        return ((TextView) row(list, position).findViewById(R.id.namePro)).getText().toString();
    }
}

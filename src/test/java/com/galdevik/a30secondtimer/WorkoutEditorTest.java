/*
 * Robolectric tests drive the workout editor through the real screens: the list's add button opens
 * the editor, a name and a spinner type are entered, each exercise is added through the exercise
 * dialog, and a menu item saves. Results are checked in the database held by Stopwatch_Main.db and
 * in the list's rows. The create and row helpers are also used by WorkoutListTest. After each
 * click that posts work, the helpers idle the main looper so that work has run before anything is
 * asserted.
 */
package com.galdevik.a30secondtimer;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdevik.a30secondtimer.Actvt.Stopwatch_Main;
import com.galdevik.a30secondtimer.Actvt.Stopwatch_NewWork;
import com.galdevik.a30secondtimer.Dailog.Stopwatch_DialogNewExr;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Exr;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Pro;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The workout editor, its exercise dialog and the exercise library, reached from the list. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutEditorTest {

    @Test
    public void newWorkoutIsStoredWithItsExercisesInOrderAndListed() {
        Activity list = Launch.fromLauncher();
        // create returns the editor after saving, so the test can check whether it closed.
        Stopwatch_NewWork editor = create(list, "Legs day", 0, "Squat", "Lunge");

        // isFinishing being true is how a successful save shows: the editor has asked to close.
        assertTrue(editor.isFinishing());
        Stopwatch_Pro[] stored = Stopwatch_Main.db.getAllPrograms();
        assertEquals(1, stored.length);
        assertEquals("Legs day", stored[0].getNamePro());
        // The exercises come back in the order the dialog added them.
        assertEquals(List.of("Squat", "Lunge"), names(Stopwatch_Main.db.getAllExercises(stored[0].getId())));
        // This row check depends on create having resumed the list after the save.
        assertEquals("Legs day", ((TextView) row(list, 0).findViewById(R.id.namePro)).getText().toString());
    }

    @Test
    public void updateReplacesTheExercisesAndKeepsTheType() {
        Activity list = Launch.fromLauncher();
        // Type 3 is stored here so the update below can show that it is kept.
        create(list, "Legs day", 3, "Squat", "Lunge");
        // The editor is reached through the overview's edit button, so it opens on the stored
        // workout rather than a new one.
        row(list, 0).performClick();
        Activity overview = Launch.next(list);
        overview.findViewById(R.id.go_edit).performClick();
        Stopwatch_NewWork editor = Launch.next(overview);
        addExercise(editor, "Plank");
        // Saving an existing workout goes through the update menu item, not action_save.
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.update));

        assertTrue(editor.isFinishing());
        Stopwatch_Pro[] stored = Stopwatch_Main.db.getAllPrograms();
        assertEquals(1, stored.length);
        assertEquals(3, stored[0].getImageIndex());
        // Three names, not five, means the update replaced the stored exercises rather than adding
        // the old ones a second time.
        assertEquals(List.of("Squat", "Lunge", "Plank"), names(Stopwatch_Main.db.getAllExercises(stored[0].getId())));
    }

    @Test
    public void emptyNameOrNoExerciseBlocksSaving() {
        Activity list = Launch.fromLauncher();
        // With an empty name, the error appears on the name field and the editor stays open.
        Stopwatch_NewWork editor = create(list, "", 0, "Squat");
        assertEquals(editor.getString(R.string.error_field_required),
                ((EditText) editor.findViewById(R.id.nameWorkouttext)).getError().toString());
        assertFalse(editor.isFinishing());

        // The exercise dialog refuses an empty exercise name, so the list stays empty.
        editor = create(list, "Legs day", 0, "");
        // Whether the toast appears is what separates this case, a missing exercise, from the
        // empty-name case above.
        assertEquals(editor.getString(R.string.must_exr_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        // getAllPrograms gives null, not an empty array, when nothing is stored, so neither failed
        // save wrote a workout.
        assertNull(Stopwatch_Main.db.getAllPrograms());
    }

    @Test
    public void exercisePickedFromTheLibraryFillsTheDialog() throws IOException {
        Activity list = Launch.fromLauncher();
        list.findViewById(R.id.fab).performClick();
        Stopwatch_NewWork editor = Launch.next(list);
        Stopwatch_DialogNewExr dialog = openDialog(editor);
        // The image button starts the exercise library for a result. The intent is taken from the
        // editor and started by hand.
        dialog.getView().findViewById(R.id.ImageChang).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        Activity chooser = Launch.start(pick);

        ExpandableListView groups = chooser.findViewById(R.id.laptop_list);
        groups.expandGroup(1);
        // Idling lets the expanded group lay out its children before one is clicked.
        ShadowLooper.idleMainLooper();
        // flat positions: group 0, group 1, then group 1's children
        groups.performItemClick(groups.getChildAt(3), 3, 1);
        assertTrue(chooser.isFinishing());
        // Robolectric does not route the chooser's result back on its own, so it is delivered to
        // the editor here.
        shadowOf(editor).receiveResult(pick, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        ShadowLooper.idleMainLooper();

        assertEquals("Lateral Raise", text(dialog, R.id.nameWorkouttext));
        assertTrue(text(dialog, R.id.descrptionText).length() > 0);
        // The images are compared pixel by pixel with the asset files, because the ImageView keeps
        // no file name.
        assertTrue(shows(dialog, R.id.ImageViewExercice1, "lateral_raise_1.png"));
        assertTrue(shows(dialog, R.id.ImageViewExercice2, "lateral_raise_2.png"));
        dialog.getView().findViewById(R.id.b3_ok).performClick();
        ((EditText) editor.findViewById(R.id.nameWorkouttext)).setText("Shoulders");
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        Stopwatch_Exr stored = Stopwatch_Main.db.getAllExercises(Stopwatch_Main.db.getAllPrograms()[0].getId()).get(0);
        // The saved exercise stores the asset file names, not the images.
        assertEquals("lateral_raise_1.png", stored.getImg1());
        assertEquals("lateral_raise_2.png", stored.getImg2());
    }

    @Test
    public void chosenTypeIsStoredAndShownInTheList() {
        Activity list = Launch.fromLauncher();
        create(list, "Arms", 1, "Curl");

        assertEquals(1, Stopwatch_Main.db.getAllPrograms()[0].getImageIndex());
        ImageView icon = row(list, 0).findViewById(R.id.item_icon);
        // Type 1 is shown in the row as the arm1 drawable.
        assertEquals(R.drawable.arm1, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /** Creates a workout through the UI from the list (add, name, type, exercises, save) and returns to the list. */
    static Stopwatch_NewWork create(Activity list, String name, int type, String... exercises) {
        // The list's add button opens a new, empty editor.
        list.findViewById(R.id.fab).performClick();
        Stopwatch_NewWork editor = Launch.next(list);
        ((EditText) editor.findViewById(R.id.nameWorkouttext)).setText(name);
        ((Spinner) editor.findViewById(R.id.Spinner_workIcon)).setSelection(type);
        // Idling makes the spinner deliver its new selection before any exercise is added.
        ShadowLooper.idleMainLooper();
        // An empty exercise name is refused by the dialog, so that call adds nothing.
        for (String exercise : exercises) addExercise(editor, exercise);
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // The list is resumed by hand, as happens when the editor closes, so its rows reflect the
        // save.
        getInstrumentation().callActivityOnResume(list);
        ShadowLooper.idleMainLooper();
        return editor;
    }

    /** The list row at the position, once laid out. */
    static View row(Activity list, int position) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Without a measure and layout pass the RecyclerView binds no holders. Here it is laid out
        // at 480 by 800.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // A position that was not laid out gives a null holder, and this line then throws.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void addExercise(Activity editor, String name) {
        Stopwatch_DialogNewExr dialog = openDialog(editor);
        ((EditText) dialog.getView().findViewById(R.id.nameWorkouttext)).setText(name);
        // The dialog's OK button hands the exercise to the editor.
        dialog.getView().findViewById(R.id.b3_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Stopwatch_DialogNewExr openDialog(Activity editor) {
        editor.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is taken to be the newest fragment, the last in the manager's list.
        List<Fragment> shown = editor.getFragmentManager().getFragments();
        return (Stopwatch_DialogNewExr) shown.get(shown.size() - 1);
    }

    private static String text(Stopwatch_DialogNewExr dialog, int id) {
        return ((TextView) dialog.getView().findViewById(id)).getText().toString();
    }

    private static boolean shows(Stopwatch_DialogNewExr dialog, int id, String file) throws IOException {
        Drawable shown = ((ImageView) dialog.getView().findViewById(id)).getDrawable();
        // The expected image is decoded from Works_Photo_Folder in the app's assets.
        Bitmap expected = BitmapFactory.decodeStream(dialog.getActivity().getAssets().open("Works_Photo_Folder/" + file));
        // The cast assumes the ImageView holds a BitmapDrawable.
        return ((BitmapDrawable) shown).getBitmap().sameAs(expected);
    }

    private static List<String> names(ArrayList<Stopwatch_Exr> exercises) {
        List<String> names = new ArrayList<>();
        // Only names are compared, so the order and duplicates are kept but every other field is
        // ignored.
        for (Stopwatch_Exr exercise : exercises) names.add(exercise.getNameExr());
        return names;
    }
}

/*
 * Robolectric tests of the exercise dialog, which the editor's fab opens after the main screen's
 * fab has opened the editor. One test adds an exercise and checks the required-field errors, the
 * row text, the refilled dialog, the state kept across a recreation, and the swipe-to-delete
 * confirmation. The other checks the range filters and the minute and second stepper buttons. Keys
 * are typed one at a time, so each one passes through the fields' input filters.
 */
package com.galdevik.a30secondtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** The exercise dialog of the workout editor: add, edit and swipe away an exercise. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseDialogTest {

    /**
     * Reassigned after the recreation, so dialog() and row() always look in the current editor.
     */
    private Activity editor;

    @Test
    public void exerciseIsAddedEditedAndSwipedAway() throws Exception {
        Activity main = Launch.fromLauncher();
        main.findViewById(R.id.fab).performClick();
        editor = Launch.next(main);
        editor.findViewById(R.id.fab).performClick();
        DialogFragment dialog = dialog();
        View v = dialog.getView();

        // Pressing OK on an empty form must put the required error on the name and leave the
        // dialog open.
        v.findViewById(R.id.b3_ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(editor.getString(R.string.error_field_required), ((EditText) v.findViewById(R.id.nameWorkouttext)).getError());
        assertTrue(dialog.getDialog().isShowing());

        type(v, R.id.nameWorkouttext, "Squat");
        // With a name given, an emptied edit1 is the next field reported as required.
        type(v, R.id.edit1, "");
        v.findViewById(R.id.b3_ok).performClick();
        assertEquals(editor.getString(R.string.error_field_required), ((EditText) v.findViewById(R.id.edit1)).getError());
        assertTrue(dialog.getDialog().isShowing());
        type(v, R.id.edit1, "4");
        type(v, R.id.edit2, "12");
        v.findViewById(R.id.checkBox1).performClick();
        type(v, R.id.editText3, "20.5");
        type(v, R.id.Rest_Min, "01");
        type(v, R.id.Rest_Sec, "30");
        v.findViewById(R.id.switch1).performClick();
        type(v, R.id.Time_Min, "02");
        type(v, R.id.Time_Sec, "05");
        // With every field filled, the dialog closes and adds row 0.
        v.findViewById(R.id.b3_ok).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isAdded());
        // The row shows the Time fields before the Rest fields, with minutes written as 2 rather
        // than 02.
        assertEquals("Squat 4 12 20.5 2:05 1:30", row(0));

        RecyclerView list = editor.findViewById(R.id.recyclerView);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        v = dialog().getView();
        // The refilled dialog writes minutes without the leading zero, so Rest 01 comes back as 1
        // while seconds keep two digits. This string lists Rest before Time.
        assertEquals("Squat 4 12 20.5 1:30 2:05", text(v, R.id.nameWorkouttext) + " " + text(v, R.id.edit1) + " "
                + text(v, R.id.edit2) + " " + text(v, R.id.editText3) + " " + text(v, R.id.Rest_Min) + ":"
                + text(v, R.id.Rest_Sec) + " " + text(v, R.id.Time_Min) + ":" + text(v, R.id.Time_Sec));
        assertFalse(((CompoundButton) v.findViewById(R.id.switch1)).isChecked());
        // Rebuilt as after a rotation, the editor keeps its list and the dialog its entry.
        ActivityController<?> controller = ReflectionHelpers.getField(Shadow.extract(editor), "controller");
        editor = controller.recreate().get();
        list = editor.findViewById(R.id.recyclerView);
        v = dialog().getView();
        type(v, R.id.edit2, "15");
        v.findViewById(R.id.b3_ok).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Editing replaces row 0 in place; the count of 1 shows that no new row was added.
        assertEquals("Squat 4 15 20.5 2:05 1:30", row(0));
        assertEquals(1, list.getAdapter().getItemCount());

        // mCallback is private, so it is read by reflection to call onSwiped without a touch
        // gesture. The ItemTouchHelper is the list's first decoration.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper.Callback swipe = (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0));
        // NEGATIVE must keep the row and POSITIVE must remove it. The order matters, because the
        // second swipe needs the row the first one kept.
        for (int answer : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            swipe.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertEquals(answer == DialogInterface.BUTTON_NEGATIVE ? 1 : 0, list.getChildCount());
        }
    }

    @Test
    public void filtersRefuseOutOfRangeAndSteppersBorrowAndCarry() {
        Activity main = Launch.fromLauncher();
        main.findViewById(R.id.fab).performClick();
        editor = Launch.next(main);
        editor.findViewById(R.id.fab).performClick();
        View v = dialog().getView();

        // 0 is refused. Of 21 only the 2 is kept, because the second key would make the value out
        // of range. Likewise, 60 is refused for seconds and 6 stays.
        type(v, R.id.edit1, "0");
        assertEquals("", text(v, R.id.edit1));
        type(v, R.id.edit1, "21");
        assertEquals("2", text(v, R.id.edit1));
        type(v, R.id.Rest_Sec, "60");
        assertEquals("6", text(v, R.id.Rest_Sec));

        v.findViewById(R.id.switch1).performClick();
        // Each entry holds the minutes field, the seconds field, the down button and the up
        // button.
        int[][] steppers = {{R.id.Rest_Min, R.id.Rest_Sec, R.id.button_1_down, R.id.button_1_up},
                {R.id.Time_Min, R.id.Time_Sec, R.id.button_2_down, R.id.button_2_up}};
        for (int[] s : steppers) {
            type(v, s[0], "03");
            type(v, s[1], "00");
            // Down from 03:00 borrows a minute, giving 02:59, and up carries back to 03:00.
            v.findViewById(s[2]).performClick();
            assertEquals("02:59", text(v, s[0]) + ":" + text(v, s[1]));
            v.findViewById(s[3]).performClick();
            assertEquals("03:00", text(v, s[0]) + ":" + text(v, s[1]));
            type(v, s[0], "00");
            // Down from 00:00 stays at 00:00 instead of going below zero.
            v.findViewById(s[2]).performClick();
            assertEquals("00:00", text(v, s[0]) + ":" + text(v, s[1]));
            type(v, s[0], "59");
            type(v, s[1], "59");
            // Up from 59:59 stays at 59:59.
            v.findViewById(s[3]).performClick();
            assertEquals("59:59", text(v, s[0]) + ":" + text(v, s[1]));
            type(v, s[0], "01");
            type(v, s[1], ""); // emptied, it counts as 0
            v.findViewById(s[2]).performClick();
            assertEquals("00:59", text(v, s[0]) + ":" + text(v, s[1]));
        }
    }

    private DialogFragment dialog() {
        // Idling first lets pending fragment transactions finish. The first added DialogFragment
        // is returned, and get() throws when none is open.
        ShadowLooper.idleMainLooper();
        return (DialogFragment) editor.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment && f.isAdded()).findFirst().get();
    }

    /** Types the text one key at a time into the emptied field, as the keyboard does. */
    private static void type(View dialog, int id, String keys) {
        EditText field = dialog.findViewById(id);
        // Clearing first makes every check start from an empty field. Each append is a separate
        // edit, so a refused key is dropped while the keys before it stay; for example, 21 leaves
        // 2.
        field.getText().clear();
        for (char key : keys.toCharArray()) {
            field.append(String.valueOf(key));
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String row(int position) {
        RecyclerView list = editor.findViewById(R.id.recyclerView);
        // Works only for a bound row, as findViewHolderForAdapterPosition gives null otherwise.
        View r = list.findViewHolderForAdapterPosition(position).itemView;
        return text(r, R.id.textView01) + " " + text(r, R.id.textView03) + " " + text(r, R.id.textView04) + " "
                + text(r, R.id.textView05) + " " + text(r, R.id.textView06) + " " + text(r, R.id.textView07);
    }
}

/*
 * Checks the step list the player uses, which Stopwatch_DB.getWorkoutSteps builds from a workout's
 * stored exercises. Exercises are inserted directly through the database, without going through
 * the UI. Each step is then turned into a string to compare the whole sequence at once.
 */
package com.galdevik.a30secondtimer;

import static org.junit.Assert.assertEquals;

import com.galdevik.a30secondtimer.Actvt.Stopwatch_Main;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Exr;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Pro;
import com.galdevik.a30secondtimer.database.Stopwatch_DB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The player's step list, built by Stopwatch_DB.getWorkoutSteps from stored exercises. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutStepsTest {

    @Test
    public void stepsHaveStartSetsRestsFinishAndSummary() {
        // The app is launched before Stopwatch_Main.db is read.
        Launch.fromLauncher();
        Stopwatch_DB db = Stopwatch_Main.db;
        // Rest after the last set: that rest becomes the finish.
        long restLast = db.insertProgram(new Stopwatch_Pro("A", "", "", 0, 0));
        db.insertExr(plank(restLast));
        db.insertExr(squat(restLast));
        // No rest after the last set: a finish is added.
        long timedLast = db.insertProgram(new Stopwatch_Pro("B", "", "", 0, 0));
        db.insertExr(squat(timedLast));
        db.insertExr(plank(timedLast));
        long none = db.insertProgram(new Stopwatch_Pro("C", "", "", 0, 0));

        // kind:name:set number:exercise time:rest
        assertEquals(Arrays.asList("0::0:0:0", "1:Plank:1:3:0", "1:Squat:1:0:4", "2:Rest:0:0:4",
                "1:Squat:2:0:4", "3:Finish:0:0:4", "0::0:0:3"), describe(db.getWorkoutSteps(restLast)));
        assertEquals(Arrays.asList("0::0:0:0", "1:Squat:1:0:4", "2:Rest:0:0:4", "1:Squat:2:0:4",
                "2:Rest:0:0:4", "1:Plank:1:3:0", "3:Finish:0:0:0", "0::0:0:3"), describe(db.getWorkoutSteps(timedLast)));
        // Step 3 is Squat's second set, so each set step keeps its exercise's description.
        assertEquals("Squat desc", db.getWorkoutSteps(timedLast)[3].getDescExr());
        // A workout with no exercises gives an empty array, with no start or summary step.
        assertEquals(0, db.getWorkoutSteps(none).length);
    }

    private static Stopwatch_Exr plank(long prog) {
        return new Stopwatch_Exr("Plank", "Plank desc", 1, 0, 0f, 3, 0, prog, "plank_1.png", "plank_2.png");
    }

    private static Stopwatch_Exr squat(long prog) {
        // Squat appears twice and Plank once in the expected steps, matching the 2 and 1 passed
        // third.
        return new Stopwatch_Exr("Squat", "Squat desc", 2, 10, 5f, 0, 4, prog, "squat_1.png", "squat_2.png");
    }

    private static List<String> describe(Stopwatch_Exr[] steps) {
        List<String> out = new ArrayList<>();
        for (Stopwatch_Exr s : steps) {
            // In a step, getId and getProgramId hold the fields named in the key comment above.
            out.add(s.getId() + ":" + s.getNameExr() + ":" + s.getProgramId() + ":" + s.getExTime() + ":" + s.getRest());
        }
        return out;
    }
}

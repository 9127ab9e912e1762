/*
 * Robolectric tests that open the calendar from the launcher menu and insert sessions straight
 * into Stopwatch_Main.db. They check the grid cells, their marking colour, the session list after
 * a tap, and the month arrows across the year end. Day d sits at grid position 6 + mFirstDay + d,
 * so the 1st is at 7 + mFirstDay. cell() reads laid-out children only.
 */
package com.galdevik.a30secondtimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevik.a30secondtimer.Actvt.Stopwatch_Main;
import com.galdevik.a30secondtimer.Calendar.Stopwatch_CalendarTools;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_EventDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

/** The calendar: sessions marked on their day and listed on a tap, and month navigation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp")
public class CalendarTest {

    private View screen;

    @Test
    public void sessionIsMarkedOnItsDayAndListedWhenTapped() {
        Activity main = Launch.fromLauncher();
        Date now = new Date();
        int day = Integer.parseInt(new SimpleDateFormat("d").format(now));
        // Month is read as 1 to 12, the numbering the database uses, which is why the next month
        // below adds 1 to Calendar.MONTH.
        int month = Integer.parseInt(new SimpleDateFormat("MM").format(now));
        int year = Integer.parseInt(new SimpleDateFormat("yyyy").format(now));
        // Another day of the month: 2 when today is the 1st, else 1. Its session goes into next
        // month, so this month's cell for it must stay unmarked.
        int other = day == 1 ? 2 : 1;
        // GregorianCalendar counts months from 0, hence month - 1. Adding a month rolls December
        // into January of the next year.
        Calendar next = new GregorianCalendar(year, month - 1, 1);
        next.add(Calendar.MONTH, 1);
        // The arguments are day, month, year, title, description, date text, total time and icon
        // index. Index 7 picks legs1 in the adapter's icon list.
        Stopwatch_Main.db.insertEvent(new Stopwatch_EventDay(day, month, year, "Legs", "squats", "Mon 3 Jun 14:05", "12:34", 7));
        Stopwatch_Main.db.insertEvent(new Stopwatch_EventDay(other, next.get(Calendar.MONTH) + 1, next.get(Calendar.YEAR), "Arms", "", "", "01:00", 1));

        open(main);
        GridView grid = screen.findViewById(R.id.calendar_grid);
        int position = 6 + Stopwatch_CalendarTools.mFirstDay + day;
        assertEquals(String.valueOf(day), cell(grid, position).getText().toString());
        // 0xFFA5D6A7 is the background of a day that has a session.
        assertEquals(0xFFA5D6A7, color(cell(grid, position).getBackground()));
        // position - day + other is the cell of the other day in this month. For example, today 5
        // gives position - 4.
        assertNull(cell(grid, position - day + other).getBackground());

        grid.performItemClick(cell(grid, position), position, position);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ListView list = screen.findViewById(R.id.saved_events_list);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Legs", text(row, R.id.saved_event_title_textView));
        assertEquals("Mon 3 Jun 14:05", text(row, R.id.textViewDate));
        assertEquals("12:34", text(row, R.id.TotTimeTextView));

        screen.findViewById(R.id.calendar_next).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // After the switch the list is expected to be empty, and mFirstDay now describes next
        // month.
        assertEquals(0, list.getChildCount());
        int first = 7 + Stopwatch_CalendarTools.mFirstDay;
        // first - 1 + other is the cell of day other in the new month, where its session sits.
        assertEquals(0xFFA5D6A7, color(cell(grid, first - 1 + other).getBackground()));
    }

    @Test
    public void arrowsChangeMonthAcrossTheYearEnd() {
        open(Launch.fromLauncher());
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // One click per month from now through December. For example, 2 clicks from November (10)
        // lands on January of the next year.
        for (int i = Calendar.getInstance().get(Calendar.MONTH); i < 12; i++) {
            screen.findViewById(R.id.calendar_next).performClick();
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        shows("January " + (year + 1), year + 1, Calendar.JANUARY);

        screen.findViewById(R.id.calendar_previous).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        shows("December " + year, year, Calendar.DECEMBER);
    }

    private void open(Activity main) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_calendar));
        Activity calendar = Launch.next(main);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        screen = calendar.findViewById(R.id.main_container);
    }

    private void shows(String title, int year, int month) {
        GridView grid = screen.findViewById(R.id.calendar_grid);
        // DAY_OF_WEEK - 1 gives 0 for Sunday up to 6 for Saturday, which is the offset the grid
        // uses.
        int firstDay = new GregorianCalendar(year, month, 1).get(Calendar.DAY_OF_WEEK) - 1;
        assertEquals(title, text(screen, R.id.calendar_title));
        assertEquals(firstDay, Stopwatch_CalendarTools.mFirstDay);
        assertEquals("1", cell(grid, 7 + firstDay).getText().toString());
        // Position 6 + firstDay is the cell before the 1st. It is the last header, Sat, when the
        // month starts on Sunday, and a blank cell otherwise.
        assertEquals(firstDay == 0 ? "Sat" : "", cell(grid, 6 + firstDay).getText().toString());
        // Both months checked have 31 days, so the grid holds 7 headers, firstDay blanks and 31
        // day cells.
        assertEquals(7 + firstDay + 31, grid.getCount());
    }

    private static TextView cell(GridView grid, int position) {
        return (TextView) grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    /**
     * A null or non-colour background counts as 0.
     */
    private static int color(Drawable background) {
        return background instanceof ColorDrawable ? ((ColorDrawable) background).getColor() : 0;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

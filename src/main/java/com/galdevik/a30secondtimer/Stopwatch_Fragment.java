/*
 * Shows the calendar screen. It loads the current month's sessions from Stopwatch_Main.db into
 * static lists, fills a month grid through Stopwatch_CalendarAdapter, and lists a tapped day's
 * sessions through Stopwatch_SavedEventsAdapter. On a tap it rebuilds EventListOf_this_Days from
 * mEventsOfMonth, and only then sets mNumEventsOnDay and notifies the adapter, which reads both
 * static fields. The month arrows are handed to Stopwatch_CalendarTools along with the title, the
 * grid and the grid adapter.
 */
package com.galdevik.a30secondtimer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galdevik.a30secondtimer.Actvt.Stopwatch_Main;
import com.galdevik.a30secondtimer.Calendar.Stopwatch_CalendarTools;
import com.galdevik.a30secondtimer.Calendar.Stopwatch_CalendarAdapter;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_EventDay;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

/**
 * The calendar: a month grid that marks the days with sessions, and the list of the sessions of
 * the day tapped.
 */
public class Stopwatch_Fragment extends Fragment {

	public static Stopwatch_SavedEventsAdapter mSavedEventsAdapter;
	/**
	 * Row count of the session list. It must never exceed the size of EventListOf_this_Days, which
	 * the adapter indexes by row.
	 */
	public static int mNumEventsOnDay = 0;
	public static ArrayList<Stopwatch_EventDay> EventListOf_this_Days = new ArrayList<>();
	/**
	 * The sessions of the shown month, which the grid marks.
	 */
	public static ArrayList<Stopwatch_EventDay> mEventsOfMonth = new ArrayList<>();

	/**
	 * month is Calendar.MONTH (0 to 11), while the player stores months as 1 to 12.
	 */
	public static void getSavedEventsForCurrentMonth(int month, int year) {
		// The list is replaced, not appended to. For example, Calendar.JANUARY (0) queries month
		// 1.
		mEventsOfMonth = Stopwatch_Main.db.getAllEventsOfMonth(month + 1, year);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.stopwatch_fragment, container, false);

		// Runs before the reads of mMonth and mYear below, which take the shown month from
		// Stopwatch_CalendarTools.
		Stopwatch_CalendarTools.getInitialCalendarInfo();
		getSavedEventsForCurrentMonth(Stopwatch_CalendarTools.mMonth, Stopwatch_CalendarTools.mYear);
		// Clears a selection left in the static fields by an earlier screen, so the list starts
		// empty until a day is tapped.
		EventListOf_this_Days = new ArrayList<>();
		mNumEventsOnDay = 0;

		final TextView title = view.findViewById(R.id.calendar_title);
		// getMonths() is indexed 0 to 11 like mMonth, so mMonth 5 gives the sixth month name,
		// followed by the year.
		title.setText(new DateFormatSymbols().getMonths()[Stopwatch_CalendarTools.mMonth] + " " + Stopwatch_CalendarTools.mYear);
		final GridView grid = view.findViewById(R.id.calendar_grid);
		final Stopwatch_CalendarAdapter calendarAdapter = new Stopwatch_CalendarAdapter(getActivity());
		grid.setAdapter(calendarAdapter);

		mSavedEventsAdapter = new Stopwatch_SavedEventsAdapter(getActivity());
		((ListView) view.findViewById(R.id.saved_events_list)).setAdapter(mSavedEventsAdapter);

		final ImageView previous = view.findViewById(R.id.calendar_previous);
		final ImageView next = view.findViewById(R.id.calendar_next);
		previous.setOnClickListener(v -> Stopwatch_CalendarTools.previousOnClick(previous, title, grid, calendarAdapter));
		next.setOnClickListener(v -> Stopwatch_CalendarTools.nextOnClick(next, title, grid, calendarAdapter));

		// Only day cells are enabled, so the position is past the headers and blank cells.
		grid.setOnItemClickListener((parent, v, position, id) -> {
			Stopwatch_CalendarTools.selectCalendarDay(calendarAdapter, position);
			// Day cells start at 7 + mFirstDay. With mFirstDay 3, a tap on position 10 gives day
			// 10 - 6 - 3 = 1.
			int day = position - 6 - Stopwatch_CalendarTools.mFirstDay;
			EventListOf_this_Days = new ArrayList<>();
			for (Stopwatch_EventDay event : mEventsOfMonth) {
				if (event.getDay() == day) EventListOf_this_Days.add(event);
			}
			// Set only after the list is filled, since the adapter's getCount reads this count and
			// getView indexes the list.
			mNumEventsOnDay = EventListOf_this_Days.size();
			mSavedEventsAdapter.notifyDataSetChanged();
		});
		return view;
	}
}

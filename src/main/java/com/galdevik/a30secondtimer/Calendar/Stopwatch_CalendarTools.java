/*
 * Keeps the month shown by a calendar grid in static fields and moves it one month back or
 * forward. getInitialCalendarInfo fills every field from today and must run first, since the click
 * handlers do nothing while mMonth or mYear is still -1. Each move recomputes today's day, the
 * month length and the first weekday, then retitles the view, reloads Stopwatch_Fragment's saved
 * events for the new month and redraws the adapter.
 */
package com.galdevik.a30secondtimer.Calendar;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdevik.a30secondtimer.Stopwatch_Fragment;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class Stopwatch_CalendarTools {
	/**
	 * Day of the month to mark as today, or -1 when the shown month is not the current one.
	 */
	public static int mCurrentDay = -1;
	/**
	 * Column of day 1 in a week starting on Sunday, 0 to 6.
	 */
	public static int mFirstDay = -1;
	/**
	 * Shown month, zero-based as in Calendar, with its year below; both stay -1 until initialised.
	 */
	public static int mMonth = -1;
	public static int mYear = -1;

	static int mNumDaysInMonth = -1;
	/**
	 * Month and year of today, fixed at initialisation and used to tell whether the shown month
	 * holds today.
	 */
	private static int mCurrentMonth = -1;
	private static int mCurrentYear = -1;

	public static void getInitialCalendarInfo() {
		Calendar calendar = Calendar.getInstance();

		mNumDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		mMonth = calendar.get(Calendar.MONTH);
		mYear = calendar.get(Calendar.YEAR);
		mCurrentDay = calendar.get(Calendar.DAY_OF_MONTH);

		mCurrentMonth = mMonth;
		mCurrentYear = mYear;
		getFirstDay(mCurrentMonth, mCurrentYear);
	}

	private static void refreshCalendar(TextView calendarTitle,
			GridView gridView, Stopwatch_CalendarAdapter adapter, int month, int year) {
		checkCurrentDay(month, year);
		getNumDayInMonth(month, year);
		getFirstDay(month, year);

		if (calendarTitle != null) {
			calendarTitle.setText(getMonthName(month) + " " + year);
		}

		// Clears the per-day event count and redraws the saved list before the new month's events
		// are loaded.
		if (Stopwatch_Fragment.mSavedEventsAdapter != null) {
			Stopwatch_Fragment.mNumEventsOnDay = -1;
			Stopwatch_Fragment.mSavedEventsAdapter.notifyDataSetChanged();
		}
		Stopwatch_Fragment.getSavedEventsForCurrentMonth(month, year);

		if (adapter != null) {
			if (gridView != null) {
				// Unchecks the selected cell so a day picked in the old month is not left selected
				// in the new one.
				gridView.setItemChecked(gridView.getCheckedItemPosition(),
						false);
			}
			adapter.notifyDataSetChanged();
		}
	}

	private static String getMonthName(int month) {
		DateFormatSymbols symbols = new DateFormatSymbols();
		String[] monthNames = symbols.getMonths();
		// The month is zero-based, so 0 gives the locale's name for the first month.
		return monthNames[month];
	}

	private static void checkCurrentDay(int month, int year) {
		if (month == mCurrentMonth && year == mCurrentYear) {
			mCurrentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		} else {
			mCurrentDay = -1;
		}
	}

	private static void getNumDayInMonth(int month, int year) {
		Calendar calendar = Calendar.getInstance();
		// Start from the first day so a short month does not roll over into the next one
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.YEAR, year);

		mNumDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	private static void getFirstDay(int month, int year) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.DAY_OF_MONTH, 1);

		// Maps Calendar's SUNDAY to SATURDAY onto 0 to 6; a month that starts on a Wednesday gives
		// 3.
		switch (calendar.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			mFirstDay = 0;
			break;
		case Calendar.MONDAY:
			mFirstDay = 1;
			break;
		case Calendar.TUESDAY:
			mFirstDay = 2;
			break;
		case Calendar.WEDNESDAY:
			mFirstDay = 3;
			break;
		case Calendar.THURSDAY:
			mFirstDay = 4;
			break;
		case Calendar.FRIDAY:
			mFirstDay = 5;
			break;
		case Calendar.SATURDAY:
			mFirstDay = 6;
			break;
		}
	}

	public static void previousOnClick(ImageView mCalendarPreviousButton,
			TextView mCalendarTitle, GridView mCalendarGrid,
			Stopwatch_CalendarAdapter mCalendarAdapter) {
		if (mCalendarPreviousButton != null && mMonth != -1 && mYear != -1) {
			previousMonth(mCalendarTitle, mCalendarGrid, mCalendarAdapter);
		}
	}

	public static void nextOnClick(ImageView mCalendarNextButton,
			TextView mCalendarTitle, GridView mCalendarGrid,
			Stopwatch_CalendarAdapter mCalendarAdapter) {
		if (mCalendarNextButton != null && mMonth != -1 && mYear != -1) {
			nextMonth(mCalendarTitle, mCalendarGrid, mCalendarAdapter);
		}
	}

	private static void previousMonth(TextView calendarTitle,
			GridView gridView, Stopwatch_CalendarAdapter adapter) {
		// January wraps to December of the year before; nextMonth mirrors this at December.
		if (mMonth == 0) {
			mMonth = 11;
			mYear--;
		} else {
			mMonth--;
		}

		refreshCalendar(calendarTitle, gridView, adapter, mMonth, mYear);
	}

	private static void nextMonth(TextView calendarTitle, GridView gridView,
			Stopwatch_CalendarAdapter adapter) {
		if (mMonth == 11) {
			mMonth = 0;
			mYear++;
		} else {
			mMonth++;
		}

		refreshCalendar(calendarTitle, gridView, adapter, mMonth, mYear);
	}

	public static void selectCalendarDay(Stopwatch_CalendarAdapter calendarAdapter,
			int position) {
		// Only positions past mFirstDay + 6 redraw: with mFirstDay 3, positions 0 to 9 are ignored
		// and 10 onward refresh the adapter.
		if (position > (mFirstDay + 6) && calendarAdapter != null) {
			calendarAdapter.notifyDataSetChanged();
		}
	}
}

/*
 * Builds a new TextView for every cell from the month statics that Stopwatch_CalendarTools keeps,
 * so a notifyDataSetChanged after those change redraws the new month. isEnabled turns off the
 * header and blank cells, which keeps them from being checked in the GridView. Among day cells,
 * the checked state is applied last and overrides the session and today colors.
 */
package com.galdevik.a30secondtimer.Calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.galdevik.a30secondtimer.Stopwatch_Fragment;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_EventDay;

import java.text.DateFormatSymbols;

/**
 * Month grid over Stopwatch_CalendarTools' statics: 7 weekday headers from Sunday, mFirstDay blank
 * cells, then the days 1 to mNumDaysInMonth. Today, the days with sessions and the tapped day are
 * each marked.
 */
public class Stopwatch_CalendarAdapter extends BaseAdapter {

	private final Context mContext;
	private final String[] weekdays = new DateFormatSymbols().getShortWeekdays();

	public Stopwatch_CalendarAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		// With mFirstDay 3 and 30 days, this gives 7 + 3 + 30 = 40 cells.
		return 7 + Stopwatch_CalendarTools.mFirstDay + Stopwatch_CalendarTools.mNumDaysInMonth;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Positions 0 to mFirstDay + 6 are headers and blanks; with mFirstDay 3, the first enabled
		// position is 10.
		return position > Stopwatch_CalendarTools.mFirstDay + 6;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = new TextView(mContext);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, 16, 0, 16);
		cell.setTextColor(Color.parseColor("#212121"));
		if (position < 7) {
			// getShortWeekdays starts at index 1 with Sunday
			cell.setText(weekdays[position + 1]);
			cell.setTypeface(null, Typeface.BOLD);
		} else if (isEnabled(position)) {
			// Maps a position to its day number: with mFirstDay 3, position 10 gives 10 - 6 - 3 =
			// 1.
			int day = position - 6 - Stopwatch_CalendarTools.mFirstDay;
			cell.setText(String.valueOf(day));
			for (Stopwatch_EventDay event : Stopwatch_Fragment.mEventsOfMonth) {
				// Every event of the month is checked, and any match tints the day.
				if (event.getDay() == day) cell.setBackgroundColor(Color.parseColor("#a5d6a7"));
			}
			if (day == Stopwatch_CalendarTools.mCurrentDay) {
				cell.setTextColor(Color.parseColor("#d32f2f"));
				cell.setTypeface(null, Typeface.BOLD);
			}
			if (((GridView) parent).isItemChecked(position)) {
				cell.setBackgroundColor(Color.parseColor("#1565c0"));
				cell.setTextColor(Color.WHITE);
			}
		}
		return cell;
	}
}

/*
 * Shows the calendar layout titled from the Calendar string and adds a Stopwatch_Fragment to its
 * main container.
 */
package com.galdevik.a30secondtimer.Calendar;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galdevik.a30secondtimer.R;
import com.galdevik.a30secondtimer.Stopwatch_Fragment;

@SuppressWarnings({ "ResourceType", "deprecation" })
public class Stopwatch_Calendar extends AppCompatActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.stopwatch_calendr);
		getSupportActionBar().setTitle(R.string.Calendar);

		// Only on first creation: on recreation the fragment manager restores the earlier
		// fragment, so adding another here would stack a second.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
					.add(R.id.main_container, new Stopwatch_Fragment()).commit();
		}
	}
}

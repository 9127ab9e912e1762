package com.galdevik.a30secondtimer.Dailog;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdevik.a30secondtimer.R;

/**
 * Shows a "Time Up" and a "Time Down" time as mm:ss. A tap on one picks it in
 * Best_stopwatch_timeSet, which hands the total back through setTime.
 */
public class Stopwatch_Caro extends AppCompatActivity {

    private TextView timeUp, timeDown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stopwatch_caro);
        timeUp = findViewById(R.id.time_up);
        timeDown = findViewById(R.id.time_down);
        // Flag 1 is "Time Up"; any other value is "Time Down".
        timeUp.setOnClickListener(v -> new Best_stopwatch_timeSet(1).show(getFragmentManager(), null));
        timeDown.setOnClickListener(v -> new Best_stopwatch_timeSet(2).show(getFragmentManager(), null));
    }

    public void setTime(int totalSeconds, int flag) {
        String time = String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60);
        if (flag == 1) timeUp.setText(time);
        else timeDown.setText(time);
    }
}

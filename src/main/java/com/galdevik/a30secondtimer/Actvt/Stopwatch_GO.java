package com.galdevik.a30secondtimer.Actvt;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdevik.a30secondtimer.R;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Pro;

/**
 * Overview of one workout, opened with its id as the long extra "id": start plays it, edit opens
 * the editor.
 */
public class Stopwatch_GO extends AppCompatActivity {

    /**
     * Same order as the other screens, indexed by the stored image index.
     */
    private final int[] proIconList = {R.drawable.other1, R.drawable.arm1, R.drawable.neck1, R.drawable.deltoid1,
            R.drawable.chest1, R.drawable.back1, R.drawable.abs1, R.drawable.legs1, R.drawable.crosstraining1,
            R.drawable.circuit1, R.drawable.aerobics1, R.drawable.race1, R.drawable.walking1, R.drawable.box1,
            R.drawable.cyclisme1, R.drawable.vtt1, R.drawable.yoga1};
    private long id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stopwatch_go);
        id = getIntent().getLongExtra("id", -1);
        findViewById(R.id.go_start).setOnClickListener(v -> open(Stopwatch_PlayNow.class));
        findViewById(R.id.go_edit).setOnClickListener(v -> open(Stopwatch_NewWork.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed here, so an edit shows on return from the editor.
        Stopwatch_Pro program = Stopwatch_Main.db.selectOneProgram(id);
        ((ImageView) findViewById(R.id.go_icon)).setImageResource(proIconList[program.getImageIndex()]);
        ((TextView) findViewById(R.id.go_name)).setText(program.getNamePro());
        ((TextView) findViewById(R.id.go_desc)).setText(program.getDescPro());
    }

    private void open(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("id", id);
        startActivity(intent);
    }
}

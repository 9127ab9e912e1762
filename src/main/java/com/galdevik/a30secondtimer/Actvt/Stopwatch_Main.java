/*
 * Shows the saved workouts in a RecyclerView and routes to the other screens. onCreate puts the
 * asset database in place if the file is missing, creates the shared db and attaches an empty
 * adapter. onResume then fills the adapter from db.getAllPrograms, so the list is rebuilt on every
 * return to this screen. A left or right swipe asks for confirmation before a row is removed, and
 * the options menu opens the calendar, settings and time screens.
 */
package com.galdevik.a30secondtimer.Actvt;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdevik.a30secondtimer.Calendar.Stopwatch_Calendar;
import com.galdevik.a30secondtimer.Dailog.Stopwatch_Caro;
import com.galdevik.a30secondtimer.R;
import com.galdevik.a30secondtimer.Seting.Stopwatch_Setting;
import com.galdevik.a30secondtimer.Stopwatch_Adapter.Stopwatch_Adapter;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Pro;
import com.galdevik.a30secondtimer.database.Stopwatch_DB;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The list of saved workouts, opened by the splash screen. It owns the database every screen uses.
 */
public class Stopwatch_Main extends AppCompatActivity {

    /**
     * Set in onCreate and read by other screens as Stopwatch_Main.db, Stopwatch_GO in its onResume
     * for one, so they rely on this activity having been created first.
     */
    public static Stopwatch_DB db;
    private Stopwatch_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stopwatch_main);

        // Stopwatch_DB opens its file without creating it, so the prebuilt library is copied in
        // on the first start. Later starts keep the user's data.
        File dbFile = getDatabasePath(Stopwatch_DB.DATABASE_NAME);
        if (!dbFile.exists()) copyDatabase(dbFile);
        db = new Stopwatch_DB(getApplicationContext());

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; onResume always runs after onCreate and loads the stored rows.
        adapter = new Stopwatch_Adapter(new Stopwatch_Pro[0], this);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.fab).setOnClickListener(v -> startActivity(new Intent(this, Stopwatch_NewWork.class)));

        // Drag flags of 0 and onMove returning false turn off reordering, so only horizontal
        // swipes act.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // Captured now, because the dialog callbacks run later and still need this row's
                // position.
                int position = viewHolder.getAdapterPosition();
                new AlertDialog.Builder(Stopwatch_Main.this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.Delete_Work_dlgTitel)
                        .setMessage(R.string.Delete_Work_msg)
                        .setPositiveButton("Yes", (dialog, which) -> {
                            adapter.removeItem(position);
                            // Reloaded from the database after the removal, so the rows shown
                            // match what is stored.
                            loadPrograms();
                        })
                        // redraw to bring the swiped row back
                        .setNegativeButton("No", (dialog, which) -> adapter.notifyDataSetChanged())
                        // so does closing the dialog with back or a tap outside it
                        .setOnCancelListener(dialog -> adapter.notifyDataSetChanged())
                        .show();
            }
        }).attachToRecyclerView(recyclerView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to this screen, so workouts added or edited in other screens appear.
        loadPrograms();
    }

    private void loadPrograms() {
        Stopwatch_Pro[] programs = db.getAllPrograms();
        // A null result is shown as an empty list.
        adapter.setItemsData(programs == null ? new Stopwatch_Pro[0] : programs);
        adapter.notifyDataSetChanged();
    }

    private void copyDatabase(File dbFile) {
        // The databases folder may not exist yet on a first start, so it is created before the
        // output stream opens.
        dbFile.getParentFile().mkdirs();
        try (InputStream in = getAssets().open(Stopwatch_DB.DATABASE_NAME);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks. read returns -1 at the end of the stream, which ends the
            // loop.
            int length;
            while ((length = in.read(buffer)) > 0) out.write(buffer, 0, length);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.stopwatch_menu1, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_calendar) {
            startActivity(new Intent(this, Stopwatch_Calendar.class));
        } else if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, Stopwatch_Setting.class));
        } else if (item.getItemId() == R.id.action_time) {
            startActivity(new Intent(this, Stopwatch_Caro.class));
        }
        // Always returns the superclass result, after starting any matched screen.
        return super.onOptionsItemSelected(item);
    }
}

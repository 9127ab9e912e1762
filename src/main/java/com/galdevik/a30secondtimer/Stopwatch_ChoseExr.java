/*
 * Shows exercises grouped by body part in an expandable list and returns the tapped exercise to
 * the activity that started this screen. onCreate builds seven group titles and loads each group's
 * routines from the shared Stopwatch_Main.db. It then gives the titles, icons and
 * title-to-routines map to the adapter. Tapping a child puts its name, description and two images
 * into a result Intent and closes the screen.
 */
package com.galdevik.a30secondtimer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdevik.a30secondtimer.Actvt.Stopwatch_Main;
import com.galdevik.a30secondtimer.Stopwatch_Adapter.Stopwatch_ExpandableAdapter;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Work;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Stopwatch_ChoseExr extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.stopwatch_chose);
        this.getSupportActionBar().setTitle(R.string.title_Exercice_Chose);

        // Icons are paired with groupList by position, so both must keep the same order and
        // length.
        int [] imgGroup = new int[]{
                R.drawable.neck1,R.drawable.deltoid1,R.drawable.arm1,R.drawable.chest1,
                R.drawable.back1,R.drawable.abs1,R.drawable.legs1,
        };


        groupList.add(getString(R.string.Neck));
        groupList.add(getString(R.string.Deltoids));
        groupList.add(getString(R.string.Arm));
        groupList.add(getString(R.string.Chest));
        groupList.add(getString(R.string.Back));
        groupList.add(getString(R.string.Abs));
        groupList.add(getString(R.string.Legs));

        // LinkedHashMap keeps insertion order, so iterating the map follows the groupList order.
        exerciseCollection =
                new LinkedHashMap<String,  List<Stopwatch_Work>>();

        // The loop index is the group id passed to getAllRoutines, so a title's position in
        // groupList decides which routines it gets; for example, index 0 pairs Neck with
        // getAllRoutines(0).
        for (int x = 0; x < groupList.size(); x++) {

            ArrayList<Stopwatch_Work> exercises = Stopwatch_Main.db.getAllRoutines(x);
            exerciseCollection.put(groupList.get(x), exercises);
        }

        expListView = findViewById(R.id.laptop_list);

        final Stopwatch_ExpandableAdapter expListAdapter =
                new Stopwatch_ExpandableAdapter(
                        this, groupList, imgGroup, exerciseCollection);
        expListView.setAdapter(expListAdapter);

        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                final Stopwatch_Work selected = expListAdapter
                        .getChild(groupPosition, childPosition);

                // The Intent has no target; it only carries the result extras the caller reads by
                // these four keys.
                Intent k = new Intent();
                k.putExtra("name" , selected.getName());
                k.putExtra("desc" , selected.getDesc());
                k.putExtra("img1" , selected.getImg1());
                k.putExtra("img2" , selected.getImg2());

                setResult(RESULT_OK, k);
                finish();
                // Returning true marks the click as handled.
                return true;
            }

        });

    }

    ExpandableListView expListView;
    List<String> groupList = new ArrayList<String>();
    Map<String, List<Stopwatch_Work> > exerciseCollection ;
}

/*
 * Builds or edits a workout made of a list of exercises and stores it through Stopwatch_Main.db.
 * onCreate reads an optional "id" extra: -1 means a new workout, and any other value loads that
 * program and its exercises into the name, description, icon spinner and list. listItem is the
 * list the RecyclerView adapter shows; setExr, upDateExr and the swipe-to-delete dialog change it
 * and then refresh the adapter. The save or update menu item, whichever onCreateOptionsMenu left
 * visible, checks the name and that the list is not empty, writes the program and then every
 * exercise under the program's id, and closes the screen.
 */
package com.galdevik.a30secondtimer.Actvt;

import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdevik.a30secondtimer.Dailog.Stopwatch_DialogNewExr;
import com.galdevik.a30secondtimer.R;
import com.galdevik.a30secondtimer.Seting.PrefManger;
import com.galdevik.a30secondtimer.Stopwatch_Adapter.Stopwatch_SpinnerAdapter;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Exr;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Pro;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Screen for composing a workout; it holds the unsaved exercise list in memory until the user
 * saves or updates.
 */
public class Stopwatch_NewWork extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Exercises shown and later written to the database; the adapter is given this same list
     * object by each call in this activity, so changes made here show once the adapter is
     * notified.
     */
    private ArrayList<Stopwatch_Exr> listItem;
    private EditText t1,t2;
    private CustomListAdapter adapter;
    private int programIcon;
    /**
     * Id of the workout being edited, or -1 when creating a new one; it picks the menu item and is
     * the program id the updated exercises are stored under.
     */
    private long flagSession;
    /**
     * Stays null in new-workout mode; only the update path reads it.
     */
    private Stopwatch_Pro programToUpdate;
    /**
     * Order must match programNameList in onCreate, because the spinner position is saved as the
     * workout's image index.
     */
    private int [] programIconList={ R.drawable.other1,R.drawable.arm1,R.drawable.neck1,R.drawable.deltoid1,
            R.drawable.chest1,R.drawable.back1,R.drawable.abs1,R.drawable.legs1,R.drawable.crosstraining1,
            R.drawable.circuit1,R.drawable.aerobics1,R.drawable.race1,R.drawable.walking1,R.drawable.box1,
            R.drawable.cyclisme1,R.drawable.vtt1,R.drawable.yoga1};

    private Paint paint=new Paint();
    /**
     * Passed as the last constructor argument when a new program is inserted; the update path
     * leaves the stored program's own value in place.
     */
    int imageBack = R.drawable.stopwatch_null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stopwatch_new);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_activity_workout_new);

        onHelpShow();
        String [] programNameList={
                getString(R.string.Other),getString(R.string.Arm),getString(R.string.Neck),
                getString(R.string.Deltoids),getString(R.string.Chest),getString(R.string.Back),
                getString(R.string.Abs),getString(R.string.Legs),getString(R.string.CrossTraining),
                getString(R.string.Circuit_Training),getString(R.string.Aerobics),getString(R.string.Race),
                getString(R.string.Walking),getString(R.string.boxing),getString(R.string.Cycling),
                getString(R.string.VTT),getString(R.string.Yoga)};

        Spinner s=findViewById(R.id.Spinner_workIcon);
        s.setAdapter(new Stopwatch_SpinnerAdapter(getApplicationContext() , programIconList,programNameList ));
        // Default for a new workout is position 8, which in both lists is the cross-training
        // entry; edit mode overrides it just below with the stored index.
        s.setSelection(8);

        t1=findViewById(R.id.nameWorkouttext);
        t2=findViewById(R.id.descrptionText);


        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        // an "id" extra means an existing workout is being edited
        flagSession=getIntent().getLongExtra("id", -1);
        if (flagSession != -1) {
            // Edit mode: the fields, spinner and list are filled from the stored program and its
            // exercises.
            programToUpdate = Stopwatch_Main.db.selectOneProgram(flagSession);
            t1.setText(programToUpdate.getNamePro());

            t2.setText(programToUpdate.getDescPro());
            s.setSelection(programToUpdate.getImageIndex());

            listItem =  Stopwatch_Main.db.getAllExercises(flagSession);
            adapter = new CustomListAdapter(listItem);
            recyclerView.setAdapter(adapter);

            getSupportActionBar().setTitle(getString(R.string.update_workout_layout));
        }else {
            listItem = new ArrayList<>();
            adapter = new CustomListAdapter(listItem);
            recyclerView.setAdapter(adapter);
        }
        // A screen the system rebuilt, after a rotation say, gets back the exercises not yet saved.
        if (savedInstanceState != null) {
            // This replaces the list loaded from the database above, so edits not yet saved win
            // over the stored exercises.
            listItem = (ArrayList<Stopwatch_Exr>) savedInstanceState.getSerializable("listItem");
            adapter.setItemsData(listItem);
        }


        // programIcon is only written here, so the icon saved or updated is whatever position the
        // spinner last reported.
        s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View arg1, int position, long id) {
                programIcon=position;

            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) { }
        });

        // Opens the exercise dialog with no arguments, unlike the row click in the adapter, which
        // passes the exercise and its position.
        findViewById(R.id.fab).setOnClickListener(view -> {
            FragmentManager ft=getFragmentManager();
            Stopwatch_DialogNewExr dialog=new Stopwatch_DialogNewExr();
            dialog.show(ft, null);
        });


        // Swipe handling must be attached after the RecyclerView has its layout manager and
        // adapter.
        initSwipe();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list is stored as a Serializable, so each Stopwatch_Exr in it must serialize for the
        // state to be written.
        outState.putSerializable("listItem", listItem);
    }

    /**
     * Appends an exercise and redraws the whole list; no validation is done here.
     */
    public void setExr(Stopwatch_Exr exr){
        listItem.add(exr);
        adapter.setItemsData(listItem);
        adapter.notifyDataSetChanged();

    }
    /**
     * Replaces the exercise at index, so index must be a valid position in listItem or set throws
     * IndexOutOfBoundsException.
     */
    public void upDateExr(Stopwatch_Exr exr, int index){
        listItem.set(index,exr);
        adapter.setItemsData(listItem);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // An empty name shows an error on the field and nothing is saved; the item is then
            // passed on to the superclass.
            if ( TextUtils.isEmpty( t1.getText() ) ) {
                t1.setError( getString( R.string.error_field_required ) );
            } else {
                if (listItem.size() !=0) {
                    // The new program is written first because its returned row id is the foreign
                    // key each exercise is saved with; the date field starts as an empty string.
                    long id=Stopwatch_Main.db.insertProgram(new Stopwatch_Pro(t1.getText().toString(), t2.getText().toString(),"",programIcon,imageBack));

                    for (int i = 0; i < listItem.size(); i++) {
                        // A fresh Stopwatch_Exr is built for each item so that it carries the new
                        // program id instead of whatever id it held before.
                        Stopwatch_Main.db.insertExr(new Stopwatch_Exr(listItem.get(i).getNameExr(),listItem.get(i).getDescExr(),
                                listItem.get(i).getSets(),listItem.get(i).getReps(),listItem.get(i).getWeight(),
                                listItem.get(i).getExTime(),listItem.get(i).getRest(),id,
                                listItem.get(i).getImg1(), listItem.get(i).getImg2() ));
                    }
                    Toast.makeText(this, R.string.msg_new_work_add, Toast.LENGTH_SHORT).show();

                    // The interstitial is shown only if one was loaded earlier; either way the
                    // screen finishes right after.
                    if (Stopwatch_SplashScreen.mInterstitialAd != null) {
                        Stopwatch_SplashScreen.mInterstitialAd.show(this);
                    } else {
                        Log.d("TAG", "Ad did not load 666");
                    }

                    finish();
                    return true;
                }else {
                    // A workout with no exercises is refused with a toast and the screen stays
                    // open.
                    Toast.makeText(this, R.string.must_exr_msg, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (item.getItemId() == R.id.update) {
            if ( TextUtils.isEmpty( t1.getText() ) ) {
                t1.setError( getString( R.string.error_field_required ) );
            } else {
                // programToUpdate is only set when flagSession is not -1, and onCreateOptionsMenu only
                // shows this item in that case.
                if (listItem.size() !=0) {
                    programToUpdate.setNamePro(t1.getText().toString());
                    programToUpdate.setDescPro(t2.getText().toString());
                    programToUpdate.setImageIndex(programIcon);
                    programToUpdate.setDate("");
                    // The program row is updated in place, then its old exercises are all deleted
                    // before the current list is inserted again, so the stored set matches
                    // listItem exactly, including removals and new order.
                    Stopwatch_Main.db.updateProgram(programToUpdate);
                    Stopwatch_Main.db.deleteAllExercises(flagSession);
                    for (int i = 0; i < listItem.size(); i++) {
                        Stopwatch_Main.db.insertExr(new Stopwatch_Exr(listItem.get(i).getNameExr(), listItem.get(i).getDescExr(),
                                listItem.get(i).getSets(), listItem.get(i).getReps(), listItem.get(i).getWeight(),
                                listItem.get(i).getExTime(), listItem.get(i).getRest(), flagSession, listItem.get(i).getImg1(),
                                listItem.get(i).getImg2() ));
                    }
                    Toast.makeText(this, getString(R.string.update_work_succ), Toast.LENGTH_SHORT).show();

                    if (Stopwatch_SplashScreen.mInterstitialAd != null) {
                        Stopwatch_SplashScreen.mInterstitialAd.show(this);
                    } else {
                        Log.d("TAG", "Ad did not load 666");
                    }

                    finish();
                    return true;
                }else {
                    Toast.makeText(this, R.string.must_exr_msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Reached for the home-up arrow and for every rejected save or update, letting the
        // superclass handle the item.
        return super.onOptionsItemSelected( item );
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate( R.menu.stopwatch_menu3, menu );
        // Only one of the two actions is ever visible: save for a new workout, update when
        // editing.
        if (flagSession == -1){
            menu.findItem(R.id.update).setVisible(false);
        }else {
            menu.findItem(R.id.action_save).setVisible(false);
        }
        return true;
    }

    private void initSwipe(){


        // No drag directions and both horizontal swipe directions, so rows can be swiped away but
        // not reordered; onMove returns false for the same reason.
        ItemTouchHelper.SimpleCallback simpleCallback=new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT |ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

                // The position is read at swipe time and captured by the dialog listener, so the
                // Yes button removes the row that was swiped.
                int position=viewHolder.getAdapterPosition();


                new AlertDialog.Builder(Stopwatch_NewWork.this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.Delete_Exr_dlgTitel)
                        .setMessage(R.string.Delete_Exr_msg)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removing from listItem also removes from the adapter's list,
                                // since both refer to the same object.
                                listItem.remove(position);
                                adapter.setItemsData(listItem);
                                adapter.notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // redraw to bring the swiped row back
                                adapter.notifyDataSetChanged();
                            }
                        })
                        // so does closing the dialog with back or a tap outside it
                        .setOnCancelListener(dialog -> adapter.notifyDataSetChanged())
                        .show();

            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                // Paints a band behind the row while it is being swiped, inset 8 px at top and
                // bottom. For a right swipe with dX = 120 the band runs from the row's left edge
                // to x = 120; for a left swipe with dX = -120 it runs from right - 120 to the
                // row's right edge.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
                    if (dX >0){
                        View itemView=viewHolder.itemView;
                        RectF background;
                        paint.setColor(Color.parseColor("#00000000"));
                        background=new RectF(itemView.getLeft(), itemView.getTop()+8, dX, itemView.getBottom() -8);
                        c.drawRect(background,paint);

                    }else {
                        View itemView=viewHolder.itemView;
                        RectF background;
                        paint.setColor(Color.parseColor("#00000000"));
                        background=new RectF(itemView.getRight()+dX, itemView.getTop()+8, itemView.getRight(), itemView.getBottom()-8);
                        c.drawRect(background,paint);

                    }
                }

                // The superclass call does the actual translation of the row view, so it must run
                // after the band is drawn.
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }
        };

        ItemTouchHelper itemTouchHelper=new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Shows the coach-mark overlay once: the first-launch flag is cleared before the dialog opens,
     * so later visits skip it even if it is closed at once.
     */
    public void onHelpShow(){
        PrefManger prefManager = new PrefManger(this);
        if (prefManager.isFirstTimeLaunch_L2()) {
            prefManager.setFirstTimeLaunch_L2(false);
            final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar );
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.stopwatch_help);
            dialog.setCanceledOnTouchOutside(true);

            LinearLayout help_Layout= dialog.findViewById(R.id.coach_mark_master_view);
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stopwatch_4);
            help_Layout.startAnimation(anim);
            // A tap on the overlay or outside it closes the dialog.
            help_Layout.setOnClickListener(view -> dialog.dismiss());
            dialog.show();

        }
    }
    @Override
    public void onStop(){
        super.onStop();
    }


    /**
     * Adapter over the activity's exercise list; setItemsData only swaps the reference, so callers
     * must call notifyDataSetChanged themselves.
     */
    public class CustomListAdapter  extends RecyclerView.Adapter<CustomListAdapter.ViewHolder> {
        private ArrayList<Stopwatch_Exr> itemsData;

        CustomListAdapter(ArrayList<Stopwatch_Exr> itemsData ) {
            this.itemsData = itemsData;

        }

        void setItemsData(ArrayList<Stopwatch_Exr> itemsData ) {
            this.itemsData = itemsData;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            // Inflated without a parent, so the root layout params of the row come from the
            // inflater defaults; each new row plays the entry animation once when its holder is
            // created.
            View listItem= LayoutInflater.from(parent.getContext()).inflate(R.layout.stopwatch_exr,null);
            Animation anim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.stopwatch_1);
            listItem.startAnimation(anim);
            return new ViewHolder(listItem);
        }

        @Override

        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Images are read from the app's assets under Works_Photo_Folder. A picture that fails
            // to open leaves the row without one, and the text fields are still bound.
            try (InputStream in = getBaseContext().getAssets().open(
                        "Works_Photo_Folder/" + itemsData.get(position).getImg1()))
            {
                // Decodes the first exercise image from the asset stream; try-with-resources
                // closes the stream on both paths.
                Drawable d = Drawable.createFromStream(in, null);
                holder.imgView.setImageDrawable(d);
            }
            catch (Exception ex) {
                holder.imgView.setImageDrawable(null);
            }

            holder.namExr.setText(itemsData.get(position).getNameExr());
            holder.descExr.setText(itemsData.get(position).getDescExr());
            // Numbers are turned into text by joining them to an empty string.
            holder.charge.setText("" + itemsData.get(position).getWeight());
            holder.sri.setText("" + itemsData.get(position).getSets());
            holder.rip.setText("" + itemsData.get(position).getReps());
            // Durations are stored in seconds and shown as minutes:seconds with the seconds padded
            // to two digits, e.g. 75 gives 1:15 and 65 gives 1:05.
            int second=itemsData.get(position).getExTime()%60;
            if (second <10){ holder.timeWork.setText(itemsData.get(position).getExTime()/60 + ":0" + second); }
            else {holder.timeWork.setText(itemsData.get(position).getExTime()/60 + ":" + second);}
            // Rest time uses the same format, e.g. rest 30 shows 0:30.
            second=itemsData.get(position).getRest()%60;
            if (second <10){
                holder.rop.setText(itemsData.get(position).getRest()/60 + ":0" + second); }
            else {holder.rop.setText(itemsData.get(position).getRest()/60 + ":" + second);}



            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position bound here is passed to the dialog as the index of the exercise
                    // to edit.
                    Stopwatch_Exr newExr=itemsData.get(position);
                    FragmentManager ft=getFragmentManager();
                    Stopwatch_DialogNewExr dialog=new Stopwatch_DialogNewExr(newExr, position);
                    dialog.show(ft, null);
                }
            });

        }

        @Override
        public int getItemCount() {
            return itemsData.size();
        }

        /**
         * Holds the row's views; the row is forced to left-to-right layout so the columns keep
         * their order under right-to-left locales.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView imgView;
            TextView namExr, descExr,sri,rip,charge,timeWork,rop;
            ViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                LinearLayout ll = itemLayoutView.findViewById(R.id.item_view);
                ll.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                imgView= itemLayoutView.findViewById(R.id.item_icon);
                namExr= itemLayoutView.findViewById(R.id.textView01);
                descExr= itemLayoutView.findViewById(R.id.textView02);
                sri= itemLayoutView.findViewById(R.id.textView03);
                rip= itemLayoutView.findViewById(R.id.textView04);
                charge= itemLayoutView.findViewById(R.id.textView05);
                timeWork= itemLayoutView.findViewById(R.id.textView06);
                rop= itemLayoutView.findViewById(R.id.textView07);

                // The weight unit icon follows the saved unit setting: the "Lbs" icon when it is
                // "Lbs", the other icon for any other value.
                if (new PrefManger(getBaseContext()).getUnit().equals("Lbs")){
                ImageView limit_exr =  itemLayoutView.findViewById(R.id.unitkg);
                limit_exr.setImageResource(R.drawable.k0_lbs);
                }else  {
                    ImageView limit_exr = itemLayoutView.findViewById(R.id.unitkg);
                    limit_exr.setImageResource(R.drawable.k0);
                }

            }


        }
    }

}

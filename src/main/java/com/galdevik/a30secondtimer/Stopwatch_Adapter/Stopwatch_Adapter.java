package com.galdevik.a30secondtimer.Stopwatch_Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdevik.a30secondtimer.Actvt.Stopwatch_GO;
import com.galdevik.a30secondtimer.Actvt.Stopwatch_Main;
import com.galdevik.a30secondtimer.R;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Pro;

/**
 * Lists an array of Stopwatch_Pro programs as rows showing name, description, date, total time and
 * an icon picked by index from programIconList. Tapping a row starts Stopwatch_GO with the program
 * id under extra "id". removeItem deletes the program and its exercises through the database held
 * on Stopwatch_Main, but changes neither itemsData nor the view, so the caller supplies a new
 * array with setItemsData and refreshes. getItemViewType reports an ad type for some positions,
 * yet view creation and binding ignore the type.
 */
public class Stopwatch_Adapter extends RecyclerView.Adapter<Stopwatch_Adapter.MenuItemViewHolder> {

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    private Stopwatch_Pro[] itemsData;
    /**
     * The screen that built this adapter; each adapter keeps its own, so none outlives its screen.
     */
    private Context mainContext;
    // LIST OF PRO LAYOUT ICONS
    private int[] programIconList={
            R.drawable.other1,R.drawable.arm1,
            R.drawable.neck1,R.drawable.deltoid1,
            R.drawable.chest1,R.drawable.back1,
            R.drawable.abs1,R.drawable.legs1,
            R.drawable.crosstraining1,
            R.drawable.circuit1,R.drawable.aerobics1,
            R.drawable.race1, R.drawable.walking1,
            R.drawable.box1, R.drawable.cyclisme1,
            R.drawable.vtt1,R.drawable.yoga1};


    public Stopwatch_Adapter(Stopwatch_Pro[] demoItemList, Context context) {
        this.mainContext = context;
        this.itemsData = demoItemList;
    }
    /**
     * Only swaps the array reference; the caller must notify the adapter for the list to redraw.
     */
    public void setItemsData(Stopwatch_Pro[] pro){
        this.itemsData=pro;
    }
    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {// inflate layout

        // Inflating with a null parent means the root layout's layout_ attributes are not applied
        // to the row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.stopwatch_trainer, null);
        // ANIMATION for ITEM
        itemView.startAnimation(AnimationUtils.loadAnimation(mainContext, R.anim.list_view_topdown));
        return new MenuItemViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MenuItemViewHolder holder, int position) // set data on view
    {
        holder.programName.setText(itemsData[position].getNamePro());
        holder.programDesc.setText(itemsData[position].getDescPro());
        holder.dateTextView.setText(itemsData[position].getDate());

        holder.totalTimeTextView.setText(itemsData[position].getTotalTime());
        // getImageIndex() must be in 0..16, the 17 entries of programIconList. Anything else throws.
        holder.imgViewIcon.setImageResource(programIconList[itemsData[position].getImageIndex()]);

        //click on ITEM
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Uses the position captured at bind time, so rows must be rebound after itemsData
              // changes for the id to match the row shown.
              long p=itemsData[position].getId();
                Intent i = new Intent (mainContext,Stopwatch_GO.class);
                i.putExtra("id",p); // SEND PRO ID TO GO
                mainContext.startActivity(i);
            }
        });
    }
    @Override
    public int getItemViewType(int position) {
        // Positions 0, 8, 16 and so on report type 1, position 0 included.
        if (position % 8== 0) {// every 8th item is an AD view.
            return NATIVE_EXPRESS_AD_VIEW_TYPE;
        } else
        return  MENU_ITEM_VIEW_TYPE;
    }
    @Override
    public int getItemCount() {
        return itemsData.length;
    }

    public void removeItem(int position) { // delete the program and its records
        // The same id drives both deletes, removing the program row and every exercise linked to
        // it.
        long x= itemsData[position].getId();
        Stopwatch_Main.db.deleteProgram(x);
        Stopwatch_Main.db.deleteAllExercises(x);
    }



    static class MenuItemViewHolder extends RecyclerView.ViewHolder
    {
        private TextView programName;
        private TextView programDesc;
        private TextView dateTextView;
        private TextView totalTimeTextView;
        private ImageView imgViewIcon;
        MenuItemViewHolder(View itemView) {
            super(itemView);
            RelativeLayout re=itemView.findViewById(R.id.item0);
            // Forces left-to-right so the row layout stays the same in right-to-left locales.
            re.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            programName= itemView.findViewById(R.id.namePro);
            programDesc= itemView.findViewById(R.id.descProg);
            dateTextView= itemView.findViewById(R.id.textViewDate);
            totalTimeTextView =itemView.findViewById(R.id.TotTimeTextView);
            imgViewIcon= itemView.findViewById(R.id.item_icon);
        }

    }
}

/*
 * Builds a dialog that adds a new exercise or edits an existing one. Each field is entered
 * directly or through steppers, seek bars and toggles, and an image pair comes from a chooser
 * activity. When editing, the Stopwatch_Exr and its list index arrive through the constructor and
 * are kept as fragment arguments, which onCreateView reads back before filling the form. The form
 * also sets up one-time help, unit labels and listeners. onActivityResult puts the chosen
 * exercise's name, description and images into the form. On save, onClick builds a fresh
 * Stopwatch_Exr from every field and hands it to the host Stopwatch_NewWork with either upDateExr
 * or setExr.
 */
package com.galdevik.a30secondtimer.Dailog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.galdevik.a30secondtimer.Actvt.Stopwatch_NewWork;
import com.galdevik.a30secondtimer.R;
import com.galdevik.a30secondtimer.Seting.PrefManger;
import com.galdevik.a30secondtimer.Stopwatch_ChoseExr;
import com.galdevik.a30secondtimer.Stopwatch_InputFilterMinMax;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Exr;

import java.io.InputStream;

/**
 * Acts as the click listener for the four time steppers and the save button; the fields below are
 * shared by the view setup, the listeners, the chooser result and the save path.
 */
public class Stopwatch_DialogNewExr extends DialogFragment implements View.OnClickListener {
    private EditText ExrName, Desc, Sets, Reps, Weight,TimeMin,TimeSec,Rest_Min,Rest_Sec;
    private Button button_1_down,button_1_up,button_2_down,button_2_up;
    private View view;
    Stopwatch_Exr exe;
    ImageView img1Vu, img2Vu;
    /**
     * -1 marks a new exercise; any other value is the list index being edited and picks upDateExr
     * over setExr on save.
     */
    int position = -1;
    /**
     * Asset file names under Works_Photo_Folder; these defaults stay unless an edited exercise or
     * the chooser replaces them.
     */
    String img1 = "zzz.jpg", img2 = "zzz.jpg";

    /**
     * With this constructor there are no arguments, so position stays -1 and the dialog opens as a
     * new exercise.
     */
    public Stopwatch_DialogNewExr() {  }

    /**
     * exe must not be null, since its image names are read at once.
     */
    public Stopwatch_DialogNewExr(Stopwatch_Exr exe,int position) {
        this.exe = exe;
        img1 = exe.getImg1();
        img2 = this.exe.getImg2();
        this.position = position;
        // Kept as arguments too, so that a dialog the system rebuilds, after a rotation say,
        // through the constructor above still edits this entry.
        Bundle args = new Bundle();
        args.putSerializable("exe", exe);
        args.putInt("position", position);
        setArguments(args);
    }

    /**
     * Drawables are set only after both files open and decode, so a missing second file leaves
     * both views unchanged. Any exception is swallowed and the views keep whatever they showed.
     * try-with-resources closes both streams.
     */
    void load_image(String fileName1, String fileName2, ImageView i1, ImageView i2) {
        try (InputStream ims1 = getActivity().getAssets().open("Works_Photo_Folder/" + fileName1);
             InputStream ims2 = getActivity().getAssets().open("Works_Photo_Folder/" + fileName2)) {

            Drawable d1 = Drawable.createFromStream(ims1, null);
            Drawable d2 = Drawable.createFromStream(ims2, null);
            i1.setImageDrawable(d1);
            i2.setImageDrawable(d2);

        } catch (Exception ex) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the editing constructor sets arguments, so their presence means editing; this also
        // restores exe and position after the system rebuilds the dialog.
        if (getArguments() != null) {
            exe = (Stopwatch_Exr) getArguments().getSerializable("exe");
            img1 = exe.getImg1();
            img2 = exe.getImg2();
            position = getArguments().getInt("position");
        }
        view = inflater.inflate(R.layout.stopwatch_pop, container, false);
        // Removes the title bar from the dialog window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);


        PrefManger prefManger = new PrefManger(getActivity());
        final LinearLayout help = view.findViewById(R.id.helpLayout);

        // The flag is cleared at once, so the help overlay animates on the first opening only;
        // later openings hide it straight away.
        if (prefManger.isFirstTimeLaunch_L3()) {
            prefManger.setFirstTimeLaunch_L3(false);
            help.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.stopwatch_4));
            help.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    help.setVisibility(View.GONE);
                }
            });

        } else {
            help.setVisibility(View.GONE);
        }
        img1Vu = view.findViewById(R.id.ImageViewExercice1);
        img2Vu = view.findViewById(R.id.ImageViewExercice2);
        // Starts an animation on the second exercise image.
        img2Vu.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.stopwatch_5));

        // Only the icon and label change with the unit; the number in Weight is stored as typed,
        // with no conversion.
        if(prefManger.getUnit().equals("Lbs")){
            ImageView imgLbs= view.findViewById(R.id.chargeUnitImg);
            imgLbs.setImageResource(R.drawable.k1_lbs);
            TextView lbsTxt= view.findViewById(R.id.textView8);
            lbsTxt.setText(R.string.weight_lbs);
        }else{
            ImageView imgLbs= view.findViewById(R.id.chargeUnitImg);
            imgLbs.setImageResource(R.drawable.k1);
            TextView lbsTxt= view.findViewById(R.id.textView8);
            lbsTxt.setText(R.string.weight_kg);
        }


        ExrName = view.findViewById(R.id.nameWorkouttext);
        Desc = view.findViewById(R.id.descrptionText);

        Button b3_ok = view.findViewById(R.id.b3_ok);
        b3_ok.setOnClickListener(this);

        SwitchCompat switch1 = view.findViewById(R.id.switch1);
        final SeekBar s1 = view.findViewById(R.id.seekBar1);
        final SeekBar s2 = view.findViewById(R.id.seekBar2);

        Sets = view.findViewById(R.id.edit1);
        Reps = view.findViewById(R.id.edit2);
        Weight = view.findViewById(R.id.editText3);
        // Bounds passed to the input filters: 1 to 20 for Sets, 1 to 200 for Reps, and 0 to 59 for
        // each minute and second field.
        Sets.setFilters(new InputFilter[] { new Stopwatch_InputFilterMinMax("1", "20") });
        Reps.setFilters(new InputFilter[] { new Stopwatch_InputFilterMinMax("1", "200") });


        button_1_down=view.findViewById(R.id.button_1_down);
        button_1_up=view.findViewById( R.id.button_1_up);
        Rest_Min=view.findViewById(R.id.Rest_Min);
        Rest_Sec=view.findViewById(R.id.Rest_Sec);
        button_1_down.setOnClickListener(this);
        button_1_up.setOnClickListener(this);
        Rest_Min.setFilters(new InputFilter[] { new Stopwatch_InputFilterMinMax("0", "59") });
        Rest_Sec.setFilters(new InputFilter[] { new Stopwatch_InputFilterMinMax("0", "59") });
        // Defaults for a new exercise are 00:30 rest and 00:00 exercise time; the editing branch
        // below overwrites them.
        Rest_Min.setText("00");
        Rest_Sec.setText("30");
        TimeMin=view.findViewById(R.id.Time_Min);
        TimeSec=view.findViewById(R.id.Time_Sec);
        TimeMin.setFilters(new InputFilter[] { new Stopwatch_InputFilterMinMax("0", "59") });
        TimeSec.setFilters(new InputFilter[] { new Stopwatch_InputFilterMinMax("0", "59") });
        TimeMin.setText("00");
        TimeSec.setText("00");
        button_2_down=view.findViewById(R.id.button_2_down);
        button_2_up=view.findViewById( R.id.button_2_up);
        button_2_down.setOnClickListener(this);
        button_2_up.setOnClickListener(this);

        // Shows the default pair for a new exercise or the stored pair when editing.
        load_image(img1,img2,img1Vu,img2Vu);


        // Stored totals are split into minutes and seconds, with seconds padded to two digits: a
        // rest of 95 gives "1" and "35", and 65 gives "1" and "05". Minutes are not padded here.
        if (position!=-1) {
            ExrName.setText(exe.getNameExr());
            Desc.setText(exe.getDescExr());
            Sets.setText(""+exe.getSets());
            Reps.setText(""+exe.getReps());
            Weight.setText(""+exe.getWeight());
            Rest_Min.setText(""+exe.getRest()/60);
            int rSec=exe.getRest()%60;
            if(rSec<10){
                Rest_Sec.setText("0"+rSec);
            }else{
                Rest_Sec.setText(""+rSec);
            }
            TimeMin.setText(""+exe.getExTime()/60);
            int tSec=exe.getExTime()%60;
            if(tSec<10){
                TimeSec.setText("0"+tSec);
            }else{
                TimeSec.setText(""+tSec);
            }


            // A non-zero exercise time means the timed mode. switch1's listener is only attached
            // further down, so setChecked does not fire it here, and the time controls are enabled
            // by hand instead.
            if(exe.getExTime()!=0) {

                TextView tx1 =  view.findViewById(R.id.tx1);
                TextView tx2 =  view.findViewById(R.id.tx2);

                tx1.setEnabled(false);
                switch1.setChecked(false);
                tx2.setEnabled(true);
                button_2_down.setEnabled(true);
                button_2_up.setEnabled(true);
                TimeMin.setEnabled(true);
                TimeSec.setEnabled(true);
            }
        }


        CheckBox ph1 = view.findViewById(R.id.checkBox1);
        CheckBox ph2 = view.findViewById(R.id.checkBox2);

        // Any toggle of this checkbox also sets Weight to "0", so a weight entered before the
        // toggle is lost.
        ph1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    //add dec weight
                    Weight.setEnabled(true);

                } else {
                    Weight.setEnabled(false);
                }
                // Both checking and unchecking reset Weight to "0".
                Weight.setText("0");
            }
        });

        // Checking only re-enables the rest controls. The rest value stays at whatever unchecking
        // left, "00" and "00", until the user changes it.
        ph2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    button_1_down.setEnabled(true);
                    button_1_up.setEnabled(true);
                    Rest_Min.setEnabled(true);
                    Rest_Sec.setEnabled(true);

                } else {
                    // Unchecking disables rest and zeroes it, so a save stores the rest as 0.
                    button_1_down.setEnabled(false);
                    button_1_up.setEnabled(false);
                    Rest_Min.setEnabled(false);
                    Rest_Sec.setEnabled(false);
                    Rest_Min.setText("00");
                    Rest_Sec.setText("00");
                }

            }
        });


        // Checked turns the timed mode off and forces the time to 00:00, so a save stores exercise
        // time 0. Unchecked re-enables the time controls but keeps the time shown.
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Looked up on each toggle from the shared view field, which holds the inflated
                // layout.
                TextView tx1 =  view.findViewById(R.id.tx1);
                TextView tx2 =  view.findViewById(R.id.tx2);
                if (isChecked) {
                    tx1.setEnabled(true);
                    tx2.setEnabled(false);
                    button_2_down.setEnabled(false);
                    button_2_up.setEnabled(false);
                    TimeMin.setEnabled(false);
                    TimeSec.setEnabled(false);
                    TimeMin.setText("0"+0);
                    TimeSec.setText("0"+0);
                    //time exr nul
                } else {
                    tx2.setEnabled(true);
                    tx1.setEnabled(false);
                    button_2_down.setEnabled(true);
                    button_2_up.setEnabled(true);
                    TimeMin.setEnabled(true);
                    TimeSec.setEnabled(true);
                }

            }
        });

        // Writes the bar's progress into Sets as a plain number.
        s1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Handle seek bar's progress change event

                if(progress==0){ //user cannot set 0 as min sri
                    // Progress 0 is pushed back to 1. setProgress re-enters this listener with 1,
                    // so Sets still ends up "1".
                    s1.setProgress(1);
                    Sets.setText("1");
                }else{
                    Sets.setText("" + progress);
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // Writes the bar's progress into Reps.
        s2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Handle seek bar's progress change event

                if(progress==0){ //user cannot set 0 as min rpt
                    // Same floor of 1 as for Sets.
                    s2.setProgress(1);
                    Reps.setText(String.valueOf(1));
                }else{
                    Reps.setText(String.valueOf(progress));
                }

            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        // On losing focus the minutes are padded to two digits, "7" becoming "07", and an emptied
        // field becomes "00". The other three time fields use the same rule.
        TimeMin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus is lost check that the text field has valid values.
                if (!hasFocus) {
                    String val = TimeMin.getText().toString();
                    String formattedText="00";
                    if(!TextUtils.isEmpty(val)){
                        // The min-max filter is expected to keep the text a plain integer here,
                        // since Integer.parseInt throws on anything else.
                        formattedText = String.format ("%02d",Integer.parseInt(val));
                    }
                    TimeMin.setText(formattedText);
                }
            }
        });

        TimeSec.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    String val = TimeSec.getText().toString();
                    String formattedText="00";
                    if(!TextUtils.isEmpty(val)){
                        formattedText = String.format ("%02d",Integer.parseInt(val));
                    }
                    TimeSec.setText(formattedText);

                }
            }
        });

        Rest_Min.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When focus is lost check that the text field has valid values.
                if (!hasFocus) {
                    String val = Rest_Min.getText().toString();
                    String formattedText="00";
                    if(!TextUtils.isEmpty(val)){
                        formattedText = String.format ("%02d",Integer.parseInt(val));
                    }
                    Rest_Min.setText(formattedText);
                }
            }
        });

        Rest_Sec.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    String val = Rest_Sec.getText().toString();
                    String formattedText="00";
                    if(!TextUtils.isEmpty(val)){
                        formattedText = String.format ("%02d",Integer.parseInt(val));
                    }
                    Rest_Sec.setText(formattedText);

                }
            }
        });



        // Opens the exercise chooser with request code 0; its answer comes back through
        // onActivityResult.
        FrameLayout i = view.findViewById(R.id.ImageChang);
        i.setOnClickListener((View view) -> {

            Intent intent = new Intent(getActivity(), Stopwatch_ChoseExr.class);
            startActivityForResult(intent, 0);
        });

        return view;

    }


    /**
     * Any request code is accepted. On RESULT_OK, data must hold the "name", "desc", "img1" and
     * "img2" extras, which replace the form's name, description and image pair.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            String x = data.getStringExtra("name");
            String y = data.getStringExtra("desc");

            ExrName.setText(x);
            Desc.setText(y);
            img1 = data.getStringExtra("img1");
            // The new names are kept in the fields, so a later save stores them with the exercise.
            img2 = data.getStringExtra("img2");
            load_image(img1, img2, img1Vu, img2Vu);

        }
    }


    /**
     * The steppers count one second at a time within 00:00 to 59:59, borrowing or carrying between
     * seconds and minutes.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_1_down:{
                // The Integer bounds are unboxed when compared with the int values, so == compares
                // numbers here.
                Integer minVale=0;
                Integer macValue=59;
                int min= parse(Rest_Min);
                int sec = parse(Rest_Sec);

                // At 0 seconds it borrows a minute, so 01:00 becomes 00:59. At 00:00 nothing
                // changes, which keeps the rest from going negative.
                if(sec==minVale){
                    if(min!=minVale){
                        Rest_Sec.setText(String.format ("%02d",macValue));
                        Rest_Min.setText(String.format ("%02d",min-1));
                    }
                }else{
                    Rest_Sec.setText(String.format ("%02d",sec-1));
                }

                break;
            }
            case R.id.button_1_up:{
                Integer minVale=0;
                Integer macValue=59;
                int min= parse(Rest_Min);
                int sec = parse(Rest_Sec);

                // At 59 seconds it carries into the minutes, so 00:59 becomes 01:00. At 59:59
                // nothing changes.
                if(sec==macValue){
                    if(min!=macValue){
                        Rest_Sec.setText(String.format ("%02d",minVale));
                        Rest_Min.setText(String.format ("%02d",min+1));
                    }
                }else{
                    Rest_Sec.setText(String.format ("%02d",sec+1));
                }


                break;
            }
            case R.id.button_2_down:{
                Integer minVale=0;
                Integer macValue=59;
                // An emptied field counts as 0, as the focus listeners below show it once left.
                int min= parse(TimeMin);
                int sec = parse(TimeSec);

                // Same borrow rule for the exercise time, so 02:00 becomes 01:59.
                if(sec==minVale){
                    if(min!=minVale){
                        TimeSec.setText(String.format ("%02d",macValue));
                        TimeMin.setText(String.format ("%02d",min-1));
                    }
                }else{
                    TimeSec.setText(String.format ("%02d",sec-1));
                }

                break;
            }
            case R.id.button_2_up:{

                Integer minVale=0;
                Integer macValue=59;
                int min= parse(TimeMin);
                int sec = parse(TimeSec);

                // Same carry rule for the exercise time, so 01:59 becomes 02:00.
                if(sec==macValue){
                    if(min!=macValue){
                        TimeSec.setText(String.format ("%02d",minVale));
                        TimeMin.setText(String.format ("%02d",min+1));
                    }
                }else{
                    TimeSec.setText(String.format ("%02d",sec+1));
                }

                break;
            }

            // Any click that is not one of the four steppers is treated as the save button. An
            // empty name, sets, reps or weight field shows an error and leaves the dialog open;
            // otherwise a new Stopwatch_Exr is built from every field.
            default:{
                // The first empty field gets the error and the later ones are not checked. The
                // description may be left empty.
                if (TextUtils.isEmpty(ExrName.getText()) ) {

                    ExrName.setError(getString(R.string.error_field_required));

                } else if (TextUtils.isEmpty(Sets.getText())) {
                    Sets.setError(getString(R.string.error_field_required));
                } else if (TextUtils.isEmpty(Reps.getText())) {
                    Reps.setError(getString(R.string.error_field_required));
                } else if (TextUtils.isEmpty(Weight.getText())) {
                    Weight.setError(getString(R.string.error_field_required));
                } else {
                    // A new object replaces exe even when editing, so the list entry is given a
                    // fresh object rather than the one passed in.
                    exe = new Stopwatch_Exr();
                    exe.setNameExr(ExrName.getText().toString());
                    exe.setDescExr(Desc.getText().toString());
                    exe.setImg1(img1);
                    exe.setImg2(img2);
                    exe.setSets(Integer.parseInt(Sets.getText().toString()));
                    exe.setReps(Integer.parseInt(Reps.getText().toString()));
                    // Weight is read as a float, so values such as "2.5" are kept.
                    exe.setWeight(Float.parseFloat(Weight.getText().toString()));

                    int min= parse(Rest_Min);
                    int sec = parse(Rest_Sec);
                    // Rest is stored as total seconds, so 01:30 gives 30 + 1 * 60 = 90.
                    exe.setRest(sec+(min*60));

                    int minT= parse(TimeMin);
                    int secT = parse(TimeSec);
                    // Exercise time uses the same sum. With switch1 checked the fields are 00:00,
                    // so this stores 0.
                    exe.setExTime(secT+(minT*60));


                    // The host activity must be a Stopwatch_NewWork, otherwise this cast throws.
                    Stopwatch_NewWork callingActivity = (Stopwatch_NewWork) getActivity();
                    if(position!=-1){
                        callingActivity.upDateExr(exe,position);
                    }else{
                        callingActivity.setExr(exe);
                    }

                    // Dismissing only after the hand-off means a failed validation above leaves
                    // the dialog open with its input.
                    dismiss();
                }
                break;
            }
        }
    }

    /** A minute or second field emptied by the user counts as 0, as its focus listener shows it. */
    private static int parse(EditText field) {
        // Shared by the steppers and the save path, so an emptied minute or second field counts as
        // 0 in both.
        String text = field.getText().toString();
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }
}

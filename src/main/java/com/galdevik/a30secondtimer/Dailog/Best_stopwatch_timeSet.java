/*
 * A dialog for picking a time of up to 59 minutes 59 seconds, typed into two fields or stepped one
 * second at a time with the down and up buttons. Its flag picks the title, 1 for Time Up and
 * anything else Time Down, and is passed on with the total. On OK the minutes and seconds become a
 * second count handed to the host activity's setTime, so the dialog must be shown from a
 * Stopwatch_Caro or the cast fails.
 */
package com.galdevik.a30secondtimer.Dailog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galdevik.a30secondtimer.R;
import com.galdevik.a30secondtimer.Stopwatch_InputFilterMinMax;

public class Best_stopwatch_timeSet extends DialogFragment implements View.OnClickListener {
	/**
	 * Set by the constructor and read back from the arguments in onCreateView; passed unchanged to
	 * setTime.
	 */
	int	flage; 
	private EditText MinTime,SecTime;
	Best_stopwatch_timeSet(int flage){
		this.flage=flage;
		// Kept as an argument too, so that a dialog the system rebuilds keeps its title and flag.
		Bundle args=new Bundle();
		args.putInt("flage",flage);
		setArguments(args);
	}
	/** The system rebuilds the dialog, after a rotation say, through this constructor. */
	public Best_stopwatch_timeSet(){
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view;
		flage=getArguments().getInt("flage");
		view = inflater.inflate(R.layout.best_stopwatch_time, container, false);
		// Window features must be requested before the dialog's content is set, which is why this
		// runs while the view is built.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Opens the soft keyboard with the dialog so the fields can be typed into straight away.
		getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		TextView Title =view.findViewById(R.id.title_show);
			if(flage==1){ Title.setText("Time Up"); }else{ Title.setText("Time Down");}
			view.findViewById(R.id.b3_ok).setOnClickListener(this);
			Button  down =view.findViewById(R.id.button_1_down);
			Button  up =view.findViewById(R.id.button_1_up);
			
			MinTime=view.findViewById(R.id.Rest_Min);	
			SecTime=view.findViewById(R.id.Rest_Sec);
			down.setOnClickListener(this);
			up.setOnClickListener(this);
			// Both fields go through Stopwatch_InputFilterMinMax with bounds 0 and 59, the same
			// range the buttons keep.
			MinTime.setFilters(new InputFilter[]{new Stopwatch_InputFilterMinMax("0", "59")});
			SecTime.setFilters(new InputFilter[]{new Stopwatch_InputFilterMinMax("0", "59")});
			MinTime.setText("00");SecTime.setText("00");
			 // When a field loses focus its value is padded to two digits, so 7 shows as 07 and an
			 // empty field as 00.
			 MinTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(!hasFocus) {
						String userInput=MinTime.getText().toString();
						String formatedDate;
						if(TextUtils.isEmpty(userInput)){
						// Editext is empty
						 formatedDate="00";
						}else {
						formatedDate=String.format("%02d", Integer.parseInt(userInput));
						}
						MinTime.setText(formatedDate);
					}
				}
			});
			 
			 SecTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(!hasFocus) {
							String userInput=SecTime.getText().toString();
							String formatedDate;
							if(TextUtils.isEmpty(userInput)){
							// Editext is empty
							 formatedDate="00";
							}else {
							formatedDate=String.format("%02d", Integer.parseInt(userInput));
							}
							SecTime.setText(formatedDate);
						}
					}
				});
	       return view;
	    }
	
	@Override
	public void onClick(View arg0) {
		int min,sec;
		switch (arg0.getId()) {
		case R.id.b3_ok:
			 // Total seconds: 2 minutes and 5 seconds give 2*60+5 = 125.
			 min=parse(MinTime);
		     sec=parse(SecTime);
			((Stopwatch_Caro) getActivity()).setTime((min*60)+sec,flage);
	    	dismiss();
			break;
		case R.id.button_1_down:
			 min=parse(MinTime);
		     sec=parse(SecTime);
		     // Steps down one second, borrowing a minute at zero: 03:00 becomes 02:59, while 00:00
		     // stays as it is.
		     if(sec==0){
		    	 if(min==0){
		    	 }else{
		    		 sec=59;
		    		 min--;
		    		 SecTime.setText(String.format("%02d",sec));
		    		 MinTime.setText(String.format("%02d",min));
		    	 } 
		     }else{
		    	 sec-=1;
		    	 SecTime.setText(String.format("%02d",sec));
		     }
			break;
		case R.id.button_1_up:
			min=parse(MinTime);
		    sec=parse(SecTime);
		    // Steps up one second, carrying into the minutes: 02:59 becomes 03:00, while 59:59
		    // stays as it is.
		    if(sec==59){
		    	 if(min==59){
		    	 }else{
		    		 sec=0;
		    		 min++;
		    		 SecTime.setText(String.format("%02d",sec));
		    		 MinTime.setText(String.format("%02d",min));
		    	 } 
		     }else{
		    	 sec+=1;
		    	 SecTime.setText(String.format("%02d",sec));
		     }   
			break;
		}
	}

	/** A field emptied by the user counts as 0, as its focus listener shows it once left. */
	private static int parse(EditText field) {
		String text=field.getText().toString();
		return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
	}

}

/*
 * Binds the saved events of the day chosen in Stopwatch_Fragment into list rows, reading the row
 * count and each row's data straight from that fragment's static fields. getView inflates
 * stopwatch_evnt_item only when no view is given for reuse, caches its views in a ViewHolder
 * stored as the row's tag, and takes the holder back from the tag on reuse. Every bind replays the
 * stopwatch_1 animation and picks the row icon by the event's image index.
 */
package com.galdevik.a30secondtimer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Stopwatch_SavedEventsAdapter extends BaseAdapter {

	 private Context mContext;
	  /**
	   * Icons indexed by an event's getImageIndex(); the 17 entries allow indexes 0 to 16, and 0
	   * gives other1.
	   */
	  private int [] programIconList = {
			  R.drawable.other1,R.drawable.arm1,R.drawable.neck1,
			  R.drawable.deltoid1,R.drawable.chest1,R.drawable.back1,
			  R.drawable.abs1,R.drawable.legs1,R.drawable.crosstraining1,
			  R.drawable.circuit1,
			 R.drawable.aerobics1,R.drawable.race1,R.drawable.walking1,
			 R.drawable.box1,R.drawable.cyclisme1,R.drawable.vtt1,
			 R.drawable.yoga1};
	

	 // holder for each list item
	    private static class ViewHolder {

	    	TextView dateTextView;//for date
	    	TextView mTitleProgram;//for title
	    	TextView mDescProgram;//for description
	    	TextView totalTimeTextView;//for total time
	    	ImageView mImageProgram;//for icon
	    	
	    }


	// ctor
	  Stopwatch_SavedEventsAdapter(Context c) {
	    mContext = c;
	  }
//for holding the view components for list items
	    private static ViewHolder mHolder;

	/**
	 * getItem and getItemId return fixed values; rows are bound by position from the fragment's
	 * list instead.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	 // number of events saved for the selected day
	public int getCount() {
		// Must not exceed the size of EventListOf_this_Days, because getView reads that list at
		// every position below this count.
		return Stopwatch_Fragment.mNumEventsOnDay;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

	
			if(convertView == null){
				
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.stopwatch_evnt_item, parent, false);
				
				mHolder = new ViewHolder();

				if(convertView!=null){
					
					
						 RelativeLayout relativeLayout = convertView.findViewById(R.id.item4);//Get Access of layout
				    	  
					    // Rows stay left-to-right even under a right-to-left locale.
					    relativeLayout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);//forcing LTR
					 
					
					mHolder.mTitleProgram=convertView.findViewById(R.id.saved_event_title_textView);
					mHolder.mDescProgram=convertView.findViewById(R.id.saved_event_about_textView);
					mHolder.dateTextView=convertView.findViewById(R.id.textViewDate);
					mHolder.totalTimeTextView=convertView.findViewById(R.id.TotTimeTextView);
					
					mHolder.mImageProgram=convertView.findViewById(R.id.saved_event_imageView);
					
					convertView.setTag(mHolder);
					
				
				}
			}
			else{
				mHolder = (ViewHolder) convertView.getTag();
				}
			// Loaded and started on every bind, so recycled rows animate again when they scroll
			// into view.
			Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.stopwatch_1);
			if(convertView!=null && anim!=null)
				convertView.startAnimation(anim);
			
			// Every field, and the icon index, comes from the event at this position in the
			// fragment's list.
			mHolder.mTitleProgram.setText(Stopwatch_Fragment.EventListOf_this_Days.get(position).getProgramName());
			mHolder.mDescProgram.setText(Stopwatch_Fragment.EventListOf_this_Days.get(position).getDescPro());
			mHolder.dateTextView.setText(Stopwatch_Fragment.EventListOf_this_Days.get(position).getDate());
			mHolder.totalTimeTextView.setText(Stopwatch_Fragment.EventListOf_this_Days.get(position).getTotalTime());
			//set icon
			mHolder.mImageProgram.setImageResource(programIconList[ Stopwatch_Fragment.EventListOf_this_Days.get(position).getImageIndex()]);
		
	  
	    return convertView;
	  }

	  
	
	}

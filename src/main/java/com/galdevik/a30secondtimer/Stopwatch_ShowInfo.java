/*
 * Dialog showing an exercise description and two images from the app's assets; pressing OK toggles
 * play/pause in the host activity and closes the dialog. The three values travel in the "info"
 * argument array, and onCreateView always reads them from there. The dialog must therefore be
 * built with the three-argument constructor, or be given that argument, before it is shown.
 */
package com.galdevik.a30secondtimer;

import android.app.DialogFragment;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdevik.a30secondtimer.Actvt.Stopwatch_PlayNow;

import java.io.InputStream;

public class Stopwatch_ShowInfo extends DialogFragment {
	String ExrDesc;
	/**
	 * File names inside Works_Photo_Folder in the assets; img1 fills icon1 and img2 fills icon2.
	 */
	String img1="",img2="";
	/** The system rebuilds the dialog, after a rotation say, through this constructor. */
	public Stopwatch_ShowInfo() {
	}

	public Stopwatch_ShowInfo(String Desc,String banner,String PlayImg) {
		ExrDesc=Desc;
		img1=banner;
		img2=PlayImg;
		// Kept as arguments too, so that a dialog the system rebuilds shows the same exercise.
		Bundle args=new Bundle();
		args.putStringArray("info",new String[]{Desc,banner,PlayImg});
		setArguments(args);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		String[] info=getArguments().getStringArray("info");
		ExrDesc=info[0];
		img1=info[1];
		img2=info[2];
		View dialoglayout = inflater.inflate(R.layout.stopwatch_info, container,false);
		// The no-title feature is requested here, before the returned view is added to the dialog.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		ImageView icon1=dialoglayout.findViewById(R.id.icon1);
		ImageView icon2=dialoglayout.findViewById(R.id.icon2);
		TextView textViewInfo=dialoglayout.findViewById(R.id.textViewInfo);

		textViewInfo.setText(ExrDesc);

		// Both streams close automatically. If either file cannot be opened, the exception is
		// swallowed before any image is set, so both icons keep their layout defaults while the
		// text still shows.
		try(InputStream ims = getActivity().getAssets().open("Works_Photo_Folder/"+img1);
			InputStream ims1 = getActivity().getAssets().open("Works_Photo_Folder/"+img2)){
			// load image as Drawable
			Drawable d = Drawable.createFromStream(ims, null);
			Drawable d1 = Drawable.createFromStream(ims1, null);
			// set image to ImageView
			icon1.setImageDrawable(d);
			icon2.setImageDrawable(d1);
		}
		catch(Exception ex)
		{}

		Animation myAnim5 = AnimationUtils.loadAnimation(getActivity().getBaseContext(), R.anim.stopwatch_5);
		// Only the second image is animated.
		icon2.startAnimation(myAnim5);

		View button4 = dialoglayout.findViewById(R.id.b4_ok);
		button4.setOnClickListener(new OnClickListener() {
			// The cast expects a Stopwatch_PlayNow host; any other activity would throw
			// ClassCastException here.
			public void onClick(View v) {
				((Stopwatch_PlayNow)getActivity()).SetPlayOrPause();
				dismiss();
			}
		});
		return dialoglayout;
	}
}

/*
 * Shows a full-screen animated splash for four seconds while a progress bar fills, then opens
 * Stopwatch_Main and finishes itself. onCreate starts the Mobile Ads SDK, begins loading an
 * interstitial into the static mInterstitialAd and starts the countdown right away, so the splash
 * never waits for the ad. The countdown's ticks and finish post progress updates through the
 * shared handler, and onDestroy cancels the countdown. The other methods show and hide a loading
 * dialog, test the network, and load and show an interstitial on demand before reporting back to a
 * CustomAdsListener.
 */
package com.galdevik.a30secondtimer.Actvt;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.galdevik.a30secondtimer.R;
import com.galdevik.a30secondtimer.loading_ads.Ads_Handler;
import com.galdevik.a30secondtimer.loading_ads.CustomAdsListener;

public class Stopwatch_SplashScreen extends Activity{
	private static final String TAG="SplashScreen";
	/**
	 * Whole seconds left, rounded up, as set by each tick; set to 0 when the countdown finishes.
	 */
	private long secondsRemaining;
	/**
	 * Built on the thread that runs onCreate and bound to its looper; progress-bar updates are
	 * posted through it.
	 */
	private final Handler handler = new Handler();
	private ProgressBar pgsBar;

	/**
	 * Countdown length in seconds; createTimer turns it into 4,000 ms.
	 */
	private static final long COUNTER_TIME=4;
	/**
	 * Running total shown on the bar; each tick adds to it and nothing resets it.
	 */
	private int progress=0;
	private CountDownTimer countDownTimer;
	/**
	 * Static, so it outlives this activity and can be reached from other classes; null until a
	 * load succeeds, and set back to null after a dismissal, a failed show or a failed load.
	 */
	public static InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stopwatch_splash);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		pgsBar = findViewById(R.id.pBar);
		// Leaves the orientation to the system and overrides any fixed orientation.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		//---  Load Ad   --//

		// Initialize the Mobile Ads SDK.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {}
		});

		// Ads play with their sound muted for the whole app.
		MobileAds.setAppMuted(true);
		// The load is asynchronous, so the countdown below starts at once and the splash length
		// does not depend on the ad.
		load_InterstitialAds();

		createTimer(COUNTER_TIME);


		NotificationManager notificationManager=(NotificationManager)getSystemService(Activity.NOTIFICATION_SERVICE);
		// Removes every notification this app is showing when the splash opens.
		notificationManager.cancelAll();

		TextView txtOn1=findViewById(R.id.textOn1);
		TextView txtOn2=findViewById(R.id.textOn2);
		TextView txtOn3=findViewById(R.id.textOn3);

		// Gives each heading a thin black shadow, offset one pixel right and one pixel down.
		txtOn1.setShadowLayer(1.0f, 1.0f, 1.0f, 0xFF000000);
		txtOn2.setShadowLayer(1.0f, 1.0f, 1.0f, 0xFF000000);
		txtOn3.setShadowLayer(1.0f, 1.0f, 1.0f, 0xFF000000);

		Animation myAnim2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stopwatch_6);
		Animation myAnim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stopwatch_7);
		txtOn1.startAnimation(myAnim1);
		txtOn2.startAnimation(myAnim2);
		// Uses the same animation resource as txtOn1, but loads a separate instance for txtOn3.
		Animation myAnim3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stopwatch_7);
		txtOn3.startAnimation(myAnim3);

		ImageView clock=findViewById(R.id.imageView99);
		Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom);//zoom.xml file is used for movement of image
		clock.startAnimation(myAnim);

	}

	 /**
	  * Requests an interstitial for the ad unit in R.string.inter_UNT. On success it stores the ad
	  * in mInterstitialAd and attaches a callback that clears the reference once the ad is
	  * dismissed or fails to show. A failed load leaves mInterstitialAd null and logs the domain,
	  * code and message.
	  */
	 public void load_InterstitialAds()
	 {
		 AdRequest adRequest = new AdRequest.Builder().build();
		 InterstitialAd.load(this,getResources().getString(R.string.inter_UNT), adRequest,
				 new InterstitialAdLoadCallback() {
					 @Override
					 public void onAdLoaded(InterstitialAd interstitialAd) {
						 // The mInterstitialAd reference will be null until
						 // an ad is loaded.
						 mInterstitialAd = interstitialAd;

						 Log.i(TAG, "onAdLoaded");

						 interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
							 @Override
							 public void onAdDismissedFullScreenContent() {
								 // Called when fullscreen content is dismissed.
								 // Make sure to set your reference to null so you don't
								 // show it a second time.
								 mInterstitialAd = null;
								 Log.d("TAG", "The ad was dismissed.");
							 }

							 @Override
							 public void onAdFailedToShowFullScreenContent(AdError adError) {
								 // Called when fullscreen content failed to show.
								 // Make sure to set your reference to null so you don't
								 // show it a second time.
								 mInterstitialAd = null;
								 Log.d("TAG", "The ad failed to show.");
							 }

							 @Override
							 public void onAdShowedFullScreenContent() {
								 // Called when fullscreen content is shown.
								 Log.d("TAG", "The ad was shown.");
							 }
						 });
					 }

					 @Override
					 public void onAdFailedToLoad(LoadAdError loadAdError) {
						 // Handle the error
						 Log.i(TAG, loadAdError.getMessage());
						 mInterstitialAd = null;
						 String error =
								 String.format(
										 "domain: %s, code: %d, message: %s",
										 loadAdError.getDomain(),
										 loadAdError.getCode(),
										 loadAdError.getMessage());
						 Log.d("TAG", error);
					 }
				 });


	 }
	
	/**
	 * Builds a CountDownTimer of seconds*1000 ms that ticks every 1000 ms, and keeps it in
	 * countDownTimer so that onDestroy can cancel it.
	 */
	private void createTimer(long seconds) {

	    // Create the Countdown Timer.
	    // This creates a countdown timer that runs until seconds runs out.
	    // The timer counts every one second.
	    
	    
	    countDownTimer = new CountDownTimer(seconds * 1000, 1000) {

	      // OnTick advances the progress bar based on the remaining seconds
	      @Override
	      public void onTick(long millisUntilFinished) {
	        // Integer division rounds the remaining milliseconds down, so the +1 rounds up
	        // instead: 3,999 ms gives 4, and 999 ms gives 1.
	        secondsRemaining=(((millisUntilFinished / 1000)+1));
	        // Each tick adds (5 - secondsRemaining) * 20, so the steps grow: +20 at 4 seconds
	        // left, then +40 at 3 seconds (total 60). ProgressBar clamps any value above its
	        // maximum.
	        progress+=(int)((5-secondsRemaining)*20);
	        
	       
	        // The update is queued on the handler's looper instead of being applied inside the
	        // timer callback.
	        handler.post(new Runnable() {

                @Override
                public void run() {
	        pgsBar.setProgress(progress);
                }
	        });
	      }
	      // OnFinish fills the progress bar and opens the main screen.
	      @Override
	      public void onFinish() {
	        secondsRemaining=0;
	        handler.post(new Runnable() {

              @Override
              public void run() {
	        // Fills the bar completely at the end, whatever total the ticks reached.
	        pgsBar.setProgress(100);
              }
	        });
	        // Called directly rather than posted, so the fill above is only queued when the main
	        // screen is requested.
	        startMainActivity();
	      }
	    };
	   
	    // Start the countdown timer.
	    countDownTimer.start();
  }
  
  // A splash left before the countdown ends opens nothing.
  @Override
  protected void onDestroy() {
	  super.onDestroy();
	  // Cancelling drops any pending tick or finish; countDownTimer is assigned in onCreate before
	  // the activity can be destroyed.
	  countDownTimer.cancel();
  }

  public void startMainActivity()
  {
  Intent i = new Intent(this, Stopwatch_Main.class);
  startActivity(i);
  // Removes the splash from the back stack, so pressing Back on the main screen does not return
  // here.
  finish();
  }

	/**
	 * Holds only the most recently built loading dialog; hideLoading acts on that one alone.
	 */
	private Dialog dialog;
	private CustomAdsListener listener;
	/**
	 * Builds a fresh dialog on the given activity, with a transparent background, no title and the
	 * loading_ads layout. The no-title feature is requested before setContentView, because window
	 * features must be requested before content is set.
	 */
	public void showLoading(final Activity activity, boolean isCancelable) {

		dialog = new Dialog(activity);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.loading_ads);
		dialog.setCancelable(isCancelable);
		// The isFinishing check keeps a window from being attached to an activity that is closing.
		if (!dialog.isShowing() && !activity.isFinishing())
			dialog.show();
	}

	//______________________________________________Hide Loading Dialog_________________________________________//
	public void hideLoading() {
		// Does nothing when no dialog has been built yet or it is already hidden, so the ad
		// callbacks can call it more than once.
		if(dialog!=null)
			if (dialog.isShowing())
				dialog.cancel();
	}

	//______________________________________________Show Counter Interstitial Ad_________________________________________//
	public void showCounterInterstitialAd(final Activity activity, CustomAdsListener customAdsListener) {
		// Each way the ad flow can end calls listener.onFinish: no connection or ads turned off, a
		// failed load, a failed show, or a dismissal. Showing an ad only hides the loading dialog.
		// The listener is kept in a field because the callbacks run later.
		this.listener = customAdsListener;
		// Initialises Ads_Handler on demand whenever its sharedPreferences has not been set,
		// before isAdsOn is consulted.
		if (Ads_Handler.sharedPreferences == null)
			Ads_Handler.getInstance(activity);
		if (checkConnection(activity) && Ads_Handler.isAdsOn()) {
			// The dialog is not cancelable, so the user cannot dismiss it while the ad loads.
			showLoading(activity, false);

			AdRequest adRequest = new AdRequest.Builder().build();
			// The ad loaded here is shown at once and is not stored in mInterstitialAd.
			InterstitialAd.load(activity,getResources().getString(R.string.inter_UNT), adRequest,
					new InterstitialAdLoadCallback() {
						@Override
						public void onAdLoaded(@NonNull InterstitialAd interAd) {

							interAd.setFullScreenContentCallback(new FullScreenContentCallback() {
								@Override
								public void onAdDismissedFullScreenContent() {
									hideLoading();
									mInterstitialAd = null;
									listener.onFinish();
								}

								@Override
								public void onAdFailedToShowFullScreenContent(AdError adError) {
									hideLoading();
									mInterstitialAd = null;
									listener.onFinish();
								}

								@Override
								public void onAdShowedFullScreenContent() {
									hideLoading();
								}
							});
							// Hides the dialog before showing the ad, so the dialog does not sit
							// over the ad.
							hideLoading();
							interAd.show(activity);

						}
						@Override
						public void onAdFailedToLoad(LoadAdError loadAdError) {
							hideLoading();
							mInterstitialAd = null;
							listener.onFinish();
						}
					});

		} else {
			// When offline or with ads off, the caller continues immediately.
			listener.onFinish();
		}
	}


	//_______________________________Check Internet Connection_________________________________//
	public static boolean checkConnection(Context ctx) {
		// Returns true only when there is an active network and its type is Wi-Fi or mobile; no
		// active network, or any other type such as Ethernet, gives false.
		boolean isConnected = false;
		ConnectivityManager connectivityManager =
				(ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo != null) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
				isConnected = true;
			else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
				isConnected = true;
		}

		return isConnected;
	}

}

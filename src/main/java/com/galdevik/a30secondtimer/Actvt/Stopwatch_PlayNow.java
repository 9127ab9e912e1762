/*
 * Runs one saved workout program as a step-by-step player. It loads the program and its ordered
 * entries from Stopwatch_Main.db, then moves an index through them. Taps, the next and back
 * buttons, and finished countdowns all advance through circaClick and Click_Go. Click_Go refreshes
 * the labels and, for rest entries (id 2) or timed exercises (id 1 with a non-zero getExTime()),
 * starts a CountDownTimerClass whose onFinish calls circaClick again. A chronometer counts total
 * elapsed time, which is saved to the program and to a calendar event when the run ends. The
 * finish dialog can share a screenshot of the activity.
 */
package com.galdevik.a30secondtimer.Actvt;

import android.Manifest;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.galdevik.a30secondtimer.R;
import com.galdevik.a30secondtimer.Saver;
import com.galdevik.a30secondtimer.Seting.PrefManger;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_EventDay;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Exr;
import com.galdevik.a30secondtimer.Stopwatch_Modl.Stopwatch_Pro;
import com.galdevik.a30secondtimer.Stopwatch_ShowInfo;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class Stopwatch_PlayNow extends AppCompatActivity {

    /**
     * T1, T2 and T3 show the next, current and previous entry names (see textMoveAnimation).
     * textSmog1 to textSmog5 show sets, reps, weight, exercise time and rest, in the order
     * showInfo fills them.
     */
    TextView T1,T2,T3,break_time_show,textSmog1,textSmog2,textSmog3,textSmog4,textSmog5;
    /**
     * IMG1 to IMG5 are the icons beside textSmog1 to textSmog5. They switch between active and
     * empty drawables depending on whether each value is zero.
     */
    ImageView IMG1,IMG2,IMG3,IMG4,IMG5,vibes,voice;
    RelativeLayout bakeshop;
    /**
     * PrepTime is the count of prepare ticks before a timed exercise. IDanitImf1 and IDanitImf2
     * are the filled and empty weight icons for the chosen unit. nbrSre is a step counter that the
     * buttons and circaBar1_move change.
     */
    int PrepTime,IDanitImf1,IDanitImf2,nbrSre;

    /**
     * mobNorm is the percentage one counted step adds to the outer ring. movTotal is the ring's
     * current percentage, which next and circaClick raise and back lowers.
     */
    float mobNorm,movTotal=0;
    /**
     * True while the workout is paused or not yet started. Play/pause, next, back and the info
     * view all check it before resuming or pausing the chronometer and countdown.
     */
    boolean onPause=true;
    Chronometer simpleChronometer;
    Animation reAla,mov1 , mov2, mov3;

    PrefManger prefManager;
    private CircularProgressBar circularProgressBar1,circularProgressBar2;
    /**
     * 1 while a countdown runs. Both circaClick and Click_Go refuse to advance until onFinish or
     * onStop sets it back to 0.
     */
    int circlesWorkNow=0;
    // True while the advance posted by circaClick waits, so a second tap does not post another.
    boolean goPending=false;
    /**
     * Indexed by program.getImageIndex() to pick the program's header icon.
     */
    private final int[] proIconList = new int[]{R.drawable.other1,R.drawable.arm1,R.drawable.neck1, R.drawable.deltoid1, R.drawable.chest1, R.drawable.back1,R.drawable.abs1,R.drawable.legs1,R.drawable.crosstraining1, R.drawable.circuit1,  R.drawable.aerobics1, R.drawable.race1,R.drawable.walking1,R.drawable.box1,  R.drawable.cyclisme1, R.drawable.vtt1, R.drawable.yoga1};

    Button but_ply_paus;
    public  Stopwatch_Exr[] playList ;
    Stopwatch_Pro program;
    /**
     * Program row id taken from the launching intent. It is used again to reload the program when
     * saving its date and total time.
     */
    static long id;
    /**
     * Stays -1 until the first tap inserts a calendar event. Click_Go updates that event only when
     * the id is set.
     */
    long eventId=-1;
    /**
     * Position of the current entry in playList. The run ends when it reaches playList.length-2,
     * which both advance methods check.
     */
    int index=0;
    public CountDownTimerClass countdown;
    /**
     * timeWhenStopped1 holds chronometer base minus now, so it is the negative elapsed time, kept
     * across a pause. timeWhenStopped2 is the whole seconds left on the running countdown, set on
     * every tick.
     */
    long timeWhenStopped1 = 0,timeWhenStopped2=0;

    public static InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stopwatch_play);

        // Shows the interstitial ad loaded by the splash screen, if there is one, as the workout
        // opens.
        if (Stopwatch_SplashScreen.mInterstitialAd != null) {
            Stopwatch_SplashScreen.mInterstitialAd.show(this);
        } else {
            Log.d("TAG", "Ad did not load 666");
        }

        prefManager = new PrefManger(Stopwatch_PlayNow.this);
        PrepTime=prefManager.getPrepTime();

        bakeshop= findViewById(R.id.clock_layer);
        break_time_show =findViewById(R.id.breakTimeTextView);
        simpleChronometer=findViewById(R.id.chronometer2);

        circularProgressBar1=findViewById(R.id.circularProgressbar);
        circularProgressBar2=findViewById(R.id.circularProgressbar2);

        but_ply_paus =findViewById(R.id.but_ply_paus);
        T1= findViewById(R.id.textViewNext);
        T2= findViewById(R.id.textViewNow);
        T3= findViewById(R.id.textViewPast);

        textSmog1= findViewById(R.id.textView9);
        textSmog2=  findViewById(R.id.textView10);
        textSmog3= findViewById(R.id.textView11);

        textSmog4=  findViewById(R.id.textView12);
        textSmog5=  findViewById(R.id.textView13);

        IMG1=findViewById(R.id.imageView6);
        IMG2=findViewById(R.id.imageView7);
        IMG3=findViewById(R.id.imageView8);
        IMG4=findViewById(R.id.imageView9);
        IMG5=findViewById(R.id.imageView10);

        vibes=findViewById(R.id.vobLayout);
        voice=findViewById(R.id.voiceLayout);

        if(prefManager.getVibrate()) vibes.setImageResource(R.drawable.stopwatch_13);
        else vibes.setImageResource(R.drawable.stopwatch_14);

        if(prefManager.getVoice())voice.setImageResource(R.drawable.stopwatch_11);
        else voice.setImageResource(R.drawable.stopwatch_12);

        // Keeps the display awake during the workout only when the setting asks for it; otherwise
        // the flag is cleared explicitly.
        if(prefManager.getScreenOn()) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Only the exact string "Lbs" selects the pound icons; any other unit falls back to the
        // default pair.
        if(prefManager.getUnit().equals("Lbs")) {
            IDanitImf1=R.drawable.k1_lbs;
            IDanitImf2=R.drawable.k2_lbs;}
        else {IDanitImf1=R.drawable.k1;IDanitImf2=R.drawable.k2;}
        IMG3.setImageResource(IDanitImf2);

        //=========ANIMATION===============================================

        mov1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stopwatch_mov1);
        mov2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stopwatch_mov2);
        mov3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stopwatch_mov3);
        reAla = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stopwatch_3);

        // T2 holds "Start" with the pulse animation until the first tap replaces it through
        // textMoveAnimation.
        T2.setText("Start");T2.startAnimation(reAla);

         // With no "id" extra this is 0, and the program and entries are then looked up for id 0.
         id = getIntent().getLongExtra("id", 0);
        program = Stopwatch_Main.db.selectOneProgram(id);

        TextView  ProgNameView = findViewById(R.id.ProgNameView);
        TextView  ProgDescView = findViewById(R.id.ProgDescView);
        ImageView imageView3 = findViewById(R.id.imageView3);


        System.out.println("ok p=" + id);
        ProgNameView.setText("" + program.getNamePro());
        ProgDescView.setText("" + program.getDescPro());
        imageView3.setImageResource(proIconList[program.getImageIndex()]);

        playList = Stopwatch_Main.db.getWorkoutSteps(id);
        // The last entry's getRest() is used as the step count for the outer ring. For example, 4
        // gives mobNorm = 25, so each counted step adds 25%.
        nbrSre=playList[playList.length-1].getRest();
        mobNorm =(float) (100.0/nbrSre);// Normalization circle

        // Spins the close icon once over one second as the screen opens. Tapping it goes through
        // the same exit confirmation as the back key.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        findViewById(R.id.imageView2).setAnimation(rotate);rotate.start();

        findViewById(R.id.imageView2).setOnClickListener(v -> {
            onBackPressed();
        });

        findViewById(R.id.but_back).setOnClickListener(v -> {

            // Pressing back while paused first resumes everything, exactly as the play button
            // does, so the step back starts from a running state.
            if(onPause)
            {
                but_ply_paus.setText(R.string.pause);
                but_ply_paus.clearAnimation();
                bakeshop.setClickable(true);
                simpleChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped1);
                simpleChronometer.start();
                if(playList[index].getId()==2 || (playList[index].getId()==1&&playList[index].getExTime()!=0)) countdown.onResume();
                onPause=false;
            }

            // Entries with id 3 are skipped by play/pause, so back restarts the chronometer for
            // them from the stored offset.
            if(playList[index].getId()==3){
                simpleChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped1);
                simpleChronometer.start();
            }

            // Steps back only from index 2 or later. If the previous entry was a counted exercise,
            // the outer ring gives back one step, and T2's colour is reset from the red set at
            // finish.
            if(index-1>0) {

                if (playList[index-1].getId() == 1) {nbrSre++;movTotal -= mobNorm;circularProgressBar1.setProgressWithAnimation(movTotal);T2.setTextColor(Color.parseColor("#ffffff"));}

                // Stops the current countdown. onStop also resets circlesWorkNow to 0, which
                // Click_Go needs before it will advance.
                if(playList[index].getId()==2 || (playList[index].getId()==1&&playList[index].getExTime()!=0)) countdown.onStop();

                // Click_Go adds one, so the net move is back one entry. For example, index 5
                // becomes 3 here and then 4 inside Click_Go.
                index-=2;
                Click_Go();
            }

        });

        but_ply_paus.setOnClickListener(v -> SetPlayOrPause());

        findViewById(R.id.but_next).setOnClickListener(v -> {

            // Like back, next resumes a paused workout before skipping.
            if(onPause)
            {
                but_ply_paus.setText(R.string.pause);
                but_ply_paus.clearAnimation();
                bakeshop.setClickable(true);
                simpleChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped1);
                simpleChronometer.start();
                if(playList[index].getId()==2 || (playList[index].getId()==1&&playList[index].getExTime()!=0)) countdown.onResume();
                onPause=false;
            }

            // A running timer is stopped so that its onFinish does not also advance. The skip then
            // counts a current exercise on the outer ring, as circaClick does.
            if(playList[index].getId()==2 || (playList[index].getId()==1 && playList[index].getExTime()!=0)) countdown.onStop();
            if (playList[index].getId() == 1) {nbrSre++;movTotal += mobNorm;circularProgressBar1.setProgressWithAnimation(movTotal);}

            Click_Go();
        });

        findViewById(R.id.infolayout).setOnClickListener(v -> {


            // Info opens only for exercise (1) or rest (2) entries, and it pauses a running
            // workout first.
            if (playList[index].getId() == 1 || playList[index].getId() == 2) {

                if (!onPause) {
                    but_ply_paus.setText(R.string.play);
                    but_ply_paus.startAnimation(reAla);
                    bakeshop.setClickable(false);
                    simpleChronometer.stop();
                    timeWhenStopped1 = simpleChronometer.getBase() - SystemClock.elapsedRealtime();
                    if (playList[index].getId() == 2 || (playList[index].getId() == 1 && playList[index].getExTime()!=0)) countdown.onPause();
                    onPause = true;
                }


                FragmentManager fragmentManager = getFragmentManager();
                Stopwatch_ShowInfo myDialogFragment;
                // During a rest the dialog describes the next entry, the exercise that follows the
                // rest, rather than the rest itself.
                if(playList[index].getId()==2) myDialogFragment=new Stopwatch_ShowInfo(playList[index+1].getDescExr(),playList[index+1].getImg1(),playList[index+1].getImg2());
                else myDialogFragment=new Stopwatch_ShowInfo(playList[index].getDescExr(),playList[index].getImg1(),playList[index].getImg2());
                myDialogFragment.show(fragmentManager,null);
            }
        });

        findViewById(R.id.vobLayout).setOnClickListener(v -> {

            if(prefManager.getVibrate()) {prefManager.setVibrate(false);vibes.setImageResource(R.drawable.stopwatch_14);}
            else {prefManager.setVibrate(true);vibes.setImageResource(R.drawable.stopwatch_13);}

        });

        findViewById(R.id.voiceLayout).setOnClickListener(v -> {

            if(prefManager.getVoice()) {prefManager.setVoice(false);voice.setImageResource(R.drawable.stopwatch_12);}
            else {prefManager.setVoice(true);voice.setImageResource(R.drawable.stopwatch_11);}

        });
    }


    public void SetPlayOrPause(){

        // Toggles between running and paused for any entry except id 3. The countdown is touched
        // only for entries that have one: rests, or exercises with a non-zero getExTime().
        if(playList[index].getId()!=3) {

            if (!onPause) {
                but_ply_paus.setText(R.string.play);
                but_ply_paus.startAnimation(reAla);
                bakeshop.setClickable(false);
                simpleChronometer.stop();
                // Stores the offset so that resuming can rebuild the base. For example, base 1000
                // stopped at 61000 gives -60000; resuming at 100000 sets the base to 40000, so the
                // display continues from 1:00.
                timeWhenStopped1 = simpleChronometer.getBase() - SystemClock.elapsedRealtime();
                if (playList[index].getId() == 2 || (playList[index].getId() == 1 && playList[index].getExTime() != 0) )
                    countdown.onPause();
                onPause = true;

            } else {
                but_ply_paus.setText(R.string.pause);
                but_ply_paus.clearAnimation();
                bakeshop.setClickable(true);
                simpleChronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped1);
                simpleChronometer.start();
                if (playList[index].getId() == 2 || (playList[index].getId()==1&&playList[index].getExTime()!=0)) countdown.onResume();
                onPause = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Hides the status bar and navigation, using sticky immersive mode so that a swipe only shows
     * them briefly.
     */
    public void FullScreen() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
    /**
     * Plays a voice cue and releases its player once the cue has played.
     */
    void playCue(int cue) {
        MediaPlayer player = MediaPlayer.create(getBaseContext(), cue);
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }

    /**
     * The duration is handed over through the static Saver.RestTime, not through the intent, so it
     * must be set before startService.
     */
    public void AlarmOn(int s1) {
        Saver.RestTime = s1;
        startService(new Intent(this, Timer_Service.class));
    }

    /**
     * Tap handler that advances one entry. It does nothing once the run has finished (index ==
     * length-2), while a countdown runs (circlesWorkNow == 1) or while its advance waits.
     */
    public void circaClick(View view) {


        if((index!=playList.length-2) && circlesWorkNow==0 && !goPending) {

            // The first tap, at index 0, starts the session. It reveals the info panel, starts the
            // chronometer from zero, plays the start cue, stamps the program with the current date
            // and total "00:00", and stores a calendar event whose id is kept in eventId.
            if (index == 0) {
                findViewById(R.id.infolayout).setVisibility(View.VISIBLE);

                Animation zoom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stopwatch_12);
                T2.startAnimation(zoom);
                simpleChronometer.setBase(SystemClock.elapsedRealtime());
                simpleChronometer.start();onPause = false;


                if(prefManager.getVoice()) {
                    playCue(R.raw.voic_start);
                }

                // Uses the default locale, so day and month names follow the device language.
                SimpleDateFormat format = new SimpleDateFormat("EEE d MMM HH:mm");
                Date date = new Date();
                Stopwatch_Pro lastPro=Stopwatch_Main.db.selectOneProgram(id);
                lastPro.setDate(format.format(date));
                lastPro.setTotalTime("00:00");
                Stopwatch_Main.db.updateProgram(lastPro);

                SimpleDateFormat dayFormat = new SimpleDateFormat("d");
                SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
                SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");

                Stopwatch_EventDay ev = new Stopwatch_EventDay(Integer.parseInt(dayFormat.format(date)),
                        Integer.parseInt(monthFormat.format(date)), Integer.parseInt(yearFormat.format(date)),
                        lastPro.getNamePro(), lastPro.getDescPro(), lastPro.getDate(), lastPro.getTotalTime(),
                        lastPro.getImageIndex());
                eventId = Stopwatch_Main.db.insertEvent(ev);

            }

            // Click_Go runs 600 ms later, while the ring update below happens at once. goPending
            // blocks repeat taps during that wait.
            goPending=true;
            view.postDelayed(() -> {goPending=false;Click_Go();}, 600);

            // Only exercise entries (id 1) count toward the outer ring. Rests and other entries do
            // not move it.
            if (playList[index].getId() == 1) circaBar1_move();


        }

    }

    public void Click_Go() {

        // Clears the pressed look on the clock layer; the rest branch sets it again.
        bakeshop.setPressed(false);

        // Same end and countdown checks as circaClick, without goPending, because this runs from
        // the delayed post, from next and from back.
        if((index!=playList.length-2) && circlesWorkNow==0 ) {


            // Called before index moves, so index+1 becomes the new current entry, shown in T2.
            // For example, at index 3 the labels show entry 5 as next, 4 as now and 3 as past.
            textMoveAnimation(playList[index + 2].getNameExr(), playList[index + 1].getNameExr(), playList[index].getNameExr());

            // Reaching the third-to-last entry ends the run. Stats are blanked, the chronometer
            // stops, and index becomes length-2 so that no further advance is accepted.
            if (index == playList.length - 3) {

                textSmog1.setText("");textSmog2.setText("");textSmog3.setText("");textSmog4.setText("");textSmog5.setText("");
                IMG1.setImageResource(R.drawable.f2);IMG2.setImageResource(R.drawable.s2);IMG3.setImageResource(IDanitImf2);IMG4.setImageResource(R.drawable.c2);IMG5.setImageResource(R.drawable.b2);

                T2.startAnimation(reAla);
                Stopwatch_Pro lastPro;
                T2.setTextColor(Color.parseColor("#f46662"));
                break_time_show.clearAnimation();
                simpleChronometer.stop();
                timeWhenStopped1 = simpleChronometer.getBase() - SystemClock.elapsedRealtime();

                index += 1;


                lastPro= Stopwatch_Main.db.selectOneProgram(id);
                // Saves the chronometer's displayed text, for example "12:34", as the total time
                // on both the program and the event.
                lastPro.setTotalTime("" + simpleChronometer.getText());
                Stopwatch_Main.db.updateProgram(lastPro);

                if (eventId != -1) {
                    Stopwatch_EventDay ev = Stopwatch_Main.db.selectOneEvent(eventId);
                    ev.setTotalTime("" + simpleChronometer.getText());
                    Stopwatch_Main.db.updateEvent(ev);
                }

                if(prefManager.getVibrate()) {
                    ((Vibrator) getBaseContext().getSystemService(VIBRATOR_SERVICE)).vibrate(600);
                }
                ShowFinishDialog();
            }

            else {

                index+=1;
                showInfo();
                // id 2 is a timed rest of getRest() seconds. circlesWorkNow=1 blocks taps until the
                // timer ends or is stopped.
                if (playList[index].getId() == 2) {

                    // A rest clears the exercise columns to "-" and shows the rest length. For
                    // example, 45 gives "45s", 75 gives "1:15" and 125 gives "2:05".
                    circlesWorkNow=1;textSmog1.setText("-");textSmog2.setText("-");textSmog3.setText("-");

                    textSmog4.setText("-");int sec2;
                    sec2 = (playList[index].getRest()) / ( 60);
                    if(sec2==0) {textSmog5.setText(playList[index].getRest() +"s");}
                    else {
                        textSmog5.setText("" + sec2);
                        sec2=(playList[index].getRest()) % (60);
                        if(sec2<10) textSmog5.setText(textSmog5.getText()+":0"+sec2);
                        else textSmog5.setText(textSmog5.getText()+":"+sec2);
                    }

                    IMG5.setImageResource(R.drawable.b3);
                    IMG5.startAnimation(reAla);
                    bakeshop.setPressed(true);
                    circularProgressBar2.setColor(Color.parseColor("#c0f933"));
                    // A rest gets one silent wait tick (flag 0, prepTime 1) before counting down
                    // getRest() seconds.
                    countdown = new CountDownTimerClass(playList[index].getRest(), 0, 1);
                    countdown.start();

                     // The animated rest icon settles after one fifth of the rest. For example, a
                     // 30 s rest switches back after 6000 ms.
                     IMG5.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IMG5.setImageResource(R.drawable.b1);
                            IMG5.clearAnimation();
                        }
                    }, 1000 * playList[index].getRest() / 5);

                    if(prefManager.getVoice()) playCue(R.raw.voic_rest);
                    if(prefManager.getVibrate()) ((Vibrator) getBaseContext().getSystemService(VIBRATOR_SERVICE)).vibrate(600);

                    ImageView ar1 = findViewById(R.id.item_icon1);
                    ImageView ar2 = findViewById(R.id.item_icon2);

                    // During a rest the pictures show the following exercise. Any asset that fails
                    // to open leaves the old images in place.
                    try (InputStream inputStream1 = getAssets().open("Works_Photo_Folder/"+playList[index+1].getImg1());
                         InputStream inputStream2 = getAssets().open("Works_Photo_Folder/"+playList[index+1].getImg2())) {
                        Drawable d1 = Drawable.createFromStream(inputStream1, null);
                        Drawable d2 = Drawable.createFromStream(inputStream2, null);
                        ar1.setImageDrawable(d1);
                        ar2.setImageDrawable(d2);
                    } catch (Exception ex) {}
                    Animation bar = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stopwatch_5);
                    ar2.startAnimation(bar);

                }

                else {

                    IMG1.setImageResource(R.drawable.f3);IMG1.startAnimation(reAla);


                    ImageView ar1 = findViewById(R.id.item_icon1);
                    ImageView ar2 = findViewById(R.id.item_icon2);

                    try (InputStream inputStream1 = getAssets().open("Works_Photo_Folder/"+playList[index].getImg1());
                         InputStream inputStream2 = getAssets().open("Works_Photo_Folder/"+playList[index].getImg2())) {
                        Drawable d1 = Drawable.createFromStream(inputStream1, null);
                        Drawable d2 = Drawable.createFromStream(inputStream2, null);

                        ar1.setImageDrawable(d1);
                        ar2.setImageDrawable(d2);

                    } catch (Exception ex) {}
                    ar2.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.stopwatch_5));

                    // A timed exercise counts PrepTime prepare ticks, then getExTime() seconds,
                    // and its icon settles after one tenth of that time. An untimed exercise
                    // starts no timer, so taps and next stay free, and its icon settles after 2 s.
                    if (playList[index].getId() == 1 && playList[index].getExTime()!=0) {

                        circlesWorkNow=1;
                        circularProgressBar2.setColor(Color.parseColor("#5ddff4"));
                        countdown = new CountDownTimerClass(playList[index].getExTime(), 1, PrepTime);
                        countdown.start();

                        IMG1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                IMG1.setImageResource(R.drawable.f1);IMG1.clearAnimation();
                            }
                        },1000*playList[index].getExTime()/10);

                    }
                    else IMG1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                IMG1.setImageResource(R.drawable.f1);IMG1.clearAnimation();
                            }
                        }, 1000*2);
                }


            }

        }

    }

    /**
     * Counts down one entry and drives the inner ring and the break_time_show label. The activity
     * keeps the live instance in countdown, and onPause, onStop and onResume all act through that
     * field.
     */
    public class CountDownTimerClass extends CountDownTimer {

        /**
         * exit set to 1 turns onFinish into a no-op. wait counts prepare ticks still to show. mov
         * is the inner ring's percentage, starting at 100.
         */
        int exit=0,wait;
        long part,seconds;
        int flag_type;
        float mov=100,progressStep;

        Vibrator vibrator = (Vibrator)getBaseContext().getSystemService(VIBRATOR_SERVICE);
        CountDownTimerClass(long seconds, int flag, int prepTime) {
            // Total length covers the prepare ticks plus the counted seconds. For example, 30 s
            // with prepTime 5 runs for 35000 ms with one tick per second.
            super((seconds+prepTime)*1000, 1000);
            wait=prepTime;
            this.seconds=seconds;
            flag_type=flag;
            // Each counting tick lowers the ring by this much. For example, 20 seconds gives 5 per
            // tick, from 100 down to 0.
            progressStep = (float) (100.0/seconds);
            circularProgressBar2.setProgress(100);
            circularProgressBar2.setProgressWithAnimation(100);
            break_time_show.clearAnimation();
        }

        @Override
        public void onTick(long millisUntilFinished) {

            timeWhenStopped2 = millisUntilFinished / 1000;
            // Prepare ticks come first and only consume wait. Rests (flag 0) show nothing during
            // them; exercises show a prepare count.
            if(wait > 0) {
                if(flag_type==1) {
                    // With PrepTime 5 the label reads prepare 5 and prepare 4 with a pulse, then
                    // prepare 3 and prepare 2 with short buzzes, then "GO!" with a long buzz and
                    // the voice cue.
                    if (wait < 4) {
                        if(wait==1) {
                            break_time_show.setText("GO!");
                            if(prefManager.getVibrate()) vibrator.vibrate(600);
                            if(prefManager.getVoice()) playCue(R.raw.voic_goo);
                        }
                        else {if(prefManager.getVibrate()) vibrator.vibrate(200);
                            break_time_show.setText(getString(R.string.prepare)+" "+wait);}
                    } else {
                        break_time_show.setText(getString(R.string.prepare)+" "+wait);
                        break_time_show.startAnimation(reAla);
                    }
                }
                wait--;
            }
            else {

                mov-=progressStep;
                circularProgressBar2.setProgressWithAnimation(mov);
                // Formats the seconds left as mm:ss. For example, 75 gives "01" and then ":15", so
                // the label reads "01:15".
                part = (timeWhenStopped2 / (60));
                if(part<10)break_time_show.setText("0"+part);
                else break_time_show.setText(""+part);
                part =(timeWhenStopped2) % (60);
                if(part<10) break_time_show.setText(break_time_show.getText()+":0"+part);
                else break_time_show.setText(break_time_show.getText()+":"+part);
                // Forces the ring to 0 on the last second, because the repeated subtraction may
                // not land exactly on zero.
                if (timeWhenStopped2 ==1) circularProgressBar2.setProgressWithAnimation(0);

                }
            }


        /**
         * Cancels the timer and keeps mov and flag_type, so that onResume can rebuild from them.
         */
        void onPause(){countdown.cancel();}
        /**
         * Ends the entry without advancing. exit is set before the onFinish call, so that call
         * does nothing, and circlesWorkNow is cleared so that the caller's Click_Go can move on.
         */
        void onStop(){exit=1;countdown.cancel();break_time_show.setText("00:00");
            circularProgressBar2.setProgressWithAnimation(0);circlesWorkNow=0;vibrator.cancel();onFinish();}
        /**
         * Replaces countdown with a new timer for the ticks still to run, all of them while the
         * prepare count was on, after a 1-tick wait, and keeps the ring where it stood. exit=1 on
         * the old instance keeps its onFinish call from advancing.
         */
        void onResume(){countdown = new CountDownTimerClass(Math.round(mov/progressStep),flag_type,1);exit=1;
            countdown.mov=mov;countdown.progressStep=progressStep;
            circularProgressBar2.setProgress(mov);circularProgressBar2.setProgressWithAnimation(mov);
            countdown.start();onFinish();}

            @Override
            public void onFinish() {
                // Only a natural finish advances. It frees circlesWorkNow and taps the clock layer
                // programmatically through circaClick.
                if(exit!=1) {
                    break_time_show.setText("00:00");
                    circularProgressBar2.setProgressWithAnimation(0);
                    circlesWorkNow=0;
                    // circaClick then posts Click_Go after 600 ms, and counts the finished entry
                    // on the outer ring if it was an exercise.
                    circaClick(bakeshop);
                }
            }

        }

    /**
     * Fills the five stat columns for playList[index]. A zero value shows "-" with the empty icon;
     * otherwise it shows the value with the active icon.
     */
    public void showInfo(){

        if (playList[index].getSets() == 0) {
            IMG1.setImageResource(R.drawable.f2);
            textSmog1.setText("-");
        }
        else {textSmog1.setText(""+playList[index].getProgramId()+"/"+playList[index].getSets());IMG1.setImageResource(R.drawable.f1);}
        if (playList[index].getReps()==0) {IMG2.setImageResource(R.drawable.s2);textSmog2.setText("-");}
        else {textSmog2.setText("" + playList[index].getReps());IMG2.setImageResource(R.drawable.s1);}
        if (playList[index].getWeight()==0) {IMG3.setImageResource(IDanitImf2);textSmog3.setText("-");}
        else {textSmog3.setText(""+playList[index].getWeight());IMG3.setImageResource(IDanitImf1);}
        // Exercise time uses the same format as rest: under a minute as "Ns", otherwise "m:ss".
        if (playList[index].getExTime()==0) {IMG4.setImageResource(R.drawable.c2);textSmog4.setText("-");}
        else {
                int sec2 = (playList[index].getExTime()) / (60);
                if (sec2 == 0) {
                    textSmog4.setText(playList[index].getExTime() + "s");
                }
                else {
                    textSmog4.setText("" + sec2);
                    sec2 =   (playList[index].getExTime()) % (60);
                    if (sec2 < 10) textSmog4.setText(textSmog4.getText() + ":0" + sec2);
                    else textSmog4.setText(textSmog4.getText() + ":" + sec2);
                } IMG4.setImageResource(R.drawable.c1);
            }

        if (playList[index].getRest()==0) {IMG5.setImageResource(R.drawable.b2);textSmog5.setText("-");}
        else {
            int sec2;
            sec2 = (playList[index].getRest()) / ( 60);
            if(sec2==0) {textSmog5.setText(playList[index].getRest() +"s");}
            else {
                textSmog5.setText("" + sec2);
                sec2=(playList[index].getRest()) % (60);
                if(sec2<10) textSmog5.setText(textSmog5.getText()+":0"+sec2);
                else textSmog5.setText(textSmog5.getText()+":"+sec2);
            }
            IMG5.setImageResource(R.drawable.b1);
        }
    }

    public void textMoveAnimation(String t1, String t2, String t3){

        T3.setText(t3);
        T2.setText(t2);
        T1.setText(t1);

        T1.startAnimation(mov1);T2.startAnimation(mov2);T3.startAnimation(mov3);
        // T3 is hidden right after its animation starts, so the previous name is left only for the
        // animation to use.
        T3.setVisibility(View.INVISIBLE);

    }

    /**
     * Counts one exercise on the outer ring. For example, with mobNorm 25 the fourth call reaches
     * 100.
     */
    public void circaBar1_move(){

        nbrSre--;
        movTotal +=mobNorm;
        circularProgressBar1.setProgressWithAnimation(movTotal);

    }

    @Override
    public void onBackPressed (){
        // The confirmation is skipped when the activity is already finishing. Yes returns to the
        // main screen with CLEAR_TOP, cancels any countdown and shows the ad.
        if (!isFinishing()){
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.stopwatch_p18)
                    .setTitle(R.string.Closing_Workout)
                    .setMessage(R.string.Closing_Workout_msg)
                    .setPositiveButton("Yes", (dialog, which) -> {
                        Intent intent = new Intent(getApplicationContext(), Stopwatch_Main.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // countdown stays null until the first timed entry, so the cancel is
                        // wrapped in a try.
                        try{
                            countdown.cancel();
                        }catch (Exception e) {}

                        try{
                            if (Stopwatch_SplashScreen.mInterstitialAd != null) {
                                Stopwatch_SplashScreen.mInterstitialAd.show(Stopwatch_PlayNow.this);
                            } else {
                                Log.d("TAG", "Ad did not load 666");
                            }
                        }catch (Exception e) {}

                        finish();
                    })
                    .setNegativeButton("No", null)
                    .show();
        }
    }


    public void takeAndShareScreenshot(View view) {
        Bitmap screenshot = getScreenshot(view);
        shareScreenshot(screenshot);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 177 matches the request made by the share button. The share runs straight away, granted
        // or not: the screenshot goes to the app's own folder, which needs no permission (recent
        // Android versions never grant this one).
        if (requestCode == 177) {
            // Runs for the storage request made by the share button.
            takeAndShareScreenshot(getWindow().getDecorView());
        }
    }


    void ShowFinishDialog(){

        // The dialog cannot be cancelled, so only its two buttons leave it. It reports the
        // chronometer text that was frozen when the run ended.
        Dialog dialog= new Dialog(Stopwatch_PlayNow.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.stopwatch_end);

        TextView textView = dialog.findViewById(R.id.totaltime);
        textView.setText(getString(R.string.total_time)+" "+simpleChronometer.getText());

        Button inst = dialog.findViewById(R.id.btn_share);
        inst.setOnClickListener(v -> {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Without the storage permission, share only asks for it and closes.
                // onRequestPermissionsResult then takes the screenshot.
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 177);
                    dialog.dismiss();
                    return;
                }
                // The dialog is hidden before the activity's decor view is drawn, then dismissed
                // once the share has started.
                dialog.hide();
                takeAndShareScreenshot(getWindow().getDecorView());
                dialog.dismiss();
            } else {

                dialog.hide();
                takeAndShareScreenshot(getWindow().getDecorView());
                dialog.dismiss();
            }

        });

        Button ok = dialog.findViewById(R.id.btn_okay);
        ok.setOnClickListener(v -> {

            Intent intent = new Intent(getApplicationContext(), Stopwatch_Main.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            dialog.dismiss();

                try{
                    if (Stopwatch_SplashScreen.mInterstitialAd != null) {
                        Stopwatch_SplashScreen.mInterstitialAd.show(Stopwatch_PlayNow.this);
                    } else {
                        Log.d("TAG", "Ad did not load 666");
                    }
                }catch (Exception e) {}

        });


        dialog.show();

    }

    /**
     * Draws the view into a bitmap of its current size. A view that has not been laid out yet has
     * zero width or height.
     */
    public Bitmap getScreenshot(View view) {
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screenshot);
        view.draw(canvas);
        return screenshot;
    }
    public File saveBitmap(Bitmap bitmap, String fileName) {
        // Writes a full-quality JPEG into the app's external pictures folder. On an IOException it
        // only logs, and still returns the path.
        File imagePath = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
        try (FileOutputStream fos = new FileOutputStream(imagePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imagePath;
    }
    public void shareScreenshot(Bitmap bitmap) {
        // The same file name is used each time, so each share overwrites the previous screenshot.
        File imagePath = saveBitmap(bitmap, "screenshot.jpg");
        // The authority must match a FileProvider declared under the package name plus
        // ".fileprovider", or getUriForFile throws.
        Uri imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".fileprovider", imagePath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // Lets the app chosen in the chooser read the content URI without holding any storage
        // permission of its own.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Share Screenshot"));
    }

}

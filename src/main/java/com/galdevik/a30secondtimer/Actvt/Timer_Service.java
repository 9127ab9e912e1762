package com.galdevik.a30secondtimer.Actvt;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;

import com.galdevik.a30secondtimer.R;
import com.galdevik.a30secondtimer.Saver;
import com.galdevik.a30secondtimer.Seting.PrefManger;

/**
 * Counts Saver.RestTime seconds down, then alerts as the player does at "GO!" (a 600 ms vibration
 * and the go sound, each when its setting is on) and stops itself.
 */
public class Timer_Service extends Service {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.postDelayed(() -> {
            PrefManger prefManager = new PrefManger(this);
            if (prefManager.getVibrate()) ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(600);
            if (prefManager.getVoice()) {
                MediaPlayer player = MediaPlayer.create(this, R.raw.voic_goo);
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
            stopSelf();
        }, Saver.RestTime * 1000);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

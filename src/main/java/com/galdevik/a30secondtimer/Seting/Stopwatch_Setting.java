/*
 * Settings screen that shows each stored preference in its widget and writes changes back through
 * PrefManger. Spinners and switches save at once from their listeners, while the preparation-time
 * field is saved only when the user leaves with back or the home arrow. Other rows open store, web
 * and social pages, and a label shows the installed version name. Leaving with back relaunches
 * Stopwatch_Main with CLEAR_TOP.
 */
package com.galdevik.a30secondtimer.Seting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.galdevik.a30secondtimer.Actvt.Stopwatch_Main;
import com.galdevik.a30secondtimer.R;

public class Stopwatch_Setting extends AppCompatActivity {
    PrefManger prefManager;
    EditText timePrep;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stopwatch_setting);
        getSupportActionBar().setTitle(R.string.title_settings);

        // Every read and write on this screen goes through this single PrefManger.
        prefManager = new PrefManger(this);


        // LANGUAGE
         final Spinner languageSpinner = findViewById(R.id.spinner1);
        // Compares each item's text with the stored language and selects the first match; if none
        // matches, the spinner keeps its starting item.
        for(int i = 0; i < languageSpinner.getAdapter().getCount(); i++) {
            if (languageSpinner.getItemAtPosition(i).toString().equals(
                    prefManager.getLang())) {languageSpinner.setSelection(i);break;}
        }
        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String x = languageSpinner.getItemAtPosition(position).toString();
                prefManager.setLang(x);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

         // VOICE SWITCH
        final SwitchCompat voiceSwitch = findViewById(R.id.switch1); // initiate Switch

        // Only a stored false is applied, so when the value is true the switch keeps whatever
        // checked state the layout gives it.
        if(prefManager.getVoice() != true) {
            voiceSwitch.setChecked(false);} // check current state of a Switch (true or false).
        // The listener just stores the new checked state, so each toggle is saved at once.
        voiceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> { // to listen on each action
            if(isChecked==true){
                prefManager.setVoice(true);}
            else{prefManager.setVoice(false);}
        });


         // VIBRATE SWITCH
        final SwitchCompat vibrateSwitch = findViewById(R.id.switch2);
        if(prefManager.getVibrate() != true) {
            vibrateSwitch.setChecked(false);}
        vibrateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked==true){
                prefManager.setVibrate(true);}
            else{prefManager.setVibrate(false);}
        });

         // SCREEN ON SWITCH
        final SwitchCompat screenSwitch = findViewById(R.id.switch3);
        if(prefManager.getScreenOn() != true) {
            screenSwitch.setChecked(false);}
        screenSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked==true){
                prefManager.setScreenOn(true);}
            else{prefManager.setScreenOn(false);}
        });

         // UNIT SELECTION
        final Spinner unitSpinner = findViewById(R.id.spinner2); // initiate spinner
        // Only the text "Lbs" maps to position 1; any other stored unit, including the default
        // "Kg", selects position 0.
        if (prefManager.getUnit().equals("Lbs")) {
            unitSpinner.setSelection(1); // check current state of a spinner
        } else {unitSpinner.setSelection(0);}
        unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { // to listen on item selected
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Saves the item's text, so the second item must read exactly "Lbs" for the check
                // above to restore it next time.
                String x = unitSpinner.getSelectedItem().toString();
                prefManager.setUnit(x);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {}
        });

         // PREPARATION TIME SETTING
        timePrep = findViewById(R.id.EditPrepTime);
        // Shows the stored preparation time, 5 when unset; edits are saved only in onBackPressed
        // and onOptionsItemSelected.
        timePrep.setText(prefManager.getPrepTime()+"");


         // REVIEW LAYOUT
        findViewById(R.id.reviewLayout).setOnClickListener(v -> {
            // Any exception is swallowed, so with no app able to open the store link the tap does
            // nothing.
            try {startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName())));
            } catch (Exception e) {}
        });

         // MORE APPS
        findViewById(R.id.mmore).setOnClickListener(v -> {
            try {startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pub:Sample+Apps+Ltd")));
            } catch (android.content.ActivityNotFoundException anfe) {}
        });

         // OPEN PRIVACY POLICY
        findViewById(R.id.policy_Layout).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://sites.google.com/view/sample-apps/privacy-policy"))));


         // APP UPDATES
        findViewById(R.id.updates).setOnClickListener(v -> {
            try {startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName())));
            } catch (Exception e) {
            }
        });

         // APP VERSION
        TextView textVersion=findViewById(R.id.version_num); // set version
        {try{textVersion.setText(getPackageManager().
                getPackageInfo(getPackageName(), 0).versionName);
        }catch (Exception e){}} // get version


         // FACEBOOK PAGE
        findViewById(R.id.imagefb).setOnClickListener(v -> {
            try {
                // Tries the Facebook app link first and falls back to the web page when no
                // activity handles it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000")));

            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/SampleAppsPage/")));
            }
        });

    }

    @Override
    public void onBackPressed() {
        try {
            // Parses the field as a signed int: "12" saves 12, while "" or "1.5" throw and the
            // stored value stays unchanged.
            prefManager.setPrepTime(Integer.parseInt(timePrep.getText().toString()));
        } catch (NumberFormatException e) {}
        Intent i = new Intent(this, Stopwatch_Main.class);
        // With CLEAR_TOP the activities above an existing Stopwatch_Main are closed and it is
        // started again, so it reads the new settings; super is not called, so that launch is what
        // leaves this screen.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //Restart main activity.
        startActivity(i); // return to Stopwatch_Main
    }

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
        // The home arrow saves the time the same way as back, then only finishes this screen
        // without restarting the main one.
        case android.R.id.home:
            try {
                prefManager.setPrepTime(Integer.parseInt(timePrep.getText().toString()));
            } catch (NumberFormatException e) {}
            finish();
            break;
    }
    return super.onOptionsItemSelected(item);
}

}

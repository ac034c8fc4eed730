/*
 * When started, it writes one debug log line and finishes inside onCreate, so it never sets any
 * layout.
 */
package ir.cydavio.mohasebe.activities;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity that finishes immediately after it is started.
 **/

public class ActivityDummy extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Log.d("ActivityDummy", "dummy activity started");
        finish();

    }

}

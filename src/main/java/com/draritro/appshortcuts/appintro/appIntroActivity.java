package com.draritro.appshortcuts.appintro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.draritro.appshortcuts.R;

/**
 * Shown on the first run: how the app works, and a button that closes it.
 */
public class appIntroActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_intro);
        // Done only finishes; nothing here records that the intro was seen.
        findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}

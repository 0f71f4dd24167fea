package com.draritro.appshortcuts;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.draritro.appshortcuts.adapters.GridAppAdapter;

/**
 * The "All Apps" slot of the notification opens this grid of the launchable apps.
 */
public class allAppsGridActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_apps_grid);
        ((GridView) findViewById(R.id.gridApps)).setAdapter(new GridAppAdapter(this, AppPickerDialog.launchableApps(this)));
    }
}

/*
 * Shows the invite with two buttons that both finish the screen; only Join records isGPlusclicked
 * in the app preferences and opens the community URL.
 */
package com.draritro.appshortcuts;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Invites the user to the app's community; Join opens the community page and ends the prompt.
 */
public class GoogleCommunityInviteActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_invite);
        findViewById(R.id.btnJoin).setOnClickListener(this);
        findViewById(R.id.btnLater).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnJoin) {
            // Committed synchronously before the page opens, so the flag is on disk even if the
            // process ends right after.
            myApplication.appPreferences.edit().putBoolean("isGPlusclicked", true).commit();
            IntentHelper.openUrl(getString(R.string.community_url), this);
        }
        finish();
    }
}

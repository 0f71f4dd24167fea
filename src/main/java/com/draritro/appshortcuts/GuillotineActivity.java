/*
 * Hosts one fragment at a time in the content container and shows or hides the menu panel by
 * visibility alone. The menu button flips the open state; each menu entry replaces the fragment
 * with a new instance and closes the panel. isMenuOpened is static, so it outlives any one
 * activity, and onCreate resets it to closed.
 */
package com.draritro.appshortcuts;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

/**
 * The launcher screen: a top bar with the menu button, the content, and the menu panel that drops
 * over the content to switch between Home and Settings.
 */
public class GuillotineActivity extends Activity implements View.OnClickListener {

    /**
     * Public and static so other classes can read it; in this class only setMenuOpened writes it.
     */
    public static boolean isMenuOpened = false;
    private View menuPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guillotine_activity);
        menuPanel = findViewById(R.id.menuPanel);
        findViewById(R.id.btnMenu).setOnClickListener(this);
        findViewById(R.id.menuHome).setOnClickListener(this);
        findViewById(R.id.menuSettings).setOnClickListener(this);
        setMenuOpened(false);
        // Only on a fresh start: after a recreation the fragment manager restores the earlier
        // fragment, and adding Home here would replace it.
        if (savedInstanceState == null) {
            showFragment(new HomeFragment());
        }
        // Called on each creation, recreations included.
        IntentHelper.showCommunityInvitePrompt(this);
    }

    private void setMenuOpened(boolean opened) {
        isMenuOpened = opened;
        menuPanel.setVisibility(opened ? View.VISIBLE : View.GONE);
    }

    private void showFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnMenu:
                setMenuOpened(!isMenuOpened);
                break;
            case R.id.menuHome:
                showFragment(new HomeFragment());
                setMenuOpened(false);
                break;
            case R.id.menuSettings:
                showFragment(new SettingsFragment());
                setMenuOpened(false);
                break;
        }
    }
}

/*
 * Settings screen: onCreateView inflates the layout, loads the default SharedPreferences and calls
 * setupViews, which binds every row and seeds each checkbox from its stored key. onClick handles
 * all taps: a toggle row flips its checkbox and falls through to the checkbox case, which stores
 * the new state, and the lock-screen and second-row toggles also refresh both notification
 * layouts. The theme dialog writes a group of appearance keys for the chosen theme, then resets
 * cached icon data and refreshes the notifications. Reset clears the default preferences but
 * carries STARTONREBOOT over. Other rows hand off to IntentHelper for store pages, feedback mail
 * and ad listings.
 */
package com.draritro.appshortcuts;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.appshortcuts.adapters.ThemeAdapter;

public class SettingsFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	
	/**
	 * Default SharedPreferences of the application context, assigned in onCreateView before
	 * setupViews reads it; only isRateclicked and isiconpackactive are written through other
	 * preference fields of myApplication.
	 */
	SharedPreferences preferences;
	
	
	/**
	 * Each RelativeLayout row pairs with the CheckBox at the same position in the next
	 * declaration; both carry this fragment as click listener so either can change the setting.
	 */
	RelativeLayout secondRowLayout, wheelPickerLayout, startOnRebootLayout, hideFromLockScreenLayout;
	CheckBox secondRowCheckBox, wheelPickerCheckBox, startOnRebootCheckBox, hideFromLockScreenCheckBox;
	
	/**
	 * Rows that start an action or dialog rather than toggling a stored flag.
	 */
	LinearLayout rateLayout,adsLayout,shareLayout,suggestionsLayout,moreAppsLayout,resetLayout,themeLayout;
	
	private ImageView ad1Image;
	private LinearLayout ad1Layout;

	/**
	 * Needs preferences to be set first. The default given to each getBoolean decides the checkbox
	 * state when the key was never written, as after a reset: wheel picker on, start on reboot
	 * off, hide from lock screen on, second row off.
	 */
	private void setupViews(View a_rootView) {
		
		ad1Image = (ImageView) a_rootView.findViewById(R.id.imgAd1);
        ad1Image.setOnClickListener(this);
        ad1Image.setImageResource(R.drawable.appsgiveaway_icon);  
        
        ad1Layout = (LinearLayout) a_rootView.findViewById(R.id.viewAd1);
        ad1Layout.setOnClickListener(this);
        ad1Image.setOnClickListener(this);
        
        
        //Wheel Color Picker
        wheelPickerLayout = (RelativeLayout) a_rootView.findViewById(R.id.viewEnableWheelColorPicker);
        wheelPickerLayout.setOnClickListener(this);
        wheelPickerCheckBox = (CheckBox) a_rootView.findViewById(R.id.chkEnableWheelColorPicker);
        wheelPickerCheckBox.setOnClickListener(this);
        // by default enable Wheel color picker
        boolean isWheelColorPicker = preferences.getBoolean("isWheelcolorpicker", true);
        wheelPickerCheckBox.setChecked(isWheelColorPicker);
        
        
        //Start on reboot
        startOnRebootLayout = (RelativeLayout) a_rootView.findViewById(R.id.viewStartOnReboot);
        startOnRebootLayout.setOnClickListener(this);
        startOnRebootCheckBox = (CheckBox) a_rootView.findViewById(R.id.chkStartOnRestart);
        startOnRebootCheckBox.setOnClickListener(this);
        // STARTONREBOOT is the one key the reset dialog carries over, so this checkbox keeps its
        // state after a reset.
        boolean startOnReboot = preferences.getBoolean("STARTONREBOOT", false);
        startOnRebootCheckBox.setChecked(startOnReboot);  
        
        //Hide notification from lock screen
        hideFromLockScreenLayout = (RelativeLayout) a_rootView.findViewById(R.id.viewHideFromLockScreen);
        hideFromLockScreenLayout.setOnClickListener(this);
        hideFromLockScreenCheckBox = (CheckBox) a_rootView.findViewById(R.id.chkHideFromLockscreen);
        hideFromLockScreenCheckBox.setOnClickListener(this);
        // Defaults to true, so a fresh install starts with this checkbox ticked.
        boolean hideFromLockScreen = preferences.getBoolean("hidefromlockscreen", true);
        hideFromLockScreenCheckBox.setChecked(hideFromLockScreen);   
        
        moreAppsLayout = (LinearLayout) a_rootView.findViewById(R.id.viewMoreApps);
        moreAppsLayout.setOnClickListener(this);
        
        //Rate app
        rateLayout = (LinearLayout) a_rootView.findViewById(R.id.viewRate);
        rateLayout.setOnClickListener(this);
        
      //Ads
        adsLayout = (LinearLayout) a_rootView.findViewById(R.id.viewAds);
        adsLayout.setOnClickListener(this);
        
        
      //Share app
        shareLayout = (LinearLayout) a_rootView.findViewById(R.id.viewShare);
        shareLayout.setOnClickListener(this);
        
      //Feedback
        suggestionsLayout = (LinearLayout) a_rootView.findViewById(R.id.viewSuggestions);
        suggestionsLayout.setOnClickListener(this);
        
      //Show  second row
        secondRowLayout = (RelativeLayout) a_rootView.findViewById(R.id.viewSecondRow);
        secondRowLayout.setOnClickListener(this);
        resetLayout = (LinearLayout) a_rootView.findViewById(R.id.viewResetToDefault);
        resetLayout.setOnClickListener(this);
        themeLayout = (LinearLayout) a_rootView.findViewById(R.id.viewTheme);
        themeLayout.setOnClickListener(this);
        
        
        // by default disable second row
        boolean isSecondRowEnable = preferences.getBoolean("isSecondRowEnable", false);
        secondRowCheckBox = (CheckBox) a_rootView.findViewById(R.id.chkSecondRow);
        secondRowCheckBox.setOnClickListener(this);
        secondRowCheckBox.setChecked(isSecondRowEnable);     
        
        // Shows the Version label followed by the versionName from the package manager, or
        // followed by "?" if the package lookup throws NameNotFoundException.
        TextView txtVersion = (TextView)a_rootView.findViewById(R.id.txtVersion);
        try {
            String pName = getActivity().getApplicationContext().getPackageName();
            String versionName =
                    getActivity().getApplicationContext()
                            .getPackageManager().getPackageInfo(pName, 0).versionName;
            
            txtVersion.setText(getActivity().getString(R.string.txt_Version) + versionName);
        } catch (PackageManager.NameNotFoundException e) {
        	txtVersion.setText(getActivity().getString(R.string.txt_Version) + "?");
        }
        
	}
	
	  /**
	   * The list comes from ThemeAdapter, and which is the tapped position. Each case writes
	   * applyiconlayer, iconlabelcolor, iconlayercolor, iconlayershape, notbackcolor and
	   * ISSHOWAPPNAME, each with its own editor and commit, so every value is stored synchronously
	   * one at a time. A position outside 0 to 8 stores only "theme" and changes no appearance
	   * keys.
	   */
	  public void showThemeDialog()
	  {
		  
		  ThemeAdapter adapter = new ThemeAdapter(getActivity().getApplicationContext());
          
          AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
          builder.setAdapter(adapter, new DialogInterface.OnClickListener()
          {
            public void onClick(DialogInterface dialog, int which)
            {
            	//Save theme selection.
            	preferences.edit().putInt("theme", which)
                .commit();
                
              // The cases differ in colour resources and in two values: iconlayershape is 0 for
              // themes 0 to 3 and 6, then 1, 2, 3 and 4 for themes 4, 5, 7 and 8, and
              // applyiconlayer is false only for theme 6.
              switch (which)
              {
                case 0:
                	preferences.edit()
                    .putBoolean("applyiconlayer", true)
                    .commit();
                  preferences.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_ss_label_color))
                    .commit();
                  preferences.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_ss_layer_color))
                    .commit();
                  preferences.edit().putInt("iconlayershape", 0)
                    .commit();
                  preferences.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_ss_back_color))
                    .commit();
                  
                //Show app name theme
                  preferences.edit().putBoolean("ISSHOWAPPNAME", true)
                  .commit();
                break;
                case 1:
                	preferences.edit()
                    .putBoolean("applyiconlayer", true)
                    .commit();
                  preferences.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_htc_label_color))
                    .commit();
                  preferences.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_htc_layer_color))
                    .commit();
                  preferences.edit().putInt("iconlayershape", 0)
                    .commit();
                  preferences.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_htc_back_color))
                    .commit();
                  
                //Show app name theme
                  preferences.edit().putBoolean("ISSHOWAPPNAME", true)
                  .commit();
                break;
                case 2:
                	preferences.edit()
                    .putBoolean("applyiconlayer", true)
                    .commit();
                  preferences.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_tuffs_label_color))
                    .commit();
                  preferences.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_tuffs_layer_color))
                    .commit();
                  preferences.edit().putInt("iconlayershape", 0)
                    .commit();
                  preferences.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_tuffs_back_color))
                    .commit();
                //Show app name theme
                  preferences.edit().putBoolean("ISSHOWAPPNAME", true)
                  .commit();
                  break;
                case 3:
                	preferences.edit()
                    .putBoolean("applyiconlayer", true)
                    .commit();
                  preferences.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_android_label_color))
                    .commit();
                  preferences.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_android_layer_color))
                    .commit();
                  preferences.edit().putInt("iconlayershape", 0)
                    .commit();
                  preferences.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_android_back_color))
                    .commit();
                //Show app name theme
                  preferences.edit().putBoolean("ISSHOWAPPNAME", true)
                  .commit();
                  break;
                case 4:
                	preferences.edit()
                    .putBoolean("applyiconlayer", true)
                    .commit();
                  preferences.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_retro_label_color))
                    .commit();
                  preferences.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_retro_layer_color))
                    .commit();
                  preferences.edit().putInt("iconlayershape", 1)
                    .commit();
                  preferences.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_retro_back_color))
                    .commit();
                //Show app name theme
                  preferences.edit().putBoolean("ISSHOWAPPNAME", true)
                  .commit();
                  break;
                case 5:
                	preferences.edit()
                    .putBoolean("applyiconlayer", true)
                    .commit();
                  preferences.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_intex_label_color))
                    .commit();
                  preferences.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_intex_layer_color))
                    .commit();
                  preferences.edit().putInt("iconlayershape", 2)
                    .commit();
                  preferences.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_intex_back_color))
                    .commit();
                //Show app name theme
                  preferences.edit().putBoolean("ISSHOWAPPNAME", true)
                  .commit();
                  break;
                case 6:
                	// The only theme that turns the icon layer off; it still writes a layer colour
                	// and shape.
                	preferences.edit()
                    .putBoolean("applyiconlayer", false)
                    .commit();
                  preferences.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_think_label_color))
                    .commit();
                  preferences.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_think_layer_color))
                    .commit();
                  preferences.edit().putInt("iconlayershape", 0)
                    .commit();
                  preferences.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_think_back_color))
                    .commit();
                //Show app name theme
                  preferences.edit().putBoolean("ISSHOWAPPNAME", true)
                  .commit();
                  break;
                case 7:
                	preferences.edit()
                    .putBoolean("applyiconlayer", true)
                    .commit();
                  preferences.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_baueria_label_color))
                    .commit();
                  preferences.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_baueria_layer_color))
                    .commit();
                  preferences.edit().putInt("iconlayershape", 3)
                    .commit();
                  preferences.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_baueria_back_color))
                    .commit();
                //Show app name theme
                  preferences.edit().putBoolean("ISSHOWAPPNAME", true)
                  .commit();
                  break;
                case 8:
                	preferences.edit()
                    .putBoolean("applyiconlayer", true)
                    .commit();
                  preferences.edit().putInt("iconlabelcolor", getResources().getColor(R.color.theme_techno_label_color))
                    .commit();
                  preferences.edit().putInt("iconlayercolor", getResources().getColor(R.color.theme_techno_layer_color))
                    .commit();
                  preferences.edit().putInt("iconlayershape", 4)
                    .commit();
                  preferences.edit().putInt("notbackcolor", getResources().getColor(R.color.theme_techno_back_color))
                    .commit();
                //Show app name theme
                  preferences.edit().putBoolean("ISSHOWAPPNAME", true)
                  .commit();
                  break;
              }
              
              // commit() has already stored every theme value at this point, so these resets and
              // the notification refresh below run after the new settings are saved.
              myApplication.resetIconShapes();
              myApplication.resetIconColors();
              
              //make custom iconpack inactive.
              myApplication.preferences.edit().putBoolean(
            		  "isiconpackactive", false).commit();
              
              //refresh notification if theme is changed
              HomeFragment.refreshNotification(getActivity(), "notification_layout");
              HomeFragment.refreshNotification(getActivity(), "notification_second_layout");
            }
          });
          builder.show();
	        
	  }
	
	

	/**
	 * Taps are ignored while GuillotineActivity reports its menu open. A CheckBox flips its own
	 * checked state before its click listener runs, so the checkbox cases store the new state; the
	 * row cases flip the box by hand and then, with no break, fall into the same code.
	 */
	@Override
	public void onClick(View v) {
		
		
		if(GuillotineActivity.isMenuOpened)
			return;
		
		switch(v.getId())
		{
		// Example: the box is ticked and the row is tapped, so it is set unticked, control falls
		// into the next case, and false is stored under isWheelcolorpicker.
		case R.id.viewEnableWheelColorPicker:
			 wheelPickerCheckBox.setChecked(!wheelPickerCheckBox.isChecked());
		case R.id.chkEnableWheelColorPicker:{
			
			SharedPreferences.Editor prefsEditor = preferences
					.edit();
			prefsEditor.putBoolean("isWheelcolorpicker", wheelPickerCheckBox.isChecked()).commit();
			break;
		}
		
		// Same fall-through pattern: flip the box, then store its state under STARTONREBOOT.
		case R.id.viewStartOnReboot:
		this.startOnRebootCheckBox.setChecked(!this.startOnRebootCheckBox
                .isChecked());	
		case R.id.chkStartOnRestart:{
			
			SharedPreferences.Editor prefsEditor = preferences
					.edit();
			prefsEditor.putBoolean("STARTONREBOOT", startOnRebootCheckBox.isChecked()).commit();
			break;
		}
		
		
		// Flips the box, then falls through to store hidefromlockscreen and refresh both
		// notification layouts so the change shows at once.
		case R.id.viewHideFromLockScreen:
			hideFromLockScreenCheckBox.setChecked(!hideFromLockScreenCheckBox
	                .isChecked());	
		case R.id.chkHideFromLockscreen:{
			SharedPreferences.Editor prefsEditor = preferences
					.edit();
			
			prefsEditor.putBoolean("hidefromlockscreen", hideFromLockScreenCheckBox.isChecked()).commit();
			
			HomeFragment.refreshNotification(myApplication.context, "notification_layout");
			HomeFragment.refreshNotification(myApplication.context, "notification_second_layout");
			
			break;
		}
		
		case R.id.viewMoreApps:
			IntentHelper.openDeveloperPage(getActivity());
			break;
		
		case R.id.viewRate:
			IntentHelper.openPlayStore(getActivity());
			
			// The flag is set as soon as the store is opened, whether or not the user rates.
			myApplication.appPreferences.edit().putBoolean("isRateclicked", true).commit();
			break;
			
		case R.id.viewAds:
			IntentHelper.openMarketApp("com.example.volumeinnotification");
			break;
			
		case R.id.viewShare:

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The shared text is the web store link built from this app's package name.
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                    + myApplication.context.getPackageName());
            startActivity(Intent.createChooser(shareIntent, getString(R.string.txt_Sharevia)));
			break;
		case R.id.viewSuggestions:
			IntentHelper.sendFeedbackEmail();
			break;
			
			// Flips the box and falls through to store isSecondRowEnable and refresh both
			// notification layouts.
			case R.id.viewSecondRow:
			this.secondRowCheckBox.setChecked(!this.secondRowCheckBox
	                .isChecked());
			
		case R.id.chkSecondRow:
		{
			SharedPreferences.Editor prefsEditor = preferences
					.edit();
			prefsEditor.putBoolean("isSecondRowEnable", secondRowCheckBox.isChecked()).commit();
			
			HomeFragment.refreshNotification(myApplication.context, "notification_layout");
			HomeFragment.refreshNotification(myApplication.context, "notification_second_layout");
			break;
		}
		
		case R.id.viewTheme:
		showThemeDialog();
		break;
		
		// Asks for confirmation first; the negative button has no listener, so "no" only closes
		// the dialog.
		case R.id.viewResetToDefault:
			
			 AlertDialog.Builder resetDialogBuilder = new AlertDialog.Builder(getActivity());
			 resetDialogBuilder.setTitle(getString(R.string.txt_Confirm));
			 resetDialogBuilder.setMessage(getString(R.string.txt_ConfirmDesc));
			 resetDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
			 resetDialogBuilder.setPositiveButton(android.R.string.yes,
		                new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog,
		                                        int whichButton) {
		                    	
		                    	//maintain start on reboot option as default.
		                    	boolean isStartOnReboot = preferences.getBoolean(
		                    			"STARTONREBOOT",
		                    					false);
		                    	 // Removes every key in the default preferences; it does not clear
		                    	 // the separate preference fields of myApplication.
		                    	 preferences.edit().clear().commit();
		                    	 //Set start on reboot options
		                    	 preferences.edit().putBoolean(
		                         		"STARTONREBOOT",
		                         		isStartOnReboot)
				                          .commit();
		                    	 
		                    	//refresh notification
		                         HomeFragment.refreshNotification(getActivity().getApplicationContext(), "notification_layout");
		                         HomeFragment.refreshNotification(getActivity().getApplicationContext(), "notification_second_layout");
		                         
		                         // The toast asks for a restart; the checkboxes on this screen are
		                         // not re-read here.
		                         Toast.makeText(getActivity(), getString(R.string.txt_Restart), Toast.LENGTH_SHORT).show();
		                    }
		                });
			 resetDialogBuilder.setNegativeButton(android.R.string.no, null);
			 resetDialogBuilder.show();
			 
			 
			 
			break;
		// The ad image and its surrounding layout open the same store listing.
		case R.id.viewAd1:
		case R.id.imgAd1:
			
			
			IntentHelper.openMarketApp("com.example.appssales");
			
			break;
			
				
		}

	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment attaches the returned view itself.
		View view =  inflater.inflate(R.layout.setting_layout, container,
	            false);

	        rootView = view;
	        
	        // Assigned before setupViews, which reads it to seed the checkboxes; reversing the
	        // order would throw a NullPointerException.
	        preferences = PreferenceManager
					.getDefaultSharedPreferences(myApplication.appContext);
	        
	        setupViews(view);
		  return view;
	}

}

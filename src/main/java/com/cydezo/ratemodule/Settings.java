/*
 * Keeps the rate prompt's show flag in static fields, backed by the activity's private preferences
 * under the key needToShowRateModule.
 */
package com.cydezo.ratemodule;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Random;

/**
 * Static state shared by every RateModule. Each construction replaces random and the activity and
 * reloads the flag.
 */
public class Settings {	
	
	private static boolean needToShowRateModule;
	private static Activity mActivity;
	public static Random random;
	
	/**
	 * Sets the flag to true before loading, so a missing key reads as true, then saves at once so
	 * the key exists even after a first run.
	 */
	public Settings(Activity pActivity)
	{
		Settings.random = new Random();
		Settings.needToShowRateModule = true;
		Settings.mActivity = pActivity;
		this.loadSettings();
		Settings.saveSettings();
	}
	
    private void loadSettings(){
    	// getPreferences is scoped to the activity class, so each activity keeps its own flag.
    	SharedPreferences settings = mActivity.getPreferences(Activity.MODE_PRIVATE);
    	try{ 
    		Settings.needToShowRateModule = settings.getBoolean("needToShowRateModule", Settings.needToShowRateModule);
    	}catch(Exception e){        		    		        		        		
    		// On a read failure, such as a value stored under another type, the flag keeps the
    		// true set by the constructor.
    		Log.i(this.getClass().getName(), "Couldn't retrieve the variable");
    	}   	   
    }
    
    /**
     * Requires an earlier Settings construction to set mActivity; commit writes synchronously.
     */
    public static void saveSettings(){
    	SharedPreferences settings = mActivity.getPreferences(Activity.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();    	
   	   	editor.putBoolean("needToShowRateModule", Settings.needToShowRateModule);
    	editor.commit();
    }

	public static boolean isNeedToShowRateModule() {
		return needToShowRateModule;
	}

	/**
	 * Changes the flag in memory only; call saveSettings to persist it.
	 */
	public static void setNeedToShowRateModule(boolean needToShowRateModule) {
		Settings.needToShowRateModule = needToShowRateModule;
	}   

}

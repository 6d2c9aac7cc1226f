/*
 * Reads and writes the chosen city as a string in the app's private shared preferences file.
 */
package com.galdario.citywifi.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdario.citywifi.R;

public class PreferencesUtil {


	public static String getPreferenceCity(Context context){
		// The file is named after the app_name string, so changing that string sends both methods
		// to a new, empty file.
		String applicationName = context.getResources().getString(R.string.app_name);
		SharedPreferences myPreferences = context.getSharedPreferences(
				applicationName, Context.MODE_PRIVATE);
		// Returns an empty string when no city has been saved.
		return myPreferences.getString(Constants.PREFERENCE_CITY, "");
	}
	
	public static void setPreferenceCity(Context context, String value){
		String applicationName = context.getResources().getString(R.string.app_name);
		SharedPreferences myPreferences = context.getSharedPreferences(
				applicationName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = myPreferences.edit();
		editor.putString(Constants.PREFERENCE_CITY, value);		
		editor.commit();
	}


}

/*
 * Keeps the signed-in user's details and the app settings in one private SharedPreferences file,
 * writing through a single editor and reading values back as maps. createLoginSession and
 * settingBasicSession each write their own group of keys and commit at once. getUserDetails
 * returns both groups and getSettingDetails only the settings. logoutUser wipes every key,
 * settings included, and then opens SplashActivity.
 */
package com.belleno.sap_cvp.session_manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belleno.sap_cvp.activity.SplashActivity;

import java.util.HashMap;

public class SessionManager {

    SharedPreferences pref;
    /**
     * The constructor takes this one editor, and every write method reuses it and commits before
     * returning.
     */
    SharedPreferences.Editor editor;
    Context _context;
    /**
     * Zero is the value of Context.MODE_PRIVATE, so only this app can read the file.
     */
    int PRIVATE_MODE = 0;

    private static final String PREF_NAME = "cvp2";
    private static final String IS_VALID = "isvalid";
    public static final String USERNAME="username";
    public static final String PASSWORD="password";
    public static final String USER_ID="user_id";
    public static final String TYPE="type";
    public static final String LANGUAGE="language";
    public static final String FINGERPRINT="fingerprint";
    public static final String SETTING_STATUS="setting_status";


public SessionManager(Context context){
    this._context= context;
    pref =_context.getSharedPreferences(PREF_NAME,PRIVATE_MODE);
    editor= pref.edit();
}

    public void createLoginSession(String username,String password,String type,String user_id){
        editor.putString(USERNAME, username);
        // The password is not kept on the device; one stored by an earlier version goes.
        editor.remove(PASSWORD);
        editor.putString(TYPE,type);
        editor.putString(USER_ID,user_id);
        editor.commit();
    }

    public void settingBasicSession(String language,String fingerprint,String setting_status){
    editor.putString(LANGUAGE,language);
    editor.putString(FINGERPRINT,fingerprint);
    editor.putString(SETTING_STATUS,setting_status);
    editor.commit();
    }

  public HashMap<String, String> getUserDetails() {
      HashMap<String, String> user = new HashMap<>();
      // Every key goes into the map, with null for any key that was never written or has since
      // been removed; after createLoginSession the PASSWORD entry is null.
      user.put(USERNAME, pref.getString(USERNAME, null));
      user.put(PASSWORD, pref.getString(PASSWORD, null));
      user.put(TYPE, pref.getString(TYPE, null));
      user.put(USER_ID, pref.getString(USER_ID, null));
      user.put(LANGUAGE, pref.getString(LANGUAGE, null));
      user.put(FINGERPRINT, pref.getString(FINGERPRINT, null));
      user.put(SETTING_STATUS, pref.getString(SETTING_STATUS, null));
      return user;
    }
    public HashMap<String, String> getSettingDetails() {
        HashMap<String, String> setting = new HashMap<>();
        setting.put(LANGUAGE, pref.getString(LANGUAGE, null));
        setting.put(FINGERPRINT, pref.getString(FINGERPRINT, null));
        setting.put(SETTING_STATUS, pref.getString(SETTING_STATUS, null));
        return setting;
    }

    public void logoutUser() {
        // clear removes every key in the file, including language, fingerprint and setting status,
        // not only the login keys.
        editor.clear();
        editor.commit();
        Intent i = new Intent(_context, SplashActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // NEW_TASK is required to start an activity from a context that is not itself an activity,
        // and CLEAR_TOP closes any activities above an existing SplashActivity in the task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }
}

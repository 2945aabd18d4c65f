package com.jalberen.nitolniloy.NOFieldIssue.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    // Shared preferences file name
    private static final String PREF_NAME = "NitolNiloyoci";

    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_OFFICEID = "officeid";
    public static final String KEY_FullName = "FullName";
    public static final String KEY_UserLabel = "UserLabel";

    public SessionManager(Context context) {
        this._context = context;
        // The file is private, so only this app can read the stored session.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Create login session
     */
    public void createLoginSession(String officeid,String fullName, String userLabel){
        // All four values go into a single commit, so a reader sees either the whole new session
        // or none of it.
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_OFFICEID, officeid);
        editor.putString(KEY_FullName, fullName);
        editor.putString(KEY_UserLabel, userLabel);
        editor.commit();
    }

    /**
     * Check login method wil check user login status
     * If false it will redirect user to login page
     * Else do anything
     */
    public void checkLogin(){
        if(!this.isLoggedIn()){
            Intent i = new Intent(_context, LoginActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);
        }

    }

    public boolean checkLoginStatus(){
        // Check user login status
        // Return true if not logged in
        // Return false if logged in
        return !this.isLoggedIn();
    }

    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails(){
        HashMap<String, String> user = new HashMap<String, String>();
        // office id
        user.put(KEY_OFFICEID, pref.getString(KEY_OFFICEID, null));
        // full name
        user.put(KEY_FullName, pref.getString(KEY_FullName, null));
        // user label
        user.put(KEY_UserLabel, pref.getString(KEY_UserLabel, null));

        // return user
        return user;
    }

    /**
     * Clearing all data from Shared Preferences
     */
    public void logoutUser(){
        // Clearing all data from Shared Preferences
        editor.clear();
        // The clear is committed synchronously before the login screen starts, so isLoggedIn
        // already returns false there.
        editor.commit();

        // After logout redirect user to Loing Activity
        Intent i = new Intent(_context, LoginActivity.class);
        // Closing all the Activities
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Add new Flag to start new Activity
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Staring Login Activity
        _context.startActivity(i);
    }

    /**
     * Quick check for login
     **/
    // Get Login State
    public boolean isLoggedIn(){
        // This is false until createLoginSession runs, and false again after logoutUser clears
        // every key.
        return pref.getBoolean(IS_LOGIN, false);
    }
}

/*
 * Hides the on-screen keyboard for whichever view currently has focus in the given activity; when
 * no view has focus there is no window token to pass, so it only logs.
 */
package com.jalberen.nitolniloy.NOFieldIssue.activity;

import android.app.Activity;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

public class HideKeyboard {
    private static final String TAG = "HideKeyboard";

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } else Log.i(TAG, "hideSoftKeyboard: Keyboard is in a hide mode");

    }
}

/*
 * One test takes SessionManager from no session through login to logout, using a second instance
 * to show that the state lives in SharedPreferences and not in the object. assertOpensLogin
 * removes the next Intent started through the application and checks that it targets LoginActivity
 * with both CLEAR_TOP and NEW_TASK set.
 */
package com.jalberen.nitolniloy.NOFieldIssue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SessionManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    @Test
    public void sessionLifecycle() {
        SessionManager session = new SessionManager(app);
        assertFalse(session.isLoggedIn());
        // checkLoginStatus gives true when there is no session, the opposite of isLoggedIn.
        assertTrue(session.checkLoginStatus());
        // Without a session, checkLogin starts LoginActivity.
        session.checkLogin();
        assertOpensLogin();

        session.createLoginSession("1001", "Rahim Uddin", "Field Officer");
        // Another SessionManager reads the same SharedPreferences.
        SessionManager again = new SessionManager(app);
        assertTrue(again.isLoggedIn());
        assertFalse(again.checkLoginStatus());
        HashMap<String, String> user = again.getUserDetails();
        assertEquals("1001", user.get(SessionManager.KEY_OFFICEID));
        assertEquals("Rahim Uddin", user.get(SessionManager.KEY_FullName));
        assertEquals("Field Officer", user.get(SessionManager.KEY_UserLabel));
        again.checkLogin();
        // With a session saved, checkLogin starts nothing.
        assertNull(shadowApp.getNextStartedActivity());

        again.logoutUser();
        // The first instance sees the logout done through the second one, since both read the same
        // preferences.
        assertFalse(session.isLoggedIn());
        assertNull(session.getUserDetails().get(SessionManager.KEY_FullName));
        assertOpensLogin();
    }

    private void assertOpensLogin() {
        Intent login = shadowApp.getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK;
        // Masking with both flags checks only that they are set, so any other flags on the Intent
        // are allowed.
        assertEquals(flags, login.getFlags() & flags);
    }
}

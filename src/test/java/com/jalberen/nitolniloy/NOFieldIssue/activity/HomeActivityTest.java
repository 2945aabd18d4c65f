/*
 * Robolectric tests of HomeActivity, started with the three extras that LoginActivity passes. The
 * first test checks that the dashboard shows the name and hides its back button, and that
 * btnPendingHistor starts PendingHistory carrying the same extras. The second checks that sign-out
 * empties the saved session, starts LoginActivity and finishes the dashboard. setUp builds a fresh
 * activity before each test, so no state carries over between them.
 */
package com.jalberen.nitolniloy.NOFieldIssue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalberen.nitolniloy.NOFieldIssue.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity activity;

    @Before
    public void setUp() {
        // As LoginActivity starts it.
        Intent intent = new Intent(app, HomeActivity.class)
                .putExtra("FullName", "Rahim Uddin").putExtra("OfficeID", "1001").putExtra("UserLabel", "Field Officer");
        // setup() drives the activity through create, start and resume, so its views exist and
        // their listeners are set before a test clicks them.
        activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void dashboardShowsNameAndOpensFileList() {
        assertEquals("Name: Rahim Uddin", activity.<TextView>findViewById(R.id.txtName).getText().toString());
        assertEquals("Dashboard", activity.<TextView>findViewById(R.id.toolbar_title).getText().toString());
        // The test expects the back button to be hidden on this screen, though the same toolbar
        // views are present.
        assertEquals(View.GONE, activity.findViewById(R.id.btnBack).getVisibility());

        activity.findViewById(R.id.btnPendingHistor).performClick();
        // getNextStartedActivity removes the Intent it returns, so a second call would give the
        // next started activity or null.
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(PendingHistory.class.getName(), list.getComponent().getClassName());
        assertEquals("Rahim Uddin", list.getStringExtra("FullName"));
        assertEquals("1001", list.getStringExtra("OfficeID"));
        assertEquals("Field Officer", list.getStringExtra("UserLabel"));
    }

    @Test
    public void signOutClearsSessionAndOpensLogin() {
        // Saves a session first, so the assertions show that sign-out removed it rather than that
        // it was never there.
        new SessionManager(app).createLoginSession("1001", "Rahim Uddin", "Field Officer");

        activity.findViewById(R.id.btnSignOut).performClick();

        SessionManager session = new SessionManager(app);
        assertFalse(session.isLoggedIn());
        assertNull(session.getUserDetails().get(SessionManager.KEY_OFFICEID));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Finishing means back does not return to the dashboard once the user has signed out.
        assertTrue(activity.isFinishing());
    }
}

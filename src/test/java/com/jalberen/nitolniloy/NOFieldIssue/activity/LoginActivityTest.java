/*
 * Robolectric tests of LoginActivity against a local FieldIssueService that serves data.txt on the
 * port of the app's URL string. Each test gets its own server, stopped in tearDown. The login
 * helper fills both TextInputLayouts, clicks the button and then idles the main looper, so the
 * sign-in result reaches the activity before any assertion runs. The tests cover blank input, a
 * good sign-in that opens HomeActivity and saves a session, a wrong password, and no network.
 */
package com.jalberen.nitolniloy.NOFieldIssue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.material.textfield.TextInputLayout;
import com.jalberen.nitolniloy.NOFieldIssue.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.nio.file.Path;
import java.util.HashMap;

import fieldissue.FieldIssueService;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        // The port is taken from R.string.URL so that the app's requests reach this server;
        // creating the server fails if that port is already bound.
        server = FieldIssueService.start(URI.create(app.getString(R.string.URL)).getPort(),
                Path.of("stubs/service/fieldissue/data.txt"));
        // AsyncTask background work now runs at once on the calling thread, so the request
        // completes inside performClick; the result is still posted to the main looper, which is
        // why login idles it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Started as the launcher that the manifest names.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest names LoginActivity as the launcher before this Intent is
        // used to start it.
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void login(String officeId, String password) {
        activity.<TextInputLayout>findViewById(R.id.text_input_email).getEditText().setText(officeId);
        activity.<TextInputLayout>findViewById(R.id.text_input_password).getEditText().setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        // Runs the work posted to the main thread, such as onPostExecute and toasts, before the
        // helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyFieldsAreRefused() {
        // Whitespace alone counts as empty: " " gives "Enter Employee ID", and "  " as the
        // password gives "Enter Password".
        login(" ", "pass1001");
        assertEquals("Enter Employee ID", ShadowToast.getTextOfLatestToast());
        login("1001", "  ");
        assertEquals("Enter Password", ShadowToast.getTextOfLatestToast());
        // Neither refusal starts another activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signInOpensDashboardAndSavesSession() {
        // The padding is expected to be trimmed, because the service matches the row for office
        // 1002 only on exact text equality of officeid and password.
        login(" 1002 ", " pass1002 ");

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Karim Ahmed", home.getStringExtra("FullName"));
        assertEquals("1002", home.getStringExtra("OfficeID"));
        assertEquals("Senior Field Officer", home.getStringExtra("UserLabel"));
        assertEquals("Not Found", home.getStringExtra("Mobile"));
        // Login finishes itself once HomeActivity has been started.
        assertTrue(activity.isFinishing());

        SessionManager session = new SessionManager(app);
        assertTrue(session.isLoggedIn());
        HashMap<String, String> user = session.getUserDetails();
        assertEquals("1002", user.get(SessionManager.KEY_OFFICEID));
        assertEquals("Karim Ahmed", user.get(SessionManager.KEY_FullName));
        assertEquals("Senior Field Officer", user.get(SessionManager.KEY_UserLabel));
    }

    @Test
    public void wrongPasswordFails() {
        // LoginOCI rows are keyed on officeid and password together, so 1001 with 1002's password
        // matches no row. The reply then carries an empty diffgram, which the app reports as
        // "Login Failed".
        login("1001", "pass1002");
        assertEquals("Login Failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noNetworkIsReported() {
        // With no active network the app is expected to show the no-connection toast and start
        // nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login("1001", "pass1001");
        assertEquals("No Internet connection.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

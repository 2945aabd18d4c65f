/*
 * Signs a user in with an employee ID and password against a SOAP web service. The login button
 * checks that both fields are non-empty and copies them into the officeID and password fields. If
 * a network is connected, it starts a background task that reads those fields, calls the service
 * and parses the returned .NET DataSet. The task writes the user's name, ID, label and mobile into
 * activity fields on the worker thread. onPostExecute then reads them on the main thread to save
 * the session and open HomeActivity with them as extras; any failure shows a toast instead.
 */
package com.jalberen.nitolniloy.NOFieldIssue.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.jalberen.nitolniloy.NOFieldIssue.R;

import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class LoginActivity extends AppCompatActivity {
    private static final String TAG = "LoginActivity";

    private TextInputLayout text_input_email, text_input_password;
    private Button btn_login;
    private String officeID, password;

    private LinearLayout loginContainer;

    SessionManager session;

    /**
     * Written by the login task's doInBackground and read in its onPostExecute; they hold the
     * details of the last row the service returned.
     */
    String sFullName,sFoID,sUserLabel,sMobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Created once here and used by saveLoginSession after a successful login.
        session = new SessionManager(getApplicationContext());
        initWidget();
    }

    private void initWidget() {
        Log.i(TAG, "initWidget: ");
        getSupportActionBar().hide();

        text_input_email = findViewById(R.id.text_input_email);
        text_input_password = findViewById(R.id.text_input_password);

        // Initialize Login Button
        btn_login = findViewById(R.id.btn_login);

        // Handling Login Button Click Event here

        btn_login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {

                //hide keyboard when click on login button
                HideKeyboard.hideSoftKeyboard(LoginActivity.this);

                // Empty checks use the trimmed text, so an ID made only of spaces counts as empty
                // and no request is made.
                if (text_input_email.getEditText().getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(LoginActivity.this, "Enter Employee ID", Toast.LENGTH_SHORT).show();
                }
                else if (text_input_password.getEditText().getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(LoginActivity.this, "Enter Password", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The background task reads these two fields when it builds the request, so
                    // they must be set before fetchLoginData starts it.
                    officeID= text_input_email.getEditText().getText().toString().trim();
                    password= text_input_password.getEditText().getText().toString().trim();

                    fetchLoginData(text_input_email.getEditText().getText().toString().trim(),text_input_password.getEditText().getText().toString().trim());
                }
            }
        });

        loginContainer = findViewById(R.id.loginContainer);
        loginContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //hide keyboard when touch
                if (LoginActivity.this.getCurrentFocus() != null) {
                    HideKeyboard.hideSoftKeyboard(LoginActivity.this);
                }
                // Returning false leaves the touch unconsumed, so the container and its children
                // still handle it after the keyboard is hidden.
                return false;
            }
        });
    }

    private void fetchLoginData(String officeID, String password) {
        Log.i(TAG, "fetchLoginData: ");
        // With no connected network no task starts and only a toast is shown.
        if (isNetworkAvailable()) {
            new getLoginInfoAsynTask().execute();
        } else {
            Toast.makeText(LoginActivity.this, "No Internet connection.", Toast.LENGTH_SHORT).show();
        }
    }


    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // must come before isConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void saveLoginSession(String fOID,String FullName,String UserLabel) {
        session.createLoginSession(fOID,FullName,UserLabel);
    }

    private class getLoginInfoAsynTask extends AsyncTask<Void, Void, String> {

        private String sReturn;
        ProgressDialog Dialog;

        protected void onPreExecute() {
            // The dialog cannot be cancelled, so it blocks further taps on the login button until
            // onPostExecute dismisses it.
            Dialog = new ProgressDialog(LoginActivity.this);
            Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Dialog.setMessage("Sending...");
            Dialog.setCancelable(false);
            Dialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The result is a flag string: "1" when the service returned at least one user row,
            // "0" for every other outcome.
            String result = "0";
            String SOAP_ACTION = getApplicationContext().getResources().getString(R.string.SOAP_ACTION_LoginOCI);

            SoapObject request = new SoapObject(getApplicationContext().getResources().getString(R.string.NAMESPACE),getApplicationContext().getResources().getString(R.string.METHOD_NAME_LoginOCI));
            request.addPropertyIfValue("officeid", officeID);
            request.addPropertyIfValue("password", password);


            // VER11 is SOAP 1.1; dotNet = true writes the request in the form .NET services expect.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            new MarshalBase64().register(envelope); // serialization
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE ht = new HttpTransportSE(getApplicationContext().getResources().getString(R.string.URL));
            try {
                ht.call(SOAP_ACTION, envelope);
                SoapObject response = (SoapObject) envelope.bodyIn;
                // A body with no properties has no result element and is treated as a failed
                // login.
                if (response.getPropertyCount() == 0) {
                    result = "0";
                } else {

                    // The reply is walked as body, then its first property (the method result),
                    // then diffgram, then NewDataSet, whose children are the table rows.
                    SoapObject dataSetResult = (SoapObject) response.getProperty(0);
                    SoapObject diffgram = (SoapObject) dataSetResult.getProperty("diffgram");
                    SoapObject NewDataSet = (SoapObject) diffgram.getProperty("NewDataSet");
                    int NewDataSetCount = NewDataSet.getPropertyCount();

                    // Each row overwrites the same fields, so the last row wins. With zero rows
                    // the result is "0", as no user matched.
                    for (int i = 0; i < NewDataSetCount; i++) {

                        SoapObject Table_data = (SoapObject) NewDataSet.getProperty(i);

                         sFullName = Table_data.getProperty("FullName").toString();
                         sFoID = Table_data.getProperty("EmpID").toString();
                         sUserLabel = Table_data.getProperty("UserLabel").toString();
                         sMobile = Table_data.getProperty("Mobile").toString();
                         // The literal text anyType{} in Mobile is swapped for Not Found before it
                         // is put in the intent.
                         if(sMobile.equalsIgnoreCase("anyType{}")){
                             sMobile="Not Found";
                         }
                    }
                    result = NewDataSetCount > 0 ? "1" : "0";
                }
            } catch (Exception ex) {
                // Any exception, from the network call or from a cast or lookup on an unexpected
                // reply shape, ends as "0", so onPostExecute shows Login Failed rather than the
                // app crashing.
                result = "0";

            }
            return result;
        }

        protected void onPostExecute(String result) {
            Log.i(TAG, "onPostExecute: ");
            // Dismissed before branching so the dialog goes away on both success and failure.
            Dialog.dismiss();
            Dialog = null;

            if (result.equals("1")) {

                // The session is saved before HomeActivity opens, using the ID the service
                // returned rather than the typed one.
                saveLoginSession(sFoID,sFullName,sUserLabel);

                Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                intent.putExtra("FullName", sFullName);
                intent.putExtra("OfficeID", sFoID);
                intent.putExtra("UserLabel", sUserLabel);
                intent.putExtra("Mobile", sMobile);
                // finish() takes the login screen off the back stack, so Back from the dashboard
                // does not return to the login form.
                finish();
                startActivity(intent);

            } else {
                Toast.makeText(LoginActivity.this, "Login Failed", Toast.LENGTH_SHORT).show();
            }

        }
    }
}

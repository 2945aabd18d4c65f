/*
 * Shows the dashboard after login. It reads the user's office ID, full name and label from the
 * launching intent, hides the stock action bar in favour of a layout toolbar with its back button
 * removed, and greets the user by name. The pending-list card passes the same three values on to
 * PendingHistory. The sign-out card calls logoutUser on a new SessionManager, opens LoginActivity
 * and finishes this screen.
 */
package com.jalberen.nitolniloy.NOFieldIssue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.jalberen.nitolniloy.NOFieldIssue.R;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = "HomeActivity";
    private Toolbar toolbarCustome;
    String FullName,OfficeID,UserLabel;

    private CardView btnPendingHistor,btnSignOut,btnCashPayment;
    private TextView txtName;

    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must run before initWidget, which reads FullName to fill the greeting.
        getParams_2();
        setupToolbar();
        initWidget();
    }

    private void getParams_2() {
        Log.i(TAG, "getParams: ");
        Intent intent = getIntent();
        if (intent != null) {
            // These three extras are the ones LoginActivity puts in on success; they are kept in
            // fields so onClick can pass them on to the next screen.
            OfficeID = intent.getExtras().getString("OfficeID");
            FullName = intent.getExtras().getString("FullName");
            UserLabel = intent.getExtras().getString("UserLabel");
        }
    }

    private void setupToolbar() {
        Log.i(TAG, "setupToolbar: ");
        getSupportActionBar().hide();
        toolbarCustome = findViewById(R.id.toolbar);
        LinearLayout btnBack = toolbarCustome.findViewById(R.id.btnBack);
        btnBack.setVisibility(View.GONE);
        TextView txtToolbar = toolbarCustome.findViewById(R.id.toolbar_title);
        txtToolbar.setText("Dashboard");
    }

    private void initWidget() {
        Log.i(TAG, "initWidget: ");
        btnPendingHistor = findViewById(R.id.btnPendingHistor);
        btnSignOut = findViewById(R.id.btnSignOut);

        txtName = findViewById(R.id.txtName);

        // The greeting is set only for a non-empty name; otherwise txtName keeps whatever text the
        // layout gives it.
        if(!FullName.equalsIgnoreCase("")) {
            txtName.setText("Name: " + FullName);
        }
        btnPendingHistor.setOnClickListener(this);
        btnSignOut.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPendingHistor:
                Intent intent = new Intent(HomeActivity.this, PendingHistory.class);

                intent.putExtra("FullName", FullName);
                intent.putExtra("OfficeID", OfficeID);
                intent.putExtra("UserLabel", UserLabel);


                startActivity(intent);
                break;

            case R.id.btnSignOut:
                // SessionManager is only created here, on sign-out, and logoutUser runs before
                // LoginActivity is started.
                session = new SessionManager(getApplicationContext());
                session.logoutUser();
                Intent intent_2 = new Intent(HomeActivity.this, LoginActivity.class);

                intent_2.putExtra("FullName", FullName);
                intent_2.putExtra("OfficeID", OfficeID);
                intent_2.putExtra("UserLabel", UserLabel);

                // finish() takes the dashboard off the back stack, so Back from the login screen
                // does not return to it.
                finish();
                startActivity(intent_2);
                break;

        }
    }
}

/*
 * Shows the "FileNo" and "LogingID" extras of the launching Intent in two text views under a
 * custom toolbar titled "Cash Payment", whose back button finishes the activity. onCreate reads
 * the extras into fields, then sets up the toolbar, and only then fills the views, so the fields
 * are set before initWidget copies them.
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

import com.jalberen.nitolniloy.NOFieldIssue.R;

/**
 * Opened by tapping a row of the pending file list: shows the file number and the login ID that
 * PendingHistoryAdapter sends.
 */
public class CashPaymentActivity extends AppCompatActivity {
    private static final String TAG = "CashPaymentActivity";
    private Toolbar toolbarCustome;
    String FileNo,LogingID;

    private TextView txtFileNo,txtLogingID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_payment);
        // Must run before initWidget, which copies FileNo and LogingID into the views; in the
        // other order the views would get the fields while still null.
        getParams_2();
        setupToolbar();
        initWidget();
    }

    private void getParams_2() {
        Log.i(TAG, "getParams: ");
        Intent intent = getIntent();
        if (intent != null) {
            // A key absent from the extras leaves its field null, and setText then shows empty
            // text.
            FileNo = intent.getExtras().getString("FileNo");
            LogingID = intent.getExtras().getString("LogingID");
        }
    }

    private void setupToolbar() {
        Log.i(TAG, "setupToolbar: ");
        // Hides the activity's own action bar so that the layout's Toolbar takes its place.
        getSupportActionBar().hide();
        toolbarCustome = findViewById(R.id.toolbar);
        LinearLayout btnBack = toolbarCustome.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to the one below it; PendingHistoryTest checks
                // isFinishing after this click.
                finish();
            }
        });

        TextView txtToolbar = toolbarCustome.findViewById(R.id.toolbar_title);
        txtToolbar.setText("Cash Payment");
    }

    private void initWidget() {
        Log.i(TAG, "initWidget: ");
        txtFileNo = findViewById(R.id.txtFileNo);
        txtLogingID = findViewById(R.id.txtLogingID);
        txtFileNo.setText(FileNo);
        txtLogingID.setText(LogingID);
    }
}

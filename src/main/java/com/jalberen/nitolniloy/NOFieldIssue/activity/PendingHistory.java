/*
 * Lists the pending files for one office in a single-column RecyclerView with swipe-to-refresh.
 * The office ID, name and label arrive as intent extras; only the office ID is sent, to a SOAP
 * service whose .NET DataSet reply is turned into PendingListModel rows. Loading runs once after
 * the first layout is posted and again on each swipe, each time only when a network is connected.
 * The adapter shares itemsList with this activity: the background task collects rows in its own
 * list, and onPostExecute, on the main thread, copies them into itemsList and notifies the
 * adapter.
 */
package com.jalberen.nitolniloy.NOFieldIssue.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalberen.nitolniloy.NOFieldIssue.R;
import com.jalberen.nitolniloy.NOFieldIssue.adapter.PendingHistoryAdapter;
import com.jalberen.nitolniloy.NOFieldIssue.model.PendingListModel;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.MarshalBase64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class PendingHistory extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "PendingHistory";

    private PendingHistoryAdapter mAdapter;
    /**
     * The same list object is handed to the adapter, so it is changed in place (clear, addAll) and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<PendingListModel> itemsList;
    private ProgressBar progressBar;
    private TextView txtNoDataFound;

    private Toolbar toolbarCustome;
    private Button button;
    public LinearLayout lindcinfo;

    RecyclerView recyclerView;
    String FullName,OfficeID,UserLabel;

    private List<PendingListModel> PendingListModel;

    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_history);

        // getParams_2 must run before initWidget, because the load that initWidget posts sends
        // OfficeID.
        getParams_2();
        setupToolbar();
        initWidget();
    }

    private void getParams_2() {
        Log.i(TAG, "getParams: ");
        Intent intent = getIntent();
        if (intent != null) {
            OfficeID = intent.getExtras().getString("OfficeID");
            FullName = intent.getExtras().getString("FullName");
            UserLabel = intent.getExtras().getString("UserLabel");
        }
    }

    private void initWidget() {
        Log.i(TAG, "initWidget: ");
        recyclerView = findViewById(R.id.recycler_view);

        itemsList = new ArrayList<>();

        mAdapter = new PendingHistoryAdapter(this, itemsList);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));

        swipeRefreshLayout.setOnRefreshListener(this);

        progressBar = findViewById(R.id.progressBar);

        progressBar.setVisibility(View.GONE);

        txtNoDataFound = findViewById(R.id.txtNoDataFound);

        txtNoDataFound.setVisibility(View.GONE);

        // A grid with a span count of 1 puts one item per row, giving a vertical list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);

        recyclerView.setLayoutManager(mLayoutManager);

        // With one column and 0dp spacing, every offset this decoration sets is zero.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(0), true));

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(mAdapter);

        recyclerView.setNestedScrollingEnabled(false);

        // post defers the first load until the view is attached and the current main-thread work
        // has run.
        swipeRefreshLayout.post(
                new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "run: fetchAllNotificationData");

                        if (isNetworkAvailable()) {
                            swipeRefreshLayout.setRefreshing(true);
                            fetchAllPendingListData();
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    private  void fetchAllPendingListData() {
        Log.i(TAG, "fetchAllPendingListData: ");
        new GetPendingListAsynTask().execute();
    }

    private void setupToolbar() {
        Log.i(TAG, "setupToolbar: ");
        getSupportActionBar().hide();
        toolbarCustome = findViewById(R.id.toolbar);
        LinearLayout btnBack = toolbarCustome.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });

        TextView txtToolbar = toolbarCustome.findViewById(R.id.toolbar_title);
        txtToolbar.setText("File List Dashboard");

    }

    @Override
    public void onRefresh() {
        if (isNetworkAvailable()) {
            // Old rows are cleared and the adapter told before the reload, so the list is empty
            // while loading; if that load fails it stays empty.
            itemsList.clear();
            mAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(true);
            fetchAllPendingListData();
        } else {
            // No task starts offline, so the indicator that the swipe turned on must be stopped
            // here.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        // Converts dp to pixels for the screen density and rounds: 0dp is always 0px, and 8dp at a
        // density of 2.0 is 16px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * spanCount is the number of columns, spacing the gap in pixels, and includeEdge whether
         * the outer edges also get a full gap.
         */
        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view); // item position
            // Items fill columns left to right, so the column is the position modulo spanCount;
            // position 4 with 3 columns is column 1.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Each item's left and right shares add up to less than spacing, so every gap
                // between items and both outer edges equal spacing. With spanCount 3 and spacing
                // 30, column 0 gets left 30 and right 10, column 1 gets 20 and 20, and column 2
                // gets 10 and 30. Multiplying before the integer division keeps rounding small.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets a top gap while every item gets a bottom gap, so rows
                // are separated by exactly one spacing.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides get 0 while inner gaps still equal spacing: with 3
                // columns and spacing 30, column 0 gets left 0 and right 20, column 1 gets 10 and
                // 10, and column 2 gets 20 and 0.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                // Here the gap goes on top of every row but the first, and no bottom offset is
                // set.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Runs the SOAP call off the main thread into rows. onPostExecute always stops the spinner and
     * redraws; only a "1" result puts rows in the adapter's list.
     */
    private class GetPendingListAsynTask extends AsyncTask<Void, Void, String> {

        private String sReturn;
        ProgressDialog Dialog;
        /**
         * Filled on the worker thread and only read in onPostExecute; each task instance starts
         * with its own empty list, so a reload never adds to an earlier one.
         */
        private List<PendingListModel> rows = new ArrayList<>();

        protected void onPreExecute() {
        }


        @Override
        protected String doInBackground(Void... voids) {
            String result = "0";
            String SOAP_ACTION = getApplicationContext().getResources().getString(R.string.SOAP_ACTION_EOFileList);

            SoapObject request = new SoapObject(getApplicationContext().getResources().getString(R.string.NAMESPACE), getApplicationContext().getResources().getString(R.string.METHOD_NAME_EOFileList));
            // Only OfficeID is sent; it comes from the intent extras read in getParams_2.
            request.addPropertyIfValue("officeid", OfficeID);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            new MarshalBase64().register(envelope); // serialization
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE ht = new HttpTransportSE(getApplicationContext().getResources().getString(R.string.URL));
            try {
                ht.call(SOAP_ACTION, envelope);
                SoapObject response = (SoapObject) envelope.bodyIn;
                if (response.getPropertyCount() == 0) {
                    result = "0";
                } else {

                    // The reply is walked as in the login call: the method result, its diffgram,
                    // then NewDataSet, whose children are the rows in order.
                    SoapObject dataSetResult = (SoapObject) response.getProperty(0);
                    SoapObject diffgram = (SoapObject) dataSetResult.getProperty("diffgram");
                    SoapObject NewDataSet = (SoapObject) diffgram.getProperty("NewDataSet");
                    int NewDataSetCount = NewDataSet.getPropertyCount();
                    for (int i = 0; i < NewDataSetCount; i++) {
                        SoapObject Table_data = (SoapObject) NewDataSet.getProperty(i);

                        String PartyName = Table_data.getProperty("PartyName").toString();
                        String Category = Table_data.getProperty("Category").toString();
                        String RefFileNo = Table_data.getProperty("CommEntryDate").toString();
                        String FileNo = Table_data.getProperty("FileNo").toString();
                        String EntryDate = Table_data.getProperty("CommEntryDate").toString();
                        String CompDate = Table_data.getProperty("CompareDate").toString();
                        // 1-based serial shown for each item: row index 0 becomes "1".
                        // The slip-number argument is always the fixed text "SlipNo".
                        rows.add(new PendingListModel(String.valueOf(i + 1), FileNo,PartyName,Category, "SlipNo", RefFileNo, EntryDate,OfficeID,CompDate));
                    }
                    // Set to "1" even when NewDataSet has zero rows, in which case the shared list
                    // is emptied.
                    result = "1";

                }
            } catch (Exception ex) {
                // Any exception, including a cast or missing property in an unexpected reply,
                // gives "0" and leaves itemsList untouched.
                result = "0";
            }
            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            swipeRefreshLayout.setRefreshing(false);
            if (result.equals("1")) {
                // Clear then addAll replaces the shared list's contents in place, so the adapter
                // keeps its reference and the list holds exactly this load's rows.
                itemsList.clear();
                itemsList.addAll(rows);
            }
            // Notified on both outcomes, so after a failed refresh the list that onRefresh cleared
            // is redrawn as empty.
            mAdapter.notifyDataSetChanged();

        }
    }

}

/*
 * Robolectric tests of PendingHistory, started with the extras HomeActivity passes, against a
 * local FieldIssueService whose EOFileList rows are keyed on officeid. setUp idles the main looper
 * after setup so the list reply is delivered and the RecyclerView is bound; text and tint then
 * read views from a bound row. One test checks the three rows, their tint, a refresh started
 * before a scroll, and back; the other checks that tapping a row opens CashPaymentActivity with
 * that row's file number and the office ID.
 */
package com.jalberen.nitolniloy.NOFieldIssue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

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

import java.net.URI;
import java.nio.file.Path;

import fieldissue.FieldIssueService;

@RunWith(RobolectricTestRunner.class)
public class PendingHistoryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private PendingHistory activity;
    private RecyclerView recyclerView;

    @Before
    public void setUp() throws Exception {
        server = FieldIssueService.start(URI.create(app.getString(R.string.URL)).getPort(),
                Path.of("stubs/service/fieldissue/data.txt"));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // As HomeActivity starts it.
        Intent intent = new Intent(app, PendingHistory.class)
                .putExtra("FullName", "Rahim Uddin").putExtra("OfficeID", "1001").putExtra("UserLabel", "Field Officer");
        activity = Robolectric.buildActivity(PendingHistory.class, intent).setup().get();
        // The reply is delivered through the main looper; without this idle the adapter would
        // still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        recyclerView = activity.findViewById(R.id.recycler_view);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String text(int position, int id) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // text and tint only work for rows currently on screen.
        return ((TextView) recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private int tint(int position) {
        View row = recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linPendingHistory);
        // Gives the background tint colour set on the row's container.
        return ViewCompat.getBackgroundTintList(row).getDefaultColor();
    }

    @Test
    public void listsOfficeFilesAndRefreshes() {
        // EOFileList returns only the rows whose officeid equals the request's, which for "1001"
        // is three.
        assertEquals(3, recyclerView.getAdapter().getItemCount());
        assertEquals("File List Dashboard", activity.<TextView>findViewById(R.id.toolbar_title).getText().toString());
        // The app's own mapping: serial, FileNo, PartyName, Category, CommEntryDate, CompareDate.
        assertEquals("1", text(0, R.id.txtSL));
        assertEquals("F-1001-01", text(0, R.id.txtCashRcvID));
        assertEquals("Nitol Motors", text(0, R.id.txtFileNo));
        assertEquals("Registration", text(0, R.id.txtAmount));
        assertEquals("05/11/2026", text(0, R.id.txtIsSettle));
        assertEquals("Yes", text(0, R.id.txtCompareDate));
        // The serial number is the position plus one, so row 1 shows "2".
        assertEquals("2", text(1, R.id.txtSL));
        // The test expects row 0 to be tinted white and row 1 with the dark theme colour.
        assertEquals(app.getColor(R.color.colorWhite), tint(0));
        assertEquals(app.getColor(R.color.colorThemedark), tint(1));

        // A list taller than the screen, then a scroll before the reply reaches the main thread.
        recyclerView.getLayoutParams().height = recyclerView.getChildAt(0).getHeight();
        // Together with the idle below, this applies the new height; with the view as tall as one
        // row, three rows overflow it and it can scroll.
        recyclerView.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        // Refreshing is expected to empty the adapter at once; the new rows wait on the main
        // looper until the next idle.
        activity.onRefresh();
        assertEquals(0, recyclerView.getAdapter().getItemCount());
        // Scrolls while the list is empty and before the reply is delivered; after the idle the
        // same three rows must be back.
        recyclerView.scrollBy(0, recyclerView.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, recyclerView.getAdapter().getItemCount());
        // Row 1 shows the same file number as before the refresh.
        assertEquals("F-1001-02", text(1, R.id.txtCashRcvID));

        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowOpensCashPayment() {
        // Clicks the container of row 1, the view that carries the click listener.
        recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linPendingHistory).performClick();
        Intent file = shadowOf(activity).getNextStartedActivity();
        assertEquals(CashPaymentActivity.class.getName(), file.getComponent().getClassName());
        assertEquals("F-1001-02", file.getStringExtra("FileNo"));
        // LogingID is the OfficeID extra PendingHistory received, not a column of the row.
        assertEquals("1001", file.getStringExtra("LogingID"));

        // Starts CashPaymentActivity from the Intent that was actually sent, so the receiving side
        // is tested with the real extras.
        CashPaymentActivity cashPayment = Robolectric.buildActivity(CashPaymentActivity.class, file).setup().get();
        assertEquals("Cash Payment", cashPayment.<TextView>findViewById(R.id.toolbar_title).getText().toString());
        assertEquals("F-1001-02", cashPayment.<TextView>findViewById(R.id.txtFileNo).getText().toString());
        assertEquals("1001", cashPayment.<TextView>findViewById(R.id.txtLogingID).getText().toString());
        cashPayment.findViewById(R.id.btnBack).performClick();
        assertTrue(cashPayment.isFinishing());
    }
}

/*
 * Robolectric test of FieldVoiceAdapter used as a Spinner's adapter. It checks that the closed
 * view and the drop-down row both show the item's fvCategory, and that a convertView passed in is
 * reused. model builds an item with only a category set, and category reads that text back from a
 * row.
 */
package com.jalberen.nitolniloy.NOFieldIssue.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalberen.nitolniloy.NOFieldIssue.R;
import com.jalberen.nitolniloy.NOFieldIssue.model.FieldVoiceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FieldVoiceAdapterTest {

    private static FieldVoiceModel model(String category) {
        FieldVoiceModel model = new FieldVoiceModel();
        model.setFvCategory(category);
        return model;
    }

    private static String category(View row) {
        return ((TextView) row.findViewById(R.id.fvCategory)).getText().toString();
    }

    @Test
    public void rowsShowCategories() {
        // A bare Activity supplies a themed Context to inflate rows in, so no screen of the app is
        // needed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<FieldVoiceModel> items = new ArrayList<>();
        items.add(model("Registration"));
        items.add(model("Insurance"));
        Spinner spinner = new Spinner(activity);
        FieldVoiceAdapter adapter = new FieldVoiceAdapter(activity, items);
        spinner.setAdapter(adapter);

        // A null convertView makes the adapter inflate a new row for position 1.
        View row = adapter.getView(1, null, spinner);
        assertEquals("Insurance", category(row));
        assertEquals("Registration", category(adapter.getDropDownView(0, null, spinner)));
        // A recycled row is reused with the new item's category.
        assertSame(row, adapter.getView(0, row, spinner));
        // The reused row now shows position 0's category, so binding replaces the old text instead
        // of keeping it.
        assertEquals("Registration", category(row));
    }
}

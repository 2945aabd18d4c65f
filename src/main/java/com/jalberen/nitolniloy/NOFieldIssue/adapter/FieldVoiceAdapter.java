/*
 * Shows FieldVoiceModel entries in a spinner, giving each one a row from fv_spinner_row whose
 * fvCategory text is the item's category. The closed spinner and its drop-down list both go
 * through initView, so they look the same.
 */
package com.jalberen.nitolniloy.NOFieldIssue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalberen.nitolniloy.NOFieldIssue.R;
import com.jalberen.nitolniloy.NOFieldIssue.model.FieldVoiceModel;

import java.util.ArrayList;

public class FieldVoiceAdapter extends ArrayAdapter<FieldVoiceModel> {

    public FieldVoiceAdapter(Context context, ArrayList<FieldVoiceModel> itemList) {
        // Resource id 0 is passed because this class inflates its own row layout instead of
        // letting ArrayAdapter do it.
        super(context, 0, itemList);
    }

    @Override
    @NonNull
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        return initView(position, convertView, parent);
    }

    private View initView(int position, View convertView, ViewGroup parent) {
        // A layout is inflated only when convertView is null, and recycled rows are reused. If
        // getItem returns null, the reused row keeps its old text.
        if ( convertView == null ) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.fv_spinner_row, parent, false);
        }
        TextView textViewCategory = convertView.findViewById(R.id.fvCategory);
        FieldVoiceModel currentItem = getItem(position);
        if ( currentItem != null ){
            textViewCategory.setText(currentItem.getFvCategory());
        }
        return convertView;
    }
}

/*
 * Binds a list of PendingListModel records to RecyclerView rows built from
 * layout_pendinglist_item. Each row gets six text fields and a background tint chosen by its
 * Compare value. Tapping a row opens CashPaymentActivity with that row's cash receive id and login
 * id. The adapter keeps the list it was given, so changes to that list appear only after the owner
 * notifies the adapter.
 */
package com.jalberen.nitolniloy.NOFieldIssue.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalberen.nitolniloy.NOFieldIssue.R;
import com.jalberen.nitolniloy.NOFieldIssue.activity.CashPaymentActivity;
import com.jalberen.nitolniloy.NOFieldIssue.model.PendingListModel;

import java.util.List;

public class PendingHistoryAdapter extends RecyclerView.Adapter<PendingHistoryAdapter.MyViewHolder> {

        private Context context;
        private List<PendingListModel> pendingListModels;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtSL,txtCashRcvID,txtCompare,txtFileNo,txtAmount,txtIsSettle;
            LinearLayout linDivider,linPendingHistory,linfileinfo;
            /**
             * Each view is looked up once per holder, so binding a recycled row needs no further
             * findViewById calls.
             */
            public MyViewHolder(View view) {
                super(view);
                txtSL=view.findViewById(R.id.txtSL);
                txtCashRcvID=view.findViewById(R.id.txtCashRcvID);
                txtCompare=view.findViewById(R.id.txtCompareDate);

                txtFileNo=view.findViewById(R.id.txtFileNo);
                txtAmount=view.findViewById(R.id.txtAmount);
                txtIsSettle = view.findViewById(R.id.txtIsSettle);
                linDivider = view.findViewById(R.id.linDivider);
                linPendingHistory = view.findViewById(R.id.linPendingHistory);
                linfileinfo=view.findViewById(R.id.linfileinfo);
            }
        }

        public PendingHistoryAdapter(Context context, List<PendingListModel> pendingListModels) {
            this.context = context;
            this.pendingListModels = pendingListModels;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_pendinglist_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // The model is final so that the click listener below captures the record bound at
            // this position.
            final PendingListModel model = pendingListModels.get(position);

            holder.txtSL.setText(model.getSL());
            holder.txtCashRcvID.setText(model.getCashRcvId());
            holder.txtFileNo.setText(model.getFileNo());
            holder.txtAmount.setText(model.getCashAmt());
            holder.txtIsSettle.setText(model.getIsSettle());
            holder.txtCompare.setText(model.getCompare());
            // Compare must be non-null here. The match is exact and case-sensitive, so only "No"
            // gets the dark theme tint, and any other value, such as "no" or "Yes", gets white.
            if (model.getCompare().equals("No")){
                int color = context.getResources().getColor(R.color.colorThemedark);
                ViewCompat.setBackgroundTintList(holder.linPendingHistory, ColorStateList.valueOf(color));
            }else {
                // The white branch is needed because holders are recycled: without it, a row once
                // tinted dark would keep that tint when it is rebound to a different record.
                int color = context.getResources().getColor(R.color.colorWhite);
                ViewCompat.setBackgroundTintList(holder.linPendingHistory, ColorStateList.valueOf(color));
            }


            // A new listener is set on each bind and replaces the one from the row's previous use.
            holder.linPendingHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent intent=new Intent(context.getApplicationContext(),CashPaymentActivity.class);
                        Bundle bundle=new Bundle();
                        // CashPaymentActivity receives the cash receive id under the key "FileNo",
                        // not the file number, and the login id under "LogingID". It must read
                        // these exact keys.
                        bundle.putString("FileNo",model.getCashRcvId());
                        bundle.putString("LogingID",model.getLogingID());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // The row count follows the list size directly, so an empty list shows no rows.
            return pendingListModels.size();
        }
}

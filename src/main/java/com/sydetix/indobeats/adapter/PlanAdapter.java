/*
 * Shows subscription packages as clickable cards in a RecyclerView, each built from
 * row_plan_adapter and filled from one ResponseSubscriptionPackageModel. A tap on the card or on
 * either of its text views goes to the ItemClickListener given through setListener, together with
 * the row's adapter position. notify swaps the package list's contents in place and redraws every
 * row.
 */
package com.sydetix.indobeats.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydetix.indobeats.R;
import com.sydetix.indobeats.interfacee.ItemClickListener;

import java.util.ArrayList;

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.ViewHolder> {
    public ItemClickListener listener;
    public ArrayList<String> list;
    public LayoutInflater inflater;
    /**
     * This is the list the adapter was built with; notify refills this same object rather than
     * replacing it.
     */
    public ArrayList<ResponseSubscriptionPackageModel> model;
    public Context context;

    public PlanAdapter(Context context, ArrayList<ResponseSubscriptionPackageModel> model) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.model = model;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_plan_adapter, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.txtPaymentAmount.setText(model.get(position).getPriceInfo());
        // The amount view gets the price text as is, and the plan name is prefixed with two
        // spaces.
        holder.txtPlan.setText("  "+model.get(position).getPackageName());
        Log.e("plan details", model.get(position).getPriceInfo()+" "+model.get(position).getPackageName());
    }

    @Override
    public int getItemCount() {
        return model.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CardView crdRoot;
        public TextView txtPlan, txtPaymentAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            crdRoot = itemView.findViewById(R.id.crd_root);
            txtPlan = itemView.findViewById(R.id.txtPaymentPlan);
            txtPaymentAmount = itemView.findViewById(R.id.txtPaymentAmount);
            crdRoot.setOnClickListener(this);
            txtPlan.setOnClickListener(this);
            txtPaymentAmount.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // All three registered views forward the click, so a tap anywhere on the card reports
            // the same position. setListener must run before the first tap.
            if (v.getId() == R.id.crd_root || v.getId() == R.id.txtPaymentPlan || v.getId() == R.id.txtPaymentAmount)
                listener.onClick(v, getAdapterPosition());

        }
    }

    public void notify(ArrayList<ResponseSubscriptionPackageModel> list) {
        // Clearing and then adding keeps the caller's reference to the list valid.
        // notifyDataSetChanged rebinds every row because no per-item changes are computed.
        model.clear();
        model.addAll(list);
        notifyDataSetChanged();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}

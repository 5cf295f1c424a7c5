/*
 * Shows a list of strings as RecyclerView rows with one TextView each. onCreateViewHolder inflates
 * the row layout, ViewHolder finds the text view once, and onBindViewHolder cleans each entry
 * before showing it.
 */
package com.sydetix.indobeats.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydetix.indobeats.R;

import java.util.ArrayList;

public class BenefitsAdapter extends RecyclerView.Adapter<BenefitsAdapter.ViewHolder> {

    public Context context;
    public LayoutInflater inflater;
    public ArrayList<String> list;


    public BenefitsAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }



    @Override
    public int getItemCount() {
        // The list must be non-null, and its size sets how many rows are bound.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtPlan;

        public ViewHolder(View itemView) {
            super(itemView);
            txtPlan = (TextView) itemView.findViewById(R.id.txtBenefit);

        }
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String planName = list.get(position);


        // replaceAll takes a regular expression, and "-" matches a literal hyphen anywhere in the
        // string, so "- Ad free -" becomes " Ad free " and the trim below gives "Ad free".
        planName = planName.replaceAll("-", "");


        holder.txtPlan.setText(planName.trim());

        // The raw entry with its hyphens is what gets logged, at error level.
        Log.e("plan details", "" + list.get(position));

    }

    @Override
    public BenefitsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the returned view itself.
        View view = inflater.inflate(R.layout.row_benefits_layyout, parent, false);
        return new BenefitsAdapter.ViewHolder(view);
    }
}

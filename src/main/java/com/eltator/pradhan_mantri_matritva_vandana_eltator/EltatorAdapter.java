/*
 * Binds a list of Datum records to rows that show the name, date and sector, and passes a tapped
 * row's name, image, reference and detail strings to a DetailsClick callback. setFilter can
 * replace the list with a filtered copy, and then every row is rebound.
 */
package com.eltator.pradhan_mantri_matritva_vandana_eltator;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.pradhan_mantri_matritva_vandana_eltator.Data.Datum;

import java.util.ArrayList;

public class EltatorAdapter extends RecyclerView.Adapter<EltatorAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list itself, not a copy. setFilter swaps in a new list,
     * and getItemCount and onBindViewHolder read whichever one is current.
     */
    private ArrayList<Datum> dataList = new ArrayList<>();
    private DetailsClick click;
    Context context;

    public EltatorAdapter(Context context, ArrayList<Datum> data, DetailsClick click) {
        this.dataList =data;
        this.click = click;
        this.context = context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eltator, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.eltator.setText(dataList.get(position).getEltator());
        holder.date.setText(dataList.get(position).getDate());
        holder.sector.setText(dataList.get(position).getSector());
        Log.d("data",dataList.get(position).getDate());
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The argument order must match DetailsClick: eltator, image, reference, detail.
                click.onClick(dataList.get(position).getEltator(),dataList.get(position).getImage(),dataList.get(position).getRef(),dataList.get(position).getDetail());
                Log.d("data>>--",dataList.get(position).getEltator());
            }
        });

    }


    @Override
    public int getItemCount() {
        Log.d("item>>--", String.valueOf(dataList.size()));
        return dataList.size();
    }

    /**
     * The hosting screen implements this interface. In MainActivity it receives the four strings
     * and opens the detail screen.
     */
    public interface DetailsClick{
        void onClick(String eltator,String image,String reference,String detail);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView eltator;
        public TextView date;
        public TextView sector;
       LinearLayout linearLayout;

        public ViewHolder(View view) {
            super(view);
            eltator = view.findViewById(R.id.eltator);
            date = view.findViewById(R.id.date);
            sector = view.findViewById(R.id.sector);
            linearLayout = view.findViewById(R.id.liner_layout);

        }
    }

    /**
     * Copies newlist into a fresh list, so later changes to the caller's list do not alter the
     * rows. It then tells the RecyclerView to rebind everything. An empty newlist leaves no rows.
     */
    public void setFilter(ArrayList<Datum> newlist){
        dataList=new ArrayList<>();
        dataList.addAll(newlist);
        notifyDataSetChanged();
    }


}

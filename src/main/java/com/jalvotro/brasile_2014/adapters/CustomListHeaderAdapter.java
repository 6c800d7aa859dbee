/*
 * Shows a list of strings in a list view, each string in the first text of a five-text row layout,
 * with the other four texts hidden when hide_details is set. The same list is handed to
 * ArrayAdapter and kept in headers, so items appended through add are seen by getCount, getItem
 * and getView. Rows are recycled: a new row stores its holder as the view tag, and reused rows
 * read it back.
 */
package com.jalvotro.brasile_2014.adapters;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvotro.brasile_2014.R;

import java.util.List;

import unnamed.FiveTextHolder;

public class CustomListHeaderAdapter extends ArrayAdapter<String> {

    private List<String> headers;
    private LayoutInflater inflater;
    private boolean hide_details;

    public CustomListHeaderAdapter(Context context, int rowLayout, List<String> items, boolean hide_details) {
        super(context, rowLayout, items);
        inflater=LayoutInflater.from(context);
        headers = items;
        this.hide_details = hide_details;
    }

    @Override
    public int getCount() {
        // A null list reports 0 rows, and getItem then returns null.
        if( headers != null )
            return headers.size();
        return 0;
    }

    @Override
    public String getItem(int position) {
        if( headers != null )
            return headers.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public void add(String object) {

        // Duplicates are not added, so the shown list stays unique; super.add appends to headers,
        // the list the base adapter shares.
        if( !headers.contains(object) ) {
            // contains compares with equals, so matching is exact: "Group A" added twice is kept
            // once, while "group A" counts as new.
            super.add(object);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {

        try {
            FiveTextHolder holder = null;
            if(row==null) {
                try {
                    row=inflater.inflate(R.layout.listviewitem,parent,false);



                    holder = new FiveTextHolder();
                    holder.firstText = (TextView)row.findViewById(R.id.firstTextView);
                    holder.secondText = (TextView)row.findViewById(R.id.secondTextView);
                    holder.thirdText = (TextView)row.findViewById(R.id.thirdTextView);
                    holder.fourthText = (TextView)row.findViewById(R.id.fourthTextView);
                    holder.fifthText = (TextView)row.findViewById(R.id.fifthTextView);

                    // Visibility is set only when a row is inflated, and recycled rows keep it;
                    // this holds because the flag is fixed for each adapter.
                    if( hide_details ) {
                        holder.secondText.setVisibility(View.GONE);
                        holder.thirdText.setVisibility(View.GONE);
                        holder.fourthText.setVisibility(View.GONE);
                        holder.fifthText.setVisibility(View.GONE);
                    }



                    row.setTag(holder);
                } catch (InflateException e) {
                    return row;
                } catch (Exception ex) {
                    return row;
                }
            }
            else {
                holder=(FiveTextHolder)row.getTag();
            }

            try {
                // Only the first text is bound for each position. A position past the end of
                // headers throws here, and the row is returned with its previous text.
                String header=headers.get(position);
                holder.firstText.setText(header);
            } catch (InflateException e) {
                return row;
            } catch (Exception ex) {
                return row;
            }

        } catch (InflateException e) {
            return row;
        } catch (Exception ex) {
            return row;
        }

        return row;
    }
}

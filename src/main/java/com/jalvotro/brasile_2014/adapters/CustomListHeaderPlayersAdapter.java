/*
 * Lists strings, one per row, in the single text of the listviewitemplayers layout. The items list
 * is shared with ArrayAdapter and kept in headers, so strings appended through add appear in
 * getCount and getView; add skips strings already present by equals. Rows are recycled through a
 * OneTextHolder, which is stored as the view tag when a row is first inflated.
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

import unnamed.OneTextHolder;

public class CustomListHeaderPlayersAdapter extends ArrayAdapter<String> {

    private List<String> headers;
    private LayoutInflater inflater;

    public CustomListHeaderPlayersAdapter(Context context, int rowLayout, List<String> items) {
        super(context, rowLayout, items);
        inflater=LayoutInflater.from(context);
        headers = items;
    }

    @Override
    public int getCount() {
        // Without a list the adapter reports no rows, and getItem returns null.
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

        // Duplicates are not added, so each name appears once; super.add appends to headers, the
        // list the base adapter shares.
        if( !headers.contains(object) ) {
            // Example: adding "Neymar" to ["Neymar"] changes nothing, so no change notification is
            // sent.
            super.add(object);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {

        try {
            OneTextHolder holder = null;
            if(row==null) {
                try {
                    row=inflater.inflate(R.layout.listviewitemplayers,parent,false);

                    holder = new OneTextHolder();
                    holder.text = (TextView)row.findViewById(R.id.firstTextView);

                    row.setTag(holder);
                } catch (InflateException e) {
                    return row;
                } catch (Exception ex) {
                    return row;
                }
            }
            else {
                // A recycled row already carries the holder set when it was inflated, so the
                // lookups by id are not repeated.
                holder=(OneTextHolder)row.getTag();
            }

            try {
                // Any failure while binding, such as a position beyond the list, returns the row
                // unchanged.
                String header=headers.get(position);
                holder.text.setText(header);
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

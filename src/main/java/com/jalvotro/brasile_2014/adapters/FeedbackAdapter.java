/*
 * Renders a list of FeedbackObject items, each row showing the item's description centred in a
 * text view and an icon picked from its type. Rows follow the holder pattern: a FeedbackItemHolder
 * is created and stored as the tag when a row is inflated, and reused rows read it back. Any
 * exception during inflation or binding is written to the Trace passed in, at error level with the
 * class name as tag, and the row is returned as it stands.
 */
package com.jalvotro.brasile_2014.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.objects.FeedbackObject;
import com.jalvotro.brasile_2014.util.Trace;

import java.util.ArrayList;

import unnamed.FeedbackItemHolder;

public class FeedbackAdapter extends ArrayAdapter<FeedbackObject> {

    private static final String TAG = FeedbackAdapter.class.getSimpleName();

    /**
     * This is the same list given to ArrayAdapter, and getCount, getItem and getView read it
     * directly.
     */
    private ArrayList<FeedbackObject> items;
    private LayoutInflater inflater;
    /**
     * Overwritten on every getView call with the item for that position; it carries no meaning
     * between calls.
     */
    private FeedbackObject one_item;
    private Trace trace;
    /**
     * Kept to load the icon drawables from the app's resources.
     */
    private Context context;

    public FeedbackAdapter(Context context, int rowLayout, ArrayList<FeedbackObject> items, Trace trace) {
        super(context, rowLayout, items);
        inflater=LayoutInflater.from(context);
        this.items = items;
        this.trace = trace;
        this.context = context;
    }

    @Override
    public int getCount() {
        if( items != null )
            return items.size();
        return 0;
    }

    @Override
    public FeedbackObject getItem(int position) {
        if( items != null )
            return items.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {

        try {
            FeedbackItemHolder holder = null;
            if (row == null) {
                try {
                    row = inflater.inflate(R.layout.feedback_list_item, parent, false);

                    holder = new FeedbackItemHolder(this);

                    holder.nameText = (TextView) row.findViewById(R.id.feedIt_textView);
                    // Gravity is set once at inflation, and recycled rows keep it.
                    holder.nameText.setGravity(Gravity.CENTER);
                    holder.iconView = (ImageView) row.findViewById(R.id.feedIt_icon);

                    row.setTag(holder);
                } catch (InflateException e) {
                    trace.WriteTrace(Trace.TRACE_ERROR,TAG,"FeedbackAdapter getView failed:",e);
                    return row;
                } catch (Exception ex) {
                    trace.WriteTrace(Trace.TRACE_ERROR,TAG,"FeedbackAdapter getView failed:",ex);
                    return row;
                }
            } else {
                holder = (FeedbackItemHolder) row.getTag();
            }

            try {
                one_item = items.get(position);

                // A null entry skips binding, so a recycled row keeps the text and icon it showed
                // before.
                if (one_item != null) {
                    holder.nameText.setText(one_item.getDescr());

                    // only these item types carry an icon
                    switch (one_item.getiType()) {
                        // Types 1, 3 and 4 each map to one fixed drawable id. For example, an item
                        // of type 2 falls to default and shows no icon.
                        case 1:
                            holder.iconView.setImageDrawable(context.getResources().getDrawable(2130837731));
                            break;
                        case 3:
                            holder.iconView.setImageDrawable(context.getResources().getDrawable(2130837647));
                            break;
                        case 4:
                            holder.iconView.setImageDrawable(context.getResources().getDrawable(2130837701));
                            break;
                        // Clearing the icon matters because a recycled row may still hold the icon
                        // of an earlier type 1, 3 or 4 item.
                        default:
                            holder.iconView.setImageDrawable(null);
                    }
                }
            } catch (InflateException e) {
                trace.WriteTrace(Trace.TRACE_ERROR,TAG,"FeedbackAdapter getView failed:",e);
                return row;
            } catch (Exception ex) {
                trace.WriteTrace(Trace.TRACE_ERROR,TAG,"FeedbackAdapter getView failed:",ex);
                return row;
            }
        } catch (InflateException e) {
            trace.WriteTrace(Trace.TRACE_ERROR,TAG,"FeedbackAdapter getView failed:",e);
            return row;
        } catch (Exception ex) {
            trace.WriteTrace(Trace.TRACE_ERROR,TAG,"FeedbackAdapter getView failed:",ex);
            return row;
        }

        return row;
    }
}

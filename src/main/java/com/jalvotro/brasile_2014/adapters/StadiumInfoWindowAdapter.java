package com.jalvotro.brasile_2014.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.util.Trace;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.model.Marker;

/**
 * Class used to draw the info window of a stadium marker on the map
 */
public class StadiumInfoWindowAdapter implements InfoWindowAdapter 
{
	private View infoView;
	private Trace trace;
	private LayoutInflater inflater;
	private static final String logTag = StadiumInfoWindowAdapter.class.getSimpleName();
	
	public StadiumInfoWindowAdapter(Context ctx, Trace trace) 
	{
		try
		{
			this.trace = trace;
			inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			infoView = inflater.inflate(R.layout.fragment_gmap_v2_stadium_info, null);
		}
		catch(Exception ex)
		{
		    trace.WriteTrace(Trace.TRACE_ERROR, logTag, "CustomInfoWindowAdapter exception:" , ex);	    
		}
	}

    @Override
    public View getInfoContents(Marker m) 
    {
    	// The single view inflated in the constructor is reused for every marker, so each field
    	// must be reset on every call or the previous marker's text would remain.
    	render(m, infoView);
    	return infoView;
    }

    @Override
    public View getInfoWindow(Marker m) 
    {
    	// Returning null here makes the map draw its default window frame around the view returned
    	// by getInfoContents.
    	return null;
    }

    private void render(Marker marker, View view) 
    {
    	try
    	{
    		// set the title of the marker
            String title = marker.getTitle();
            TextView titleUi = ((TextView) view.findViewById(R.id.title));
            if (title != null)
            {
                // Spannable string allows us to edit the formatting of the text.
                SpannableString titleText = new SpannableString(title);
                titleUi.setText(titleText);
            }
            else
                titleUi.setText("");
            
            // set the description of the marker
            String snippet = marker.getSnippet();
            TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
            if (snippet != null)
            {
            	SpannableString snippetText = new SpannableString("");
            	// the snippet holds the text and, optionally, an image resource id separated by '^'
            	String[] arr = snippet.split("\\^");
            	int resId = -1;
            	// String.split only returns an empty array when the snippet consists solely of
            	// separators, for example "^"; the raw snippet is shown in that case.
            	if(arr.length == 0)
            	{
            		snippetText = new SpannableString(snippet);
            	}
            	if(arr.length == 1)
            	{
            		snippetText = new SpannableString(arr[0]);
            	}
            	// Snippets with three or more parts fall through all branches and show an empty
            	// text. For "Maracana^2130837504" the text is "Maracana" and the second part is
            	// read as a drawable id.
            	if(arr.length == 2)
            	{
            		snippetText = new SpannableString(arr[0]);
            		// A non-numeric second part throws NumberFormatException, which skips setting
            		// the text and is only logged.
            		resId = Integer.valueOf(arr[1]);
            	}
            	
              	// set the text and the image related to the marker
                snippetUi.setText(snippetText);
                // When no id is given the image view is cleared, so it keeps no earlier marker's image.
                if(resId != -1)
                	((ImageView) view.findViewById(R.id.image)).setImageResource(resId);
                else
                	((ImageView) view.findViewById(R.id.image)).setImageDrawable(null);
            }
            else
                snippetUi.setText("");
        }
        catch(Exception ex)
        {
    	    trace.WriteTrace(Trace.TRACE_ERROR, logTag, "render exception:" , ex);
        }
    }
}

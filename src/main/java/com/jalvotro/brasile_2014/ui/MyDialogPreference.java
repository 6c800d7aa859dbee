/*
 * A preference whose dialog shows HTML text taken from the html attribute of its XML declaration.
 * The constructor stores that string, onCreateDialogView loads it into the WebView of an inflated
 * layout, and the builder hook removes the negative button so the dialog has only a positive one.
 */
package com.jalvotro.brasile_2014.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.jalvotro.brasile_2014.R;

public class MyDialogPreference extends DialogPreference {

	private String html;
	
	public MyDialogPreference(Context context, AttributeSet attrs) {
		
				super(context, attrs);
				
				loadAttributes(attrs);
	}

	/**
	 * Reads the html attribute once, at construction; if it is absent, html stays null, and any
	 * exception while reading is swallowed.
	 */
	private void loadAttributes(AttributeSet attrs) {
		
		try {			
			
	        TypedArray array = getContext().obtainStyledAttributes(attrs,
	                                                               R.styleable.MyDialogPreference);
	        html = array.getString(R.styleable.MyDialogPreference_html);
	        array.recycle();
	    } catch (Exception e) {}

	}
	
	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);
		// Set the negative button text to null so it doesn't show up
		builder.setNegativeButton(null, null);
	}

	@Override
	protected View onCreateDialogView() {
		
		View myView = null;
		// A failure while inflating or loading is swallowed, and whatever view was built, possibly
		// null, is returned.
		try {
			LayoutInflater inflater = LayoutInflater.from(getContext());
			myView = inflater.inflate(2130903081, null);
			
			WebView webView = (WebView)myView.findViewById(R.id.webview);
			
			webView.loadData(html, "text/html", "utf-8");
				
	        
		} catch (Exception e) {
			
		}
		
		return(myView);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		super.onClick(dialog, which);
	}
}

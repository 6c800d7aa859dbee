/*
 * A dialog without a title that shows one message, built with a fixed theme and given a width from
 * a dimension resource. The text passed to the constructor is applied in onCreate, and setText can
 * change it afterwards.
 */
package com.jalvotro.brasile_2014.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalvotro.brasile_2014.R;

public class MyProgressDialog extends Dialog {

	
	private String text;
	private Context context;
	
	public MyProgressDialog(Context context, String text) {
		super(context, 2131099752);
		this.context = context;
		this.text = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(2130903064);
		
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		
	    int width = (int)(context.getResources().getDimension(2131492905));
	
	    lp.width=width; 
		

		setText(text);
	
	}

	/**
	 * If the message view is not found, for example before onCreate has set the layout, the call
	 * does nothing.
	 */
	public void setText(String text) {
		
		TextView tv = (TextView) this.findViewById(R.id.progress_message);
		
		if (tv!=null)
			tv.setText(text);
			
		
		return;
	}
}

/*
 * A LinearLayout that carries an extra layoutType string, read from its XML attributes at
 * construction and exposed through a getter and setter; the class itself never acts on the value.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalvotro.brasile_2014.R;

public class MyLinearLayout extends LinearLayout {

	private String layoutType;
	
	public MyLinearLayout(Context context, AttributeSet attrs) {
		
				super(context, attrs);
				
				loadAttributes(attrs);
	}

	/**
	 * If the attribute is missing, layoutType stays null; exceptions while reading are swallowed.
	 */
	private void loadAttributes(AttributeSet attrs) {
		
		try {			
			
	        TypedArray array = getContext().obtainStyledAttributes(attrs,
	                                                               R.styleable.MyLinearLayoutPreference);
	        layoutType = array.getString(R.styleable.MyLinearLayoutPreference_layoutType);
	        array.recycle();
	    } catch (Exception e) {}

	}

	public String getLayoutType() {
		return layoutType;
	}

	public void setLayoutType(String layoutType) {
		this.layoutType = layoutType;
	}


	
}

/*
 * A dialog with an optional title, an optional single-choice list, an optional custom view and
 * OK/Cancel buttons, reporting user actions through CustomDialogListener. The constructor only
 * stores values, and setView and hideOkCancelButtons only record theirs; all of them are applied
 * in onCreate, which runs the first time the dialog is shown, so later calls have no effect.
 * onCreate caps the window width at the screen width minus margin, then wires the list and buttons
 * to listener classes that receive the dialog itself.
 */
package com.jalvotro.brasile_2014.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;

import unnamed.CustomAlertCancelListener;
import unnamed.CustomAlertItemClickListener;
import unnamed.CustomAlertOkListener;

public class CustomAlertDialog extends android.app.Dialog {
      /**
       * Filled from utils in onCreate; both stay 0 when the lookup returns null or an array whose
       * length is not 2.
       */
      private int screenWidth;
      private int screenHeight;
      /**
       * Pixels kept free beside the dialog when its width is capped to the screen.
       */
      private final int margin = 30;
      
	  private Context context;
      private ListAdapter adapter;
      private int selectedPosition;
      private String title;
      private ListView listView;
      private CustomDialogListener listener;
      private View customView;
      private boolean hideButtons;
      
      private Trace trace;
      private Utils utils;
      	
      /**
       * Static accessors give code that holds only the dialog reference access to its listener and
       * list view.
       */
      public static CustomDialogListener getListener(CustomAlertDialog dialog) {
    		return dialog.listener;
	  }
      
      public static ListView getListView(CustomAlertDialog dialog) {
  		return dialog.listView;
      }
      
	  /**
	   * selectedPosition -1 means no row is preselected; the adapter may be null, in which case
	   * the list section stays hidden.
	   */
	  public CustomAlertDialog(Context context, String title, ListAdapter adapter, int selectedPosition, CustomDialogListener listener) {
	        super(context, 2131099752);
	        
	        this.context = context;
	        this.adapter = adapter;
	        this.selectedPosition = selectedPosition;
	        this.title = title;
	        this.listener = listener;
	        this.hideButtons = false;
	        this.customView = null;
	        
	        this.trace = new Trace(this.context);
	        this.utils = new Utils(trace);
	    }

	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        // The no-title feature has to be requested before setContentView, so this check comes
	        // first.
	        if (TextUtils.isEmpty(this.title)) {
	            requestWindowFeature(Window.FEATURE_NO_TITLE);
	        }
	        setContentView(R.layout.alertdialog_jalvotro);
	 
	        View v = findViewById(R.id.layout_title);
	        if (!TextUtils.isEmpty(this.title)) {
	            setTitle(this.title);
	            v.setVisibility(View.VISIBLE);
	        } else {
	            v.setVisibility(View.GONE);
	        }
	        
        	// get windows width 
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        	int[] sizes = utils.getScreenWidthAndHeight(wm);
        	if(sizes !=null && sizes.length == 2){
        	   screenWidth = sizes[0];
        	   screenHeight = sizes[1];
        	}
        	
      		int expectedWidth = (int)context.getResources().getDimension(R.dimen.dialog_popup_map_width);
      		// For example, a 400-pixel expected width on a 360-pixel screen is capped at 330.
      		if(expectedWidth > screenWidth - margin)
      			expectedWidth = screenWidth - margin;
     		// Changes the window's attributes object in place; since onCreate runs before the
     		// window is added, this width applies when the dialog first appears.
     		getWindow().getAttributes().width = expectedWidth;
     		
	        LinearLayout layoutForCustomView = (LinearLayout)findViewById(R.id.layout_custom_view);
	        LinearLayout layoutListview = (LinearLayout)findViewById(R.id.layout_listview);
	 
	        // listView is assigned only here, so without an adapter it stays null and getListView
	        // returns null.
	        if (this.adapter != null) {
	            layoutListview.setVisibility(View.VISIBLE);
	            this.listView = (ListView)findViewById(R.id.listView);
	            this.listView.setAdapter(this.adapter);
	            this.listView.setItemsCanFocus(false);
	            this.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	            // Scrolls to the preselected row and checks it, which works because the choice
	            // mode was set to single just before.
	            if (this.selectedPosition != -1) {
	                this.listView.setSelection(this.selectedPosition);
	                this.listView.setItemChecked(this.selectedPosition, true);
	            }
	            this.listView.setOnItemClickListener(new CustomAlertItemClickListener(this));
	        }
	 
	        if (this.customView != null) {
	        	layoutForCustomView.setVisibility(View.VISIBLE);
	            // A custom view that already has a parent makes addView throw.
	            layoutForCustomView.addView(customView);
	        }
	 
	        Button buttonNo = (Button)findViewById(R.id.buttonCancel);
	        buttonNo.setOnClickListener(new CustomAlertCancelListener(this));
	        Button buttonYes = (Button)findViewById(R.id.buttonOK);
	        buttonYes.setOnClickListener(new CustomAlertOkListener(this));
	        
	        // The hidden buttons keep their click listeners; they are only removed from the
	        // layout.
	        if(this.hideButtons == true){
	        	buttonNo.setVisibility(View.GONE);
	        	buttonYes.setVisibility(View.GONE);
	        }
	    }
	    
	    public void setView(View v) {
	        this.customView = v;
	    }
	    
	    public void hideOkCancelButtons(boolean val) {
	        this.hideButtons = val;
	    }

	    /**
	     * ok receives the dialog's list view, which is null when no adapter was given, and
	     * onItemClick receives the row's position and id.
	     */
	    public interface CustomDialogListener {
	        void ok(ListView lv);
	        void onItemClick(int position, long id);
	        void cancel();
	    }
}

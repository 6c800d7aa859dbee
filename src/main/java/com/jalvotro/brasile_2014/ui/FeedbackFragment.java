/*
 * Builds a fixed three-row menu for rating the app, sending feedback by email and emailing the
 * log. The actions are built into a list under a custom header. onCreate prepares trace and utils.
 * onActivityCreated builds the header, the rows and the adapter. Row clicks go to a
 * FeedbackItemClickListener that holds this fragment, and the static performAction lets outside
 * code run the private handleAction with a row type.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.adapters.FeedbackAdapter;
import com.jalvotro.brasile_2014.objects.FeedbackObject;
import com.jalvotro.brasile_2014.util.SendLogTask;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;

import java.util.ArrayList;

import unnamed.FeedbackItemClickListener;

public class FeedbackFragment extends SherlockListFragment{

	private static final String logTag = FeedbackFragment.class.getSimpleName();

	/**
	 * Rows shown by the adapter. buildList clears and refills this list, and it is handed to the
	 * adapter as its data.
	 */
	private ArrayList<FeedbackObject> feedbackList = new ArrayList<FeedbackObject>();

	private FeedbackAdapter adapter;

	private ViewGroup rootView;
	private Utils utils;

	/**
	 * Created when the fragment is constructed and only reachable through getHandler.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Created in onCreate. Every catch block in this class logs through it, so it must exist
	 * before any later lifecycle step runs.
	 */
	private Trace trace;

	/************* overridden methods of life cycle ************************************************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// trace is created before utils because Utils takes it in its constructor.
		super.onCreate(savedInstanceState);
		trace = new Trace(getActivity());
		utils = new Utils(trace);
		reloadFromArguments(getArguments());
	}
	
	public void reloadFromArguments(Bundle bundle) {

	}

	/**
	 * If inflation throws, the error is logged and whatever rootView already held is returned,
	 * which is null on a first call.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try{
			rootView = (ViewGroup) inflater.inflate(R.layout.fragment_base_list, null);
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "onCreateView exception:", ex);
		}
		return rootView;
	}

	/**
	 * The header is added before setAdapter because older ListView versions reject addHeaderView
	 * after an adapter is set. Because the header is not selectable, it takes list position 0, so
	 * the rows start at position 1 in item clicks.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try{
			setHasOptionsMenu(false);

			/**
			 * INSTEAD OF USING THE SHERLOCK LIST HEADER, I'M BUILDING MY OWN HEADER
			 */
			ViewGroup header = (ViewGroup)getActivity().getLayoutInflater().inflate(R.layout.notifications_header, getListView(), false);
			AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) header.getLayoutParams();
			layoutParams.height = (int) getResources().getDimension(R.dimen.card_header_height_news);
			header.setLayoutParams(layoutParams);
			TextView headerText = (TextView) header.findViewById(R.id.tv_header_name);
			headerText.setText(getString(R.string.feedback));
			headerText.setTextColor(getResources().getColor(R.color.white));
			headerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_news_section_header));
			Button btnClearAll = (Button) header.findViewById(R.id.btn_delete_all);
			btnClearAll.setVisibility(View.GONE);
			getListView().addHeaderView(header, null, false);

			getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			getListView().setOnItemClickListener(new FeedbackItemClickListener(this));
			buildList();
			adapter = new FeedbackAdapter(getActivity(), R.layout.row_navigation, feedbackList, trace);
			getListView().setAdapter(adapter);
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "onActivityCreated exception:", ex);
		}
	}

	/**
	 * Runs on every resume so the title is restored after other screens change it. The cast
	 * requires a SherlockFragmentActivity host, and it sits outside any try block.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((SherlockFragmentActivity)getActivity()).getSupportActionBar().setTitle(R.string.feedback);
	}

	//********************* Overridden methods **************************************************

	/************* private methods ************************************************************************/

	public static void performAction(FeedbackFragment fragment, int type) {
		// Static entry point that forwards to the private handleAction. Code holding only the
		// fragment instance, such as the item click listener, can use it to trigger an action.
		fragment.handleAction(type);
	}

	/**
	 * Dispatches on the row's type code, not on its position. Types 1, 3 and 4 are handled, and
	 * any other value does nothing. For example, the second row has type 4 and opens the email
	 * chooser.
	 */
	private void handleAction(int type){
		try{
			switch (type) {
			case 1:
				utils.rateMyApp(getActivity());
				break;
			case 3:
				SendLogTask task = new SendLogTask(getActivity(), trace);
				task.execute();
				break;
			case 4:
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				// For example, the parts joined by single spaces are the email_subject text, the
				// app name and the version name.
				String fullAppName = (getString(R.string.email_subject) + " " + getString(R.string.app_name) + " " + utils.getVersionName(getActivity()));
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, fullAppName); 
				emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { getString(R.string.email) });
				// NEW_TASK lets the chooser start as its own task. The message/rfc822 type asks
				// for apps that handle email messages.
				emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.device_firmware_build, android.os.Build.MODEL, android.os.Build.VERSION.RELEASE, android.os.Build.DISPLAY));
				emailIntent.setType("message/rfc822");
				startActivity(Intent.createChooser(emailIntent, getString(R.string.email_subject)));
				break;
			default:
				break;
			}
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "handleAction exception:", ex);
		}
	}

	/**
	 * The list is cleared first so that a repeated call does not duplicate rows. Rows appear in
	 * the order rate, feedback, log, with type codes 1, 4 and 3. Each code must match a case in
	 * handleAction.
	 */
	private void buildList(){
		try{
			feedbackList.clear();
			FeedbackObject feed = new FeedbackObject();
			feed.setiType(1);
			feed.setDescr(getString(R.string.rate_app));
			feedbackList.add(feed);
			feed = new FeedbackObject();
			feed.setiType(4);
			feed.setDescr(getString(R.string.send_feedback));
			feedbackList.add(feed);
			feed = new FeedbackObject();
			feed.setiType(3);
			feed.setDescr(getString(R.string.email_log));
			feedbackList.add(feed);
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "buildList exception:", ex);
		}
	}

	//********************* private methods **************************************************

	/************* getters/setters ************************************************************************/

	public static String getLogTag() {
		return logTag;
	}

	/**
	 * Static accessors expose the private fields of a given fragment instance to classes outside
	 * it.
	 */
	public static Trace getTrace(FeedbackFragment fragment) {
		return fragment.trace;
	}

	/**
	 * Returns the fragment's own list object, so any change made by a caller alters the rows the
	 * adapter was built with.
	 */
	public static ArrayList getFeedbackList(FeedbackFragment fragment) {
		return fragment.feedbackList;
	}

	public static Handler getHandler(FeedbackFragment fragment) {
		return fragment.handler;
	}
}

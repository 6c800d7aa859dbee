/*
 * Holds one drawer row. The constructor fixes its type, its title and both icons, and these four
 * have no setters. The setters attach what picking the row leads to: a fragment (as an instance or
 * a name, with a back-stack flag), an intent with an activity identifier, a start type and a
 * request code, or an operation type. Reading a field that was never set gives Java's default of
 * 0, null or false.
 */
package com.jalvotro.brasile_2014.objects;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * One row of the drawer. menuType: 0 header, 1 special row, 2 fragment, 3 activity, 4 custom
 * operation. An icon of -1 means none.
 */
public class DrawerMenuItem
{
	private int menuType;
	private String title;
	private int icon;
	private int iconSelected;
	/**
	 * Stays 0 until setMenuSection is called, because the constructor does not take it.
	 */
	private int menuSection;
	private int operationType;
	/**
	 * Either this instance or fragmentName may be set; nothing here checks that the two agree.
	 */
	private Fragment fragment;
	private String fragmentName;
	/**
	 * Starts false, so getAddToBackStack reports false for a row whose caller never sets it.
	 */
	private boolean addToBackStack;
	private Intent intent;
	private int activityIdentifier;
	private int startActivityType;
	private int requestCode;
	
	/**
	 * subtitle is not kept: no row shows one.
	 */
	public DrawerMenuItem(int menuType, String title, String subtitle, int icon, int iconSelected)
	{
		this.menuType = menuType;
		this.title = title;
		this.icon = icon;
		this.iconSelected = iconSelected;
	}
	
	public int getMenuType()
	{
		return menuType;
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public int getIcon()
	{
		return icon;
	}
	
	public int getIconSelected()
	{
		return iconSelected;
	}
	
	public int getMenuSection()
	{
		return menuSection;
	}
	
	public void setMenuSection(int menuSection)
	{
		this.menuSection = menuSection;
	}
	
	public int getOperationType()
	{
		return operationType;
	}
	
	public void setOperationType(int operationType)
	{
		this.operationType = operationType;
	}
	
	public Fragment getFragment()
	{
		return fragment;
	}
	
	public void setFragment(Fragment fragment)
	{
		this.fragment = fragment;
	}
	
	public String getFragmentName()
	{
		return fragmentName;
	}
	
	public void setFragmentName(String fragmentName)
	{
		this.fragmentName = fragmentName;
	}
	
	public boolean getAddToBackStack()
	{
		return addToBackStack;
	}
	
	public void setAddToBackStack(boolean addToBackStack)
	{
		this.addToBackStack = addToBackStack;
	}
	
	public Intent getIntent()
	{
		return intent;
	}
	
	public void setIntent(Intent intent)
	{
		this.intent = intent;
	}
	
	public int getActivityIdentifier()
	{
		return activityIdentifier;
	}
	
	public void setActivityIdentifier(int activityIdentifier)
	{
		this.activityIdentifier = activityIdentifier;
	}
	
	public int getStartActivityType()
	{
		return startActivityType;
	}
	
	public void setStartActivityType(int startActivityType)
	{
		this.startActivityType = startActivityType;
	}
	
	public int getRequestCode()
	{
		return requestCode;
	}
	
	public void setRequestCode(int requestCode)
	{
		this.requestCode = requestCode;
	}
}

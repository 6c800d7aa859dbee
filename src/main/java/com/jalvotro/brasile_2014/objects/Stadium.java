/*
 * Holds one stadium's data and carries it through a Parcel. writeToParcel writes the seven fields
 * as string, string, string, int, double, double, string, and the Parcel constructor reads them
 * back in that same order. The read and write sequences must change together, since a Parcel
 * stores no field names and any shift puts values into the wrong fields.
 */
package com.jalvotro.brasile_2014.objects;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A stadium: its key (id), name, city, capacity, position and the address of its picture.
 */
public class Stadium implements Parcelable
{
	private String id;
	private String name;
	private String locality;
	private int capacity;
	private double lat;
	private double lng;
	private String image_url;
	
	public Stadium()
	{
	}
	
	/**
	 * Reads the fields in the order writeToParcel writes them.
	 */
	public Stadium(Parcel in)
	{
		id = in.readString();
		name = in.readString();
		locality = in.readString();
		capacity = in.readInt();
		// lat is read before lng, as writeToParcel writes them; swapping the two would transpose
		// the coordinates without any error.
		lat = in.readDouble();
		lng = in.readDouble();
		image_url = in.readString();
	}
	
	//#########################################################
	//
	//							Parcelable
	//
	//#########################################################
	public static final Parcelable.Creator<Stadium> CREATOR = new StadiumCreator();
	
	@Override
	public int describeContents()
	{
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(locality);
		dest.writeInt(capacity);
		dest.writeDouble(lat);
		dest.writeDouble(lng);
		dest.writeString(image_url);
	}
	
	public String getId()
	{
		return id;
	}
	
	public String getName()
	{
		return name;
	}
	
	public String getLocality()
	{
		return locality;
	}
	
	public int getCapacity()
	{
		return capacity;
	}
	
	public double getLat()
	{
		return lat;
	}
	
	public double getLng()
	{
		return lng;
	}
	
	public String getImage_url()
	{
		return image_url;
	}
}

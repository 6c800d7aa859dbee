/*
 * Combines child adapters for round sections into one scrolling list in which each section is a
 * header row followed by its items. Headers come from a CustomListHeaderRoundsAdapter built on the
 * custom_list_header_players layout. Each name added through addSection lands in both the headers
 * adapter and the LinkedHashMap, and lookups by index or by name assume both hold the names in the
 * same order. Counting, item lookup, typing and view building each step through the map, skipping
 * whole sections of getCount() + 1 positions.
 */
package com.jalvotro.brasile_2014.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import com.jalvotro.brasile_2014.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class GroupsSectionCustomHeaderRoundsAdapter extends BaseAdapter {

	public final static int TYPE_SECTION_HEADER = 0;

	public final CustomListHeaderRoundsAdapter headers;
	public final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();

	public GroupsSectionCustomHeaderRoundsAdapter(Context context) {
		headers = new CustomListHeaderRoundsAdapter(context,
				R.layout.custom_list_header_players, new ArrayList<String>());
	}

	public void addSection(String section, Adapter adapter) {
		// Adding a section name twice keeps its one header and replaces the map entry.
		headers.add(section);
		sections.put(section, adapter);
	}

	public Adapter getSection(int posSection) {

		if ((posSection >= 0) && (posSection < sections.size())) {
			String s = headers.getItem(posSection);
			return sections.get(s);
		}

		return null;
	}

	/**
	 * Compares the names in header order against the given one; the first match returns its
	 * adapter, and no match returns null.
	 */
	public Adapter getSection(String section) {
		for (int i = 0; i < sections.size(); i++) {
			String s = headers.getItem(i);
			if (s.equals(section))
				return sections.get(s);
		}

		return null;
	}

	/**
	 * Both are emptied together so the next addSection starts with header index 0 matching the
	 * map's first entry.
	 */
	public void clearSectionsAndHeaders() {
		headers.clear();
		sections.clear();
	}

	/**
	 * With one section of 3 rows, positions 0 to 3 map to the name and items 0 to 2, and position
	 * 4 or more returns null.
	 */
	public Object getItem(int position) {
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0)
				return (section);
			if (position < size)
				return (adapter.getItem(position - 1));

			// otherwise jump into next section
			position -= size;
		}

		return (null);
	}

	/**
	 * A section with no rows still counts 1 for its header.
	 */
	public int getCount() {
		// total together all sections, plus one for each section header
		int total = 0;
		for (Adapter adapter : this.sections.values())
			total += adapter.getCount() + 1;

		return (total);
	}

	@Override
	public int getViewTypeCount() {
		// assume that headers count as one, then total all sections
		int total = 1;
		for (Adapter adapter : this.sections.values())
			total += adapter.getViewTypeCount();

		return (total);
	}

	/**
	 * Each section's child types are offset by 1 plus the types of every earlier section: a first
	 * section with 2 types uses 1 and 2, and the next starts at 3.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = 1;
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0)
				return (TYPE_SECTION_HEADER);
			if (position < size)
				return (type + adapter.getItemViewType(position - 1));

			// otherwise jump into next section
			position -= size;
			type += adapter.getViewTypeCount();
		}

		return (-1);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return (false);
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows are disabled; every other valid position is enabled.
		return (getItemViewType(position) != TYPE_SECTION_HEADER);
	}

	@Override
	public long getItemId(int position) {
		return (position);
	}

	/**
	 * sectionnum counts the sections passed so far and picks the header view; convertView is
	 * passed through, relying on view types to keep header and item views apart.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionnum = 0;
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0)
				return (headers.getView(sectionnum, convertView, parent));
			if (position < size)
				return (adapter.getView(position - 1, convertView, parent));

			// otherwise jump into next section
			position -= size;
			sectionnum++;
		}

		// Falling off the end returns null.
		return (null);
	}
}

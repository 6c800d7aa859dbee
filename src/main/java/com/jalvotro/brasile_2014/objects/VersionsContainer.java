package com.jalvotro.brasile_2014.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * The published data versions, in the order ranking, match players, players, playoff.
 */
public class VersionsContainer
{
	private List<VersionItem> versions;
	
	public VersionsContainer()
	{
		// Starts empty, not null, so callers can iterate before any versions are added.
		versions = new ArrayList<VersionItem>();
	}
	
	public List<VersionItem> getVersions()
	{
		// Returns the field itself, not a copy, so a caller's changes show up here.
		return versions;
	}
}

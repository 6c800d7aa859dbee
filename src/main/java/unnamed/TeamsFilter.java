/*
 * Filters the teams adapter by title prefix: performFiltering builds the matching list from the
 * adapter's full team list, and publishResults installs it as the shown teams and refreshes the
 * adapter.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.widget.Filter;

import com.jalvotro.brasile_2014.adapters.TeamsAdapter;
import com.jalvotro.brasile_2014.objects.Team;

import java.util.ArrayList;
import java.util.List;

public class TeamsFilter extends Filter {
	
	final TeamsAdapter adapter;
	
	public TeamsFilter(TeamsAdapter _adapter) { adapter = _adapter; }
	
	@Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
           TeamsAdapter.setTeams(adapter, (List<Team>) results.values);
           adapter.notifyDataSetChanged();
    }
	@SuppressLint("DefaultLocale")
	@Override
    protected FilterResults performFiltering(CharSequence constraint) {
    	FilterResults results = new FilterResults();
        List<Team> FilteredTeamsArrayList = new ArrayList<Team>();
        // Case is ignored by lowercasing both sides; a null constraint throws here.
        constraint = constraint.toString().toLowerCase();
        // An empty constraint skips the scan and copies all teams, including any null entries that
        // the scan would drop; "br" keeps titles starting with "Br" or "br".
        if(!constraint.equals("")) {
	        // getAllTeams is the full list given to the adapter (the filter replaces only the shown
	        // one), so each new search looks at all teams.
	        for (int i = 0; i < TeamsAdapter.getAllTeams(adapter).size(); i++) {
	            Team team = (Team) TeamsAdapter.getAllTeams(adapter).get(i);
	            if (team != null) {
	            	if (team.getTitle().toLowerCase().startsWith(constraint.toString())) { FilteredTeamsArrayList.add(team); }
	            }
	        }
        } else FilteredTeamsArrayList.addAll(TeamsAdapter.getAllTeams(adapter));
        // set the Filtered result to return
        results.count = FilteredTeamsArrayList.size();
        results.values = FilteredTeamsArrayList;
        return results;
    }
}

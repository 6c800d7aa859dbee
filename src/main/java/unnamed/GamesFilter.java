/*
 * Filters the games adapter by team name: performFiltering scans the adapter's original results
 * and keeps games where either team's localized name starts with the constraint, and
 * publishResults stores that list as the adapter's results and refreshes it.
 */
package unnamed;

import android.widget.Filter;

import com.jalvotro.brasile_2014.adapters.GamesAdapter;
import com.jalvotro.brasile_2014.objects.RoundResultInfo;

import java.util.ArrayList;
import java.util.List;

public class GamesFilter extends Filter {
	
	final GamesAdapter adapter;
		
	public GamesFilter(GamesAdapter _adapter) { adapter = _adapter; }
	
	@Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
           GamesAdapter.setResults(adapter, (List<RoundResultInfo>) results.values);
           adapter.notifyDataSetChanged();
    }
	@Override
    protected FilterResults performFiltering(CharSequence constraint) {
    	FilterResults results = new FilterResults();
        List<RoundResultInfo> FilteredGamesArrayList = new ArrayList<RoundResultInfo>();
        // The constraint and the team names are both lowercased, so case is ignored; a null
        // constraint throws here.
        constraint = constraint.toString().toLowerCase();
        for (int i = 0; i < GamesAdapter.getOriginalResults(adapter).size(); i++) {
            RoundResultInfo result = GamesAdapter.getOriginalResults(adapter).get(i);
            if (result != null) {
            	// A game is added at most once, as team2 is checked only when team1 does not
            	// match; with constraint "ar" a game whose team1 starts with "Ar" is kept, and an
            	// empty constraint keeps every non-null game.
            	if (result.getGroupItem().getLocalized_team1().toLowerCase().startsWith(constraint.toString())) { FilteredGamesArrayList.add(result); }
            	else if (result.getGroupItem().getLocalized_team2().toLowerCase().startsWith(constraint.toString())) { FilteredGamesArrayList.add(result); }
            }
        }
        // set the Filtered result to return
        results.count = FilteredGamesArrayList.size();
        results.values = FilteredGamesArrayList;
        return results;
    }
}

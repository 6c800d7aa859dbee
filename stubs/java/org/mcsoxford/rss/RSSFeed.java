// Stand-in for android-rss's RSSFeed: the items of one fetched feed.
package org.mcsoxford.rss;

import java.util.ArrayList;
import java.util.List;

public class RSSFeed {

    final List<RSSItem> items = new ArrayList<RSSItem>();

    public List<RSSItem> getItems() {
        return items;
    }
}

// Stand-in for android-rss's RSSItem: one feed item as RSSReader parsed it.
package org.mcsoxford.rss;

import android.net.Uri;

import java.util.Date;

public class RSSItem {

    String title;
    String content;
    String description;
    Uri link;
    Date pubDate;
    MediaEnclosure enclosure;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public Uri getLink() {
        return link;
    }

    public Date getPubDate() {
        return pubDate;
    }

    public MediaEnclosure getEnclosure() {
        return enclosure;
    }
}

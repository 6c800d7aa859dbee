// Stand-in for android-rss's MediaEnclosure: the url of an item's enclosure.
package org.mcsoxford.rss;

import android.net.Uri;

public class MediaEnclosure {

    private final Uri url;

    MediaEnclosure(Uri url) {
        this.url = url;
    }

    public Uri getUrl() {
        return url;
    }
}

// Stand-in for android-rss's RSSReaderException: a feed could not be fetched or parsed.
package org.mcsoxford.rss;

public class RSSReaderException extends Exception {

    public RSSReaderException(Throwable cause) {
        super(cause);
    }
}

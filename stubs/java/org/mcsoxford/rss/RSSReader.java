// Stand-in for android-rss's RSSReader: fetches an RSS 2.0 feed over HTTP and parses its items
// (title, link, description, content:encoded, pubDate, enclosure) with the platform's SAX parser.
package org.mcsoxford.rss;

import android.net.Uri;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RSSReader {

    private static final String CONTENT_NS = "http://purl.org/rss/1.0/modules/content/";

    private HttpURLConnection connection;

    public RSSFeed load(String uri) throws RSSReaderException {
        try {
            connection = (HttpURLConnection) new URL(uri).openConnection();
            RSSFeed feed = new RSSFeed();
            try (InputStream in = connection.getInputStream()) {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                factory.newSAXParser().parse(in, new FeedHandler(feed));
            }
            return feed;
        } catch (Exception e) {
            // Every failure, parse errors included, comes out as RSSReaderException here;
            // android-rss reports parse errors as an unchecked RSSFault.
            throw new RSSReaderException(e);
        }
    }

    public void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }

    private static class FeedHandler extends DefaultHandler {

        // RFC 822 dates, e.g. "Sun, 13 Jul 2014 21:30:00 GMT" or "... +0000"
        private final SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
        private final RSSFeed feed;
        private final StringBuilder text = new StringBuilder();
        private RSSItem item;

        FeedHandler(RSSFeed feed) {
            this.feed = feed;
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            text.setLength(0);
            // Channel elements are skipped, so the feed holds only items; android-rss also records
            // the feed's own title, link and description.
            if (uri.isEmpty() && localName.equals("item")) {
                item = new RSSItem();
            } else if (item != null && uri.isEmpty() && localName.equals("enclosure")) {
                item.enclosure = new MediaEnclosure(Uri.parse(attributes.getValue("url")));
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            text.append(ch, start, length);
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            if (item == null) {
                return;
            }
            String value = text.toString().trim();
            if (uri.equals(CONTENT_NS) && localName.equals("encoded")) {
                item.content = value;
            } else if (!uri.isEmpty()) {
                return;
            } else if (localName.equals("item")) {
                feed.items.add(item);
                item = null;
            } else if (localName.equals("title")) {
                item.title = value;
            } else if (localName.equals("link")) {
                item.link = Uri.parse(value);
            } else if (localName.equals("description")) {
                item.description = value;
            } else if (localName.equals("pubDate")) {
                try {
                    item.pubDate = rfc822.parse(value);
                } catch (ParseException e) {
                    throw new SAXException(e);
                }
            }
        }
    }
}

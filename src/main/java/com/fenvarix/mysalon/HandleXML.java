/*
 * Downloads a feed on a new thread and takes the text of the first description element found
 * inside an item. The result stays "" when there is none or when the download fails. Callers call
 * fetchXML, poll parsingComplete until it reads false, and then read getDescription. description
 * is written before the volatile flag, so a reader that sees false also sees the final text.
 */
package com.fenvarix.mysalon;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads an RSS feed in the background and keeps the description of its first item.
 * parsingComplete stays true until the reading is over (successful or not).
 */
public class HandleXML {

    private final String url;
    private String description = "";
    /**
     * It starts true and only the worker thread in fetchXML clears it, so polling only ends after
     * a fetchXML call.
     */
    public volatile boolean parsingComplete = true;

    public HandleXML(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void fetchXML() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        // Allows 15 s to connect and 15 s for each read. A timeout throws, is
                        // caught below, and the flag is still cleared.
                        connection.setConnectTimeout(15000);
                        connection.setReadTimeout(15000);
                        InputStream stream = connection.getInputStream();
                        try {
                            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
                            // A null encoding lets the pull parser detect the encoding from the
                            // stream and its XML declaration.
                            parser.setInput(stream, null);
                            parse(parser);
                        } finally {
                            stream.close();
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // This sits in finally, so the flag clears alike on success, on any exception,
                    // and for a feed with no matching description.
                    parsingComplete = false;
                }
            }
        }).start();
    }

    private void parse(XmlPullParser parser) throws Exception {
        boolean inItem = false;
        // Text and end-tag events are skipped, so only start-tag names move the state.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG)
                continue;
            // A description that comes before the first item, such as the channel's own, is
            // ignored because inItem is still false. inItem is never reset, so a description after
            // the first item closes still counts.
            if ("item".equals(parser.getName())) {
                inItem = true;
            } else if (inItem && "description".equals(parser.getName())) {
                // nextText returns the element's text. Returning here stops at the first match and
                // leaves the rest of the stream unread.
                description = parser.nextText();
                return;
            }
        }
    }
}

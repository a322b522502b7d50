// Stand-in for the XML parsing library the app was built with, which can't be had here: it hands
// the reading to Android's XmlPullParser and keeps only the members RssService uses.
package com.a.a;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a document and hands each element to every handler, with the caller's context.
 */
public class a_2<T> {

    /**
     * While true the read goes on; setting it false stops the read at the next event.
     */
    public boolean e = true;

    private final com.a.a.a.b[] handlers;

    public a_2(com.a.a.a.b[] handlers) {
        this.handlers = handlers;
    }

    /**
     * Reads the stream as XML. Each start tag goes to the handlers with its attributes (keyed by
     * local name), each end tag with the text directly inside the element.
     *
     * @throws b if the document is not well-formed XML
     */
    public void a(InputStream in, T context) throws b, IOException {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(in, null);
            ArrayDeque<StringBuilder> texts = new ArrayDeque<>();
            int event = parser.getEventType();
            while (e && event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    Map<String, String> attributes = new HashMap<>();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        attributes.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    for (com.a.a.a.b handler : handlers) {
                        handler.startElement(parser.getNamespace(), parser.getName(), attributes, context);
                    }
                    texts.push(new StringBuilder());
                } else if (event == XmlPullParser.TEXT && !texts.isEmpty()) {
                    texts.peek().append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    String text = texts.pop().toString();
                    for (com.a.a.a.b handler : handlers) {
                        handler.endElement(parser.getNamespace(), parser.getName(), text, context);
                    }
                }
                event = parser.next();
            }
        } catch (XmlPullParserException x) {
            throw new b(x.getMessage());
        }
    }
}

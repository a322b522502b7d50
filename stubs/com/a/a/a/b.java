// Stand-in for the handler type of the XML parsing library the app was built with, which can't be
// had here (see com.a.a.a_2).
package com.a.a.a;

import java.util.Map;

/**
 * Gets every element of the document that com.a.a.a_2 reads, with the context of the read.
 */
public interface b {

    /**
     * @param namespace  the element's namespace URI, "" for none
     * @param attributes attribute values by local name
     */
    void startElement(String namespace, String name, Map<String, String> attributes, Object context);

    /**
     * @param text the text directly inside the element (entities and CDATA resolved)
     */
    void endElement(String namespace, String name, String text, Object context);
}

// Stand-in for the exception of the XML parsing library the app was built with, which can't be
// had here (see a_2).
package com.a.a;

/**
 * Thrown for a document that is not well-formed XML.
 */
public class b extends Exception {

    public b(String message) {
        super(message);
    }
}

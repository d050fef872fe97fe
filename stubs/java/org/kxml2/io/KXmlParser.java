// Stand-in for kxml2's KXmlParser (bundled with ksoap2): Android's own kxml2 parser.
package org.kxml2.io;

public class KXmlParser extends com.android.org.kxml2.io.KXmlParser {
}

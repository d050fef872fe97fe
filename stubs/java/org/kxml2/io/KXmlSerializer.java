// Stand-in for kxml2's KXmlSerializer (bundled with ksoap2): Android's own kxml2 serializer.
package org.kxml2.io;

public class KXmlSerializer extends com.android.org.kxml2.io.KXmlSerializer {
}

// Part of the stand-in for the maker's servers: the endpoints of one area.
package stubserver;

import java.util.Map;

interface Area {
    /** Answers a JSON action ("?action=..."); false when the action is not this area's. */
    default boolean action(String action, Exchange ex) throws Exception {
        return false;
    }

    /** The fields of a SOAP operation's result; null when the operation is not this area's. */
    default Map<String, Object> soap(Soap request, Exchange ex) throws Exception {
        return null;
    }

    /** Serves a plain GET of a file; false when the path is not this area's. */
    default boolean file(Exchange ex) throws Exception {
        return false;
    }
}

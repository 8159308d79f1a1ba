/*
 * Maps a URL string to a Map of headers to add.
 */
package app.header;

import java.util.Map;

public interface HeaderProvider {

    Map addHeaders(String url);
}

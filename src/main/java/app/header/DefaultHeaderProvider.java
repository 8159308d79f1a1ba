/*
 * HeaderProvider that returns a new, empty map for every URL.
 */
package app.header;

import java.util.HashMap;
import java.util.Map;

public class DefaultHeaderProvider implements HeaderProvider {

    @Override
    public Map addHeaders(String url) {
        return new HashMap();
    }
}

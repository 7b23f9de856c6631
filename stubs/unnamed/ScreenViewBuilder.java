// Stand-in for the analytics SDK's screen-view hit builder (the analytics SDK is not served here).
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ScreenViewBuilder {

    public Map<String, String> build() {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "screenview");
        return hit;
    }
}

/*
 * Stand-in for CameraX's per-template capture parameters (cameraparams.CaptureParams) (not served by any registry).
 * Only the members the app calls.
 */
package cameraparams;

import java.util.Collections;
import java.util.Map;

public class CaptureParams {
    public Map getParamsForTemplate(int template) {
        return Collections.emptyMap();
    }
}

/*
 * Stand-in for CameraX's GL output surface (glcore.OutputSurface) (not served by any registry).
 * Only the members the app calls.
 */
package glcore;

import android.opengl.EGLSurface;

public class OutputSurface {
    private final EGLSurface eglSurface;
    private final int width;
    private final int height;

    public OutputSurface(EGLSurface eglSurface, int width, int height) {
        this.eglSurface = eglSurface;
        this.width = width;
        this.height = height;
    }

    public EGLSurface getEglSurface() {
        return eglSurface;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

/*
 * Stand-in for CameraX's OpenGlRenderer (glbase.BaseGlRenderer): EGL state shared with its subclasses (not served by any registry).
 * Only the members the app calls.
 */
package glbase;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.util.GLUtils;

import glcore.InitializationResult;
import glcore.OutputSurface;

import java.util.HashMap;
import java.util.Map;

public class BaseGlRenderer {
    protected boolean initialized;
    protected Thread glThread;
    protected EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    protected GLUtils.e_2 currentProgram;
    protected Surface currentSurface;
    protected final Map<Surface, OutputSurface> outputSurfaces = new HashMap<>();

    /**
     * Unlike CameraX, no EGL display or context is created here; eglDisplay stays EGL_NO_DISPLAY.
     */
    public InitializationResult initialize(DynamicRange dynamicRange, Map effectInputSizeMap) {
        initialized = true;
        glThread = Thread.currentThread();
        currentProgram = new GLUtils.f_2();
        return new InitializationResult();
    }

    public void release() {
        initialized = false;
        outputSurfaces.clear();
        currentSurface = null;
    }

    protected void activateTexture(int textureId) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    }

    protected OutputSurface getOutputSurface(Surface surface) {
        OutputSurface outputSurface = outputSurfaces.get(surface);
        return outputSurface == null ? GLUtils.l : outputSurface;
    }

    protected OutputSurface createOutputSurface(Surface surface) {
        return null;
    }

    /**
     * Empty in this stub, whereas CameraX calls eglMakeCurrent.
     */
    protected void makeCurrent(EGLSurface eglSurface) {
    }

    protected void removeOutputSurface(Surface surface, boolean unregister) {
        outputSurfaces.remove(surface);
    }
}

/*
 * Stand-in for CameraX's androidx.camera.core.processing.util.GLUtils (obfuscated members) (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core.processing.util;

import android.opengl.GLES20;
import android.opengl.Matrix;

import glcore.OutputSurface;

public final class GLUtils {
    public static final OutputSurface l = new OutputSurface(null, 0, 0);

    public static class e_2 {
        public void e(float[] transform) {
        }

        public void d(float alpha) {
        }
    }

    public static class f_2 extends e_2 {
        public void h(float[] textureMatrix) {
        }
    }

    public static float[] l() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }

    public static int p() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        return textures[0];
    }

    public static void g(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new IllegalStateException(op + ": GL error 0x" + Integer.toHexString(error));
        }
    }

    public static void i(boolean initialized, boolean shouldBeInitialized) {
        if (initialized != shouldBeInitialized) {
            throw new IllegalStateException(shouldBeInitialized ? "not initialized" : "already initialized");
        }
    }

    public static void h(Thread glThread) {
        if (glThread != Thread.currentThread()) {
            throw new IllegalStateException("not on the GL thread");
        }
    }
}

/*
 * Composites two SurfaceTexture previews into one output Surface with OpenGL ES 2.0. For each
 * frame, renderFrame finds or creates the EGL surface for the target and makes it current. It then
 * clears the surface, draws the front layer flipped horizontally and the back layer over it with
 * alpha blending, stamps the presentation time and swaps buffers. Each layer is placed by a scale
 * taken from its c() values and an offset taken from its b() values, which computeTransform
 * combines.
 */
package renderer;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.d1_2;
import androidx.camera.core.processing.util.GLUtils;
import androidx.camera.core.z_2;
import androidx.core.util.Preconditions;

import glbase.BaseGlRenderer;

import glcore.InitializationResult;
import glcore.OutputSurface;

import java.util.Map;

public final class DualTextureRenderer extends BaseGlRenderer {

    /**
     * The front layer is drawn first, with flipH true, so the back layer is composited over it.
     */
    private final z_2 frontLayer;
    private final z_2 backLayer;

    /**
     * Both IDs stay -1 until initialize assigns them, and they return to -1 on release.
     */
    private int textureIdA = -1;
    private int textureIdB = -1;

    public DualTextureRenderer(z_2 frontLayer, z_2 backLayer) {
        this.frontLayer = frontLayer;
        this.backLayer = backLayer;
    }

    private static float[] computeTransform(
            Size layerCropSurfaceSize,
            Size rendersSurfaceSize,
            z_2 textureLayer) {

        float[] m1 = GLUtils.l();
        float[] m2 = GLUtils.l();
        float[] m3 = GLUtils.l();

        // The crop size is the render size times c(), so the scale is that factor after int
        // truncation: a width of 1080 with c().a at 0.5 gives 540 / 1080 = 0.5.
        float scaleX = (float) layerCropSurfaceSize.getWidth() / rendersSurfaceSize.getWidth();
        float scaleY = (float) layerCropSurfaceSize.getHeight() / rendersSurfaceSize.getHeight();
        Matrix.scaleM(m1, 0, scaleX, scaleY, 1f);

        // The offset is skipped only when both c() components are zero.
        if (textureLayer.c().a != 0 || textureLayer.c().b != 0) {
            // multiplyMM computes m1 × m2, so this translation is later multiplied by the scale,
            // and dividing by c() first cancels that. For example, b().a at 0.2 with c().a at 0.5
            // gives 0.4, which is scaled back to 0.2.
            float offsetX = textureLayer.b().a.floatValue() / textureLayer.c().a;
            float offsetY = textureLayer.b().b.floatValue() / textureLayer.c().b;
            Matrix.translateM(m2, 0, offsetX, offsetY, 0f);
        }

        Matrix.multiplyMM(m3, 0, m1, 0, m2, 0);

        return m3;
    }

    private void drawLayer(
            OutputSurface renderersSurfaceInfo,
            SurfaceOutput surfaceOutput,
            SurfaceTexture previewTexture,
            z_2 textureLayer,
            int textureId,
            boolean flipH) {

        activateTexture(textureId);
        // The viewport and scissor span the whole surface, so a layer's placement comes only from
        // the matrices set below.
        GLES20.glViewport(
                0, 0,
                renderersSurfaceInfo.getWidth(),
                renderersSurfaceInfo.getHeight());
        GLES20.glScissor(
                0, 0,
                renderersSurfaceInfo.getWidth(),
                renderersSurfaceInfo.getHeight());

        float[] imageMatrix = new float[16];
        previewTexture.getTransformMatrix(imageMatrix);

        float[] textureMatrix = new float[16];
        surfaceOutput.f(textureMatrix, imageMatrix, flipH);

        GLUtils.e_2 shader = Preconditions.checkNotNull(currentProgram);
        // Only an f_2 program receives the texture matrix; any other program is drawn without it.
        if (shader instanceof GLUtils.f_2) {
            GLUtils.f_2 vertexFragmentShader = (GLUtils.f_2) shader;
            vertexFragmentShader.h(textureMatrix);
        }

        // The int casts truncate, so 1080 × 0.333 gives 359 pixels.
        Size layerCropSurfaceSize = new Size(
                (int) (renderersSurfaceInfo.getWidth() * textureLayer.c().a),
                (int) (renderersSurfaceInfo.getHeight() * textureLayer.c().b));

        Size rendersSurfaceSize = new Size(
                renderersSurfaceInfo.getWidth(),
                renderersSurfaceInfo.getHeight());

        float[] transform = computeTransform(
                layerCropSurfaceSize,
                rendersSurfaceSize,
                textureLayer);
        shader.e(transform);
        shader.d(textureLayer.a());

        // RGB blends by source alpha over what is already drawn, while alpha becomes as + ad × (1
        // − as).
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFuncSeparate(
                GLES20.GL_SRC_ALPHA,
                GLES20.GL_ONE_MINUS_SRC_ALPHA,
                GLES20.GL_ONE,
                GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // Four vertices drawn as a triangle strip form two triangles, one quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        GLUtils.g(apkmanager.stringen.v1.StringDecoder._se_v1("").intern());
        // Blending is turned off again so later drawing on this context starts unblended.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    @Override
    public InitializationResult initialize(
            DynamicRange dynamicRange,
            Map effectInputSizeMap) {
        // Base initialization runs first; the texture IDs are assigned only after it returns.
        InitializationResult glInitializationResult =
                super.initialize(dynamicRange, effectInputSizeMap);

        textureIdA = GLUtils.p();
        textureIdB = GLUtils.p();

        return glInitializationResult;
    }

    @Override
    public void release() {
        super.release();

        textureIdA = -1;
        textureIdB = -1;
    }

    public int getTextureId(boolean isA) {
        GLUtils.i(initialized, true);
        GLUtils.h(glThread);

        if (isA) {
            return textureIdA;
        }
        return textureIdB;
    }

    /**
     * 使用正确的变换分别渲染每个预览到关联的表面。
     */
    public void renderFrame(
            long timestampNs,
            Surface rendersSurface,
            SurfaceOutput surfaceOutput,
            SurfaceTexture previewTextureA,
            SurfaceTexture previewTextureB) {

        GLUtils.i(initialized, true);
        GLUtils.h(glThread);

        OutputSurface renderersSurfaceInfo =
                getOutputSurface(rendersSurface);
        // A lookup that yields GLUtils.l leads to creating and caching a surface; if creation
        // returns null, the frame is dropped without being drawn or swapped.
        if (renderersSurfaceInfo == GLUtils.l) {
            renderersSurfaceInfo = createOutputSurface(rendersSurface);
            if (renderersSurfaceInfo == null) {
                return;
            }
            outputSurfaces.put(
                    rendersSurface,
                    renderersSurfaceInfo);
        }

        // makeCurrent is called only when the target differs from the last one used.
        if (rendersSurface != currentSurface) {
            makeCurrent(renderersSurfaceInfo.getEglSurface());
            currentSurface = rendersSurface;
        }

        // Clearing to opaque black each frame means areas that neither layer covers show black.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        drawLayer(
                renderersSurfaceInfo,
                surfaceOutput,
                previewTextureA,
                frontLayer,
                textureIdA,
                true);
        drawLayer(
                renderersSurfaceInfo,
                surfaceOutput,
                previewTextureB,
                backLayer,
                textureIdB,
                false);

        // The timestamp has to be set before eglSwapBuffers, which submits the frame it applies
        // to.
        EGLExt.eglPresentationTimeANDROID(
                eglDisplay,
                renderersSurfaceInfo.getEglSurface(),
                timestampNs);

        if (!EGL14.eglSwapBuffers(eglDisplay,
                renderersSurfaceInfo.getEglSurface())) {
            d1_2.l(
                    "DualOpenGlRenderer",
                    "Failed to swap buffers with EGL error: 0x"
                            + Integer.toHexString(EGL14.eglGetError()));
            // After a failed swap the surface is removed rather than reused.
            removeOutputSurface(rendersSurface, false);
        }
    }
}

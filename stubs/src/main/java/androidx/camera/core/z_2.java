/*
 * Stand-in for CameraX's overlay layer spec (obfuscated z_2): alpha, offset and size ratio (not served by any registry).
 * Only the members the app calls.
 */
package androidx.camera.core;

public class z_2 {
    public static class Offset {
        public Float a = 0f;
        public Float b = 0f;
    }

    public static class Ratio {
        public float a = 1f;
        public float b = 1f;
    }

    private final float alpha;
    private final Offset offset = new Offset();
    private final Ratio ratio = new Ratio();

    public z_2(float alpha) {
        this.alpha = alpha;
    }

    public float a() {
        return alpha;
    }

    public Offset b() {
        return offset;
    }

    public Ratio c() {
        return ratio;
    }
}

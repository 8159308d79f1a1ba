/*
 * A stateless marker implementation that has exactly one shared instance.
 */
package app.crypto;

public final class Singleton implements Loader.MarkerVariation {

    public static final Singleton INSTANCE = new Singleton();

    /**
     * Being private, the constructor leaves INSTANCE as the only instance.
     */
    private Singleton() {
    }
}

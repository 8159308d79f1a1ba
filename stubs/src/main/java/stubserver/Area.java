// Part of the API server stand-in (see StubServer): one area of the API registers its routes.
package stubserver;

public interface Area {
    void register(Router router, State state);
}

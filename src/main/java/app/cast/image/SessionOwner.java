package app.cast.image;

/** Marks package-internal construction of the media status listener. */
final class SessionOwner {
    private SessionOwner() {
    }
}

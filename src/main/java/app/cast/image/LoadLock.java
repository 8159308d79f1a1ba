package app.cast.image;

/** Lock object guarding an ImageLoader's load. */
final class LoadLock {
}

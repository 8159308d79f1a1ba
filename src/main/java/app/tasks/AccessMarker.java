package app.tasks;

/** Marks package-internal construction. */
final class AccessMarker {
  private AccessMarker() {}
}

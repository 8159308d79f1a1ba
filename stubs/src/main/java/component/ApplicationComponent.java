/*
 * Stand-in for the LiveKit SDK's dagger component handle (component.ApplicationComponent) (not served by any registry).
 * Only the members the app calls.
 */
package component;

public interface ApplicationComponent {
}

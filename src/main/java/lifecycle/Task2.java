/*
 * Abstract unit of work whose subclasses implement one no-argument execute method.
 */
package lifecycle;

public abstract class Task2 {
    public abstract void execute();
}

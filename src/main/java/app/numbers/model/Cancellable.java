/*
 * Declares a single query that reports whether some piece of work has been cancelled.
 */
package app.numbers.model;

public interface Cancellable {
	boolean isCancelled();
}

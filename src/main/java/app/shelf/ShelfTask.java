package app.shelf;

/**
 * A task handed to a request and run when the request fails.
 */
public interface ShelfTask extends Runnable {
}

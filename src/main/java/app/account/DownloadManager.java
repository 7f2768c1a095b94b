package app.account;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The books whose chapters are being downloaded for offline reading.
 */
public class DownloadManager {
    private static DownloadManager instance;

    private final Set<String> books = ConcurrentHashMap.newKeySet();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Drops a book that left the shelf, so its download is not carried on.
     */
    public void removeBook(String bookId) {
        // Removing an absent id does nothing; a null id throws, as the concurrent set rejects
        // null.
        books.remove(bookId);
    }
}

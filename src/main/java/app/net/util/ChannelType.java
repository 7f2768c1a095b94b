package app.net.util;

/**
 * Which content the app offers, from the server config: books only, comics only, or both with one
 * of them first.
 */
public enum ChannelType {
    BOOK_ONLY, COMIC_ONLY, BOOK_FIRST, DEFAULT
}

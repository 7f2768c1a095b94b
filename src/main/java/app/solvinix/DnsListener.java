package app.solvinix;

/**
 * Listener of the HTTP-DNS layer; HostBlockManager keeps one but calls nothing on it.
 */
public interface DnsListener {
}

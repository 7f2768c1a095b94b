package id.service.client;

/**
 * Options of an IdServiceClient; the shared client is made with none.
 */
public class ClientConfig {
}

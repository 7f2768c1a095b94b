package oaid.client;

/**
 * A client of a vendor's OAID service.
 */
public interface ServiceConnectListener {
    /**
     * Whether this vendor's service can be used on the device.
     */
    boolean isSupported();
}

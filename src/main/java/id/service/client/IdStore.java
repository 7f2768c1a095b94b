package id.service.client;

/**
 * What id.facade.DeviceIds.init found: whether it ran, and whether the vendor id service is there.
 */
public class IdStore {
    /**
     * Both are false until the init code sets them.
     */
    public static boolean initialized;
    public static boolean available;
}

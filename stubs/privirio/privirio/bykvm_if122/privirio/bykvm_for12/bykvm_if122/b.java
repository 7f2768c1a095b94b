package privirio.privirio.bykvm_if122.privirio.bykvm_for12.bykvm_if122;

/**
 * Stand-in for the GroMore mediation SDK's obfuscated video-cache manager (com.bytedance.msdk
 * internals, not served by any registry). No network SDK is bundled, so no ad has a video to
 * cache: nothing is cached and the state reads 0.
 */
public class b {
    private static final b instance = new b();

    public static b a() {
        return instance;
    }

    public int a(String adUnitId, int adType) {
        return 0;
    }

    public void a(Object request, String adUnitId, int adType) {
    }

    public void b(Object request, String adUnitId, int adType) {
    }
}

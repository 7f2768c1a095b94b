package privirio.privirio.bykvm_if122.privirio.bykvm_try19;

/**
 * Stand-in for the GroMore mediation SDK's obfuscated segment entry of a loader (com.bytedance.msdk
 * internals, not served by any registry): the network slot id (d) and whether its ads may be
 * reused (a).
 */
public class i_2 {
    private final String slotId;
    private final boolean reuse;

    public i_2(String slotId, boolean reuse) {
        this.slotId = slotId;
        this.reuse = reuse;
    }

    public boolean a() {
        return reuse;
    }

    public String d() {
        return slotId;
    }
}

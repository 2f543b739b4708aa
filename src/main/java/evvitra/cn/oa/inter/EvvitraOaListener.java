package evvitra.cn.oa.inter;

/**
 * What EvvitraOaManager.init found: whether the device gives an OAID and the OAID (empty when none), or why the
 * lookup failed.
 */
public interface EvvitraOaListener {
    void onSupport(boolean support, String oaid);

    void onError(String error);
}

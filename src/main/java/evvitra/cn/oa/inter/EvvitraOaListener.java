package evvitra.cn.oa.inter;

/**
 * OAID 查询结果回调
 */
public interface EvvitraOaListener {

    /**
     * @param support 设备是否支持 OAID
     * @param oaid    OAID，不可用时为 ""
     */
    void onSupport(boolean support, String oaid);

    void onError(String error);
}

package evvitra.cn.inter.video;

/**
 * What a reward video loader offers: load, show, readiness and the host's life cycle.
 */
public interface EvvitraVideoBaseUtils {

    void initEvvitraMulVideoView(int width, int height, EvvitraRewardViewListener listener);

    void onShow();

    boolean isReady();

    void onResume();

    void onPause();

    void onDestroy();
}

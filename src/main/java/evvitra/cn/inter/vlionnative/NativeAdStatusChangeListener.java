package evvitra.cn.inter.vlionnative;

/**
 * Status changes of a native ad (download state of app ads); no channel reports any yet.
 */
public interface NativeAdStatusChangeListener {
}

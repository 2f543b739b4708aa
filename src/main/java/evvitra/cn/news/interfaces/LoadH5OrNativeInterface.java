/*
 * Declares two outcomes: a Fragment to use on success, or an error string on failure.
 */
package evvitra.cn.news.interfaces;

import androidx.fragment.app.Fragment;

/**
 * 决定先加载那个
 */
public interface LoadH5OrNativeInterface {
    public void loadH5OrNative(Fragment fragment);
    public void loadFail(String error);
}

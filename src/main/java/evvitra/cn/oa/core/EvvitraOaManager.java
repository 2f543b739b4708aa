/*
 * Keeps one shared manager that starts the MSA device-identifier library and passes the OAID
 * lookup result to a caller's listener. init registers the library with the application before
 * starting the SDK with an anonymous callback. The callback sends the supported flag and OAID to
 * onSupport, while any throwable raised during setup goes to onError instead.
 */
package evvitra.cn.oa.core;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import evvitra.cn.oa.inter.EvvitraOaListener;

public class EvvitraOaManager {
    private static EvvitraOaManager instance;
    private String   tag = EvvitraOaManager.class.getName();

    /**
     * Synchronized so that two threads making the first call at once still share a single
     * instance.
     */
    public static synchronized EvvitraOaManager getInstance() {
        if (instance == null) {
            instance = new EvvitraOaManager();
        }
        return instance;
    }

    /**
     * 初始化 OAID sdk，结果与错误通过 listener 回调
     */
    public void init(Application application, final EvvitraOaListener listener) {
        try {
            // 注册sdk
            JLibrary.InitEntry(application);
            // 获取OAID，结果通过回调返回
            MdidSdkHelper.InitSdk(application, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean support, IdSupplier idSupplier) {
                    // onSupport is called even when support is false, and a null supplier is
                    // reported as an empty OAID.
                    listener.onSupport(support, idSupplier == null ? "" : idSupplier.getOAID());
                    // Only a supported, non-empty OAID is logged.
                    if (support && idSupplier != null) {
                        if (!TextUtils.isEmpty(idSupplier.getOAID())) {
                            Log.e(tag, "getOAID=" + idSupplier.getOAID()); // 获取OAID
                        }
                    }
                }
            });

        } catch (RuntimeException e) {
            listener.onError(e.toString());
            Log.e(tag, "EvvitraOaManager RuntimeException" + e.toString());
        } catch (NoClassDefFoundError e) {
            listener.onError(e.toString());
            Log.e(tag, "EvvitraOaManager NoClassDefFoundError  Exception" + e.toString());
        } catch (Throwable e) {
            listener.onError(e.toString());
            Log.e(tag, "EvvitraOaManager Throwable  Exception" + e.toString());
        }
    }

}

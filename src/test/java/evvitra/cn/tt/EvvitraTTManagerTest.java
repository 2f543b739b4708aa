package evvitra.cn.tt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EvvitraTTManagerTest {

    @Test
    public void initStartsPangleSoThatAnAdLoads() {
        EvvitraTTManager.getInstance().init(RuntimeEnvironment.getApplication(), "5100001");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        AdSlot slot = new AdSlot.Builder().setCodeId("945000001").build();
        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                heard.add("error");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                heard.add("load");
            }

            @Override
            public void onRewardVideoCached() {
                heard.add("cached");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("load", "cached"), heard);
    }
}

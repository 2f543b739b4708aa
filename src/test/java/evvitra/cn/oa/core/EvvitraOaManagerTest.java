/*
 * Checks under Robolectric that EvvitraOaManager.init reports OAID as unsupported, with an empty
 * identifier and no error. Every listener callback is recorded as a string, so a single assertion
 * checks both which callbacks came and how many.
 */
package evvitra.cn.oa.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import evvitra.cn.oa.inter.EvvitraOaListener;

@RunWith(RobolectricTestRunner.class)
public class EvvitraOaManagerTest {

    @Test
    public void initTellsTheListenerThatOaidIsNotSupported() {
        List<String> heard = new ArrayList<>();
        EvvitraOaManager.getInstance().init(RuntimeEnvironment.getApplication(), new EvvitraOaListener() {
            @Override
            public void onSupport(boolean support, String oaid) {
                heard.add("support " + support + " [" + oaid + "]");
            }

            @Override
            public void onError(String error) {
                heard.add("error " + error);
            }
        });
        // The check runs straight after init, so the callback must arrive before init returns. Any
        // extra onError entry fails the test, and so does a null oaid, which would be recorded as
        // "[null]".
        assertEquals(List.of("support false []"), heard);
    }
}

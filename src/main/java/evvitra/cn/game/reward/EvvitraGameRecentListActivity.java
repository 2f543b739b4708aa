/*
 * Shows a single RewardListFragment for the game list passed in the intent under "NewGameBean",
 * and ends at once when that list is null or empty. The fragment is added to the fl_evvitra
 * container on first start and removed again in onDestroy.
 */
package evvitra.cn.game.reward;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import evvitra.cn.game.R;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;

public class EvvitraGameRecentListActivity extends FragmentActivity {

    private RewardListFragment rewardFragment;
    private List<EvvitraGameRewardListBean.ListBean.GameBean> gameBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evvitra_js);
        gameBeans = (List<EvvitraGameRewardListBean.ListBean.GameBean>) getIntent().getSerializableExtra("NewGameBean");
        if (gameBeans == null || gameBeans.isEmpty()) {
            finish();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a turn of the phone the restored list stays; a new one is added only on first start.
        rewardFragment = (RewardListFragment) fragmentManager.findFragmentById(R.id.fl_evvitra);
        if (rewardFragment == null) {
            // Both flags are false here, while the tab pages in the category list pass true as the
            // second one.
            rewardFragment = RewardListFragment.newInstance(gameBeans, false, false);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fl_evvitra, rewardFragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rewardFragment != null) {
            // commitAllowingStateLoss is used because by onDestroy the state has usually been
            // saved already, and a plain commit after that point throws IllegalStateException.
            getSupportFragmentManager().beginTransaction().remove(rewardFragment).commitAllowingStateLoss();
        }
    }
}

/*
 * Shows a full-screen list of a custom entry's extra games. It reads the entry from the launching
 * intent and hosts a RewardListFragment over those games, or closes at once when there are none.
 */
package evvitra.cn.game.custom.fragment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import evvitra.cn.game.R;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.reward.RewardListFragment;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;

public class EvvitraCustomListActivity extends AppCompatActivity {
    private RewardListFragment fragment;
    private List<EvvitraGameRewardListBean.ListBean.GameBean> gameList;
    private RewardCustomBean.ListBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evvitra_custom_list);
        bean = (RewardCustomBean.ListBean) getIntent().getSerializableExtra("GameBean");
        gameList = bean.getSetting().getMore_game_list();
        // An absent or empty more_game_list leaves nothing to show, so the activity finishes
        // instead of opening a blank screen.
        if( gameList != null && !gameList.isEmpty()){
            fragment =  RewardListFragment.newInstance(gameList , false, true);
            // The entry's clk_url is handed to the fragment as its keyword.
            fragment.setKeyword(bean.getClk_url());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_evvitra, fragment).commit();
        }else{
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(fragment != null){
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss(); // 确保Fragment被正确移除
        }
    }
}

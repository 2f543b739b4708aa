package evvitra.cn.game.custom.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import evvitra.cn.game.R;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.custom.fragment.RewardListFragment;
import evvitra.cn.game.ui.EvvitraShowViewPager;

/**
 * Description :  游戏分类
 */

public class ViewPagerHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TabLayout tabLayout;//分组名称栏
    private EvvitraShowViewPager viewPager;//放游戏列表数据
    private FragmentManager fragmentManager;//当前 activity 的 FragmentManager 用以显示 Fragment
    private FragmentActivity activity;//activity

    /**
     * Category section: a TabLayout over a ViewPager whose pages are fragments, one per game
     * group, added through the given fragment manager.
     */
    public ViewPagerHolder(@NonNull View itemView, Context context, FragmentActivity activity, FragmentManager fragmentManager) {
        super(itemView);
        viewPager = itemView.findViewById(R.id.vp_item);
        tabLayout = itemView.findViewById(R.id.tab_item);
        this.context = context;
        this.activity=activity;
        this.fragmentManager = fragmentManager;
    }

    /**
     * 游戏分组数据绑定
     * @param game_list 所有游戏分组
     * @param click_url 点击地址
     * @param in_button 按钮设置
     */
    public void bindGames(List<RewardCustomBean.ListBean.SettingBean.GameListBean> game_list, String click_url, RewardCustomBean.ListBean.SettingBean.InButtonBean in_button) {
        // A holder bound again drops the page listeners of its earlier binding.
        viewPager.clearOnPageChangeListeners();
        // Keeps every group's page alive, so switching tabs does not recreate a fragment.
        // ViewPager raises values below 1 to 1.
        viewPager.setOffscreenPageLimit(game_list == null ? 1 : game_list.size());//设置vp预加载的个数
        viewPager.setAdapter(new GamePagerAdapter(game_list, click_url, in_button));//设置显示的 Fragment
        // This must follow setAdapter, because setupWithViewPager builds the tabs from the
        // adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);//关联tab_item

        //做异步处理
        viewPager.post(new Runnable() {
            // Posted so it runs after the current layout pass, when pages exist. The pager is then
            // flagged to measure again against page 0.
            @Override
            public void run() {//重新设置一下 viewpager 的高度
                viewPager.setMeasureAgain(true);
                viewPager.setPosition(0);
                viewPager.requestLayout();
            }
        });
        //监听vp位置
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {//滑动时
            }

            // Each tab change remeasures the pager against the selected page, so its height
            // follows that page's content.
            @Override
            public void onPageSelected(int position) {//选中
                //重新设置高度
                viewPager.setMeasureAgain(true);
                viewPager.setPosition(position);
                viewPager.requestLayout();
                viewPager.getChildAt(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {//滑动状态改变
            }
        });
    }

    /**
     * All fragments are created up front in the constructor, and getItem only hands out the
     * prebuilt instance for a position.
     */
    public class GamePagerAdapter extends FragmentPagerAdapter {//显示vp中 Fragment
        private List<RewardCustomBean.ListBean.SettingBean.GameListBean> gameBeanList;
        private List<RewardListFragment> fragmentList;

        public GamePagerAdapter(List<RewardCustomBean.ListBean.SettingBean.GameListBean> gameBeanList, String clk_url, RewardCustomBean.ListBean.SettingBean.InButtonBean in_button) {
            super(fragmentManager);
            this.gameBeanList = gameBeanList;
            // With a null or empty group list, fragmentList stays null. getCount then reports 0,
            // so getItem is never called.
            if (gameBeanList != null && gameBeanList.size() > 0) {
                fragmentList = new ArrayList<>();
                for (int i = 0; i < gameBeanList.size(); i++) {
                    fragmentList.add(RewardListFragment.newInstance(gameBeanList.get(i).getList(), clk_url, in_button));
                }
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null group yields an empty tab title.
            return gameBeanList.get(position) == null ? "" : gameBeanList.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the manager holds no fragment tagged for
            // this pager and item id. Otherwise the existing fragment is reattached and this
            // instance goes unused.
            return fragmentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Tagged by its group, so other groups bound to a pager of the same id get their own
            // fragments, and the same group bound again keeps its fragment.
            return System.identityHashCode(gameBeanList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            //分组为空时没有创建 fragmentList
            return fragmentList == null ? 0 : fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager discard and rebuild every page on
            // notifyDataSetChanged.
            return POSITION_NONE;
        }
    }
}

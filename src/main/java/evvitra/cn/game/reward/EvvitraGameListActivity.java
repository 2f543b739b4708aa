/*
 * Shows a tabbed pager of reward lists, one tab for each page entry passed in the launching intent
 * under "NewBeanNewpage". onCreate reads that list and closes the screen when it is missing or
 * empty. Otherwise it hands the list to GamePagerAdapter, which builds one RewardListFragment per
 * entry up front and names each tab from its entry. The TabLayout is linked to the ViewPager so
 * swipes and tab taps stay in step.
 */
package evvitra.cn.game.reward;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import evvitra.cn.game.R;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;

public class EvvitraGameListActivity extends FragmentActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private List<EvvitraGameRewardListBean.ListBean.NewBean.NewpageBean> gameTabBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evvitra_activity_category_list);
        // The extra is cast to ArrayList, so the caller must put a serializable ArrayList under
        // "NewBeanNewpage". A null or empty list ends the activity before any view is looked up,
        // so the adapter is never built without fragments.
        gameTabBeans = (ArrayList<EvvitraGameRewardListBean.ListBean.NewBean.NewpageBean>) getIntent().getSerializableExtra("NewBeanNewpage");
        if (gameTabBeans == null || gameTabBeans.isEmpty()) {
            finish();
            return;
        }

        tabLayout = findViewById(R.id.tl_category_item);
        viewPager = findViewById(R.id.vp_category_item);
        // Keeps up to eight pages on each side of the current one alive, so with nine tabs or
        // fewer every page's fragment view stays alive whichever tab is shown.
        viewPager.setOffscreenPageLimit(8);
        GamePagerAdapter pagerAdapter = new GamePagerAdapter(gameTabBeans);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Besides the linkage from setupWithViewPager, a tap jumps straight to the chosen page
        // with smoothScroll false, so no scroll animation runs across the pages in between.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Fragments are created once in the constructor and held in a list, so getItem returns the
     * same instance for a position every time. The list stays null when pageBeans is null or
     * empty, a case onCreate rules out before building the adapter.
     */
    public class GamePagerAdapter extends FragmentPagerAdapter {

        private List<RewardListFragment> fragments;
        private List<EvvitraGameRewardListBean.ListBean.NewBean.NewpageBean> pageBeans;

        public GamePagerAdapter(List<EvvitraGameRewardListBean.ListBean.NewBean.NewpageBean> pageBeans) {
            super(getSupportFragmentManager());
            this.pageBeans = pageBeans;
            if (pageBeans != null && pageBeans.size() > 0) {
                fragments = new ArrayList<>();
                for (int i = 0; i < pageBeans.size(); i++) {
                    // Each fragment gets its entry's game list; the second argument is true for
                    // every tab and the third is true only for the first tab (i == 0).
                    fragments.add(RewardListFragment.newInstance(pageBeans.get(i).getList(), true, i == 0));
                }
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null entry gives an empty tab title instead of throwing.
            return pageBeans.get(position) == null ? "" : pageBeans.get(position).getName();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged,
            // so it drops and re-adds them instead of keeping old positions.
            return POSITION_NONE;
        }
    }
}

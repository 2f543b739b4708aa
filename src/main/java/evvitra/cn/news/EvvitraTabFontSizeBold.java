/*
 * Switches TabLayout tabs between a big text style for the selected tab and a small one for the
 * rest, and can disable clicks on one tab. setInitTabfoontSize has to run first: it gives each tab
 * a TextView custom view. setTabTextStyle restyles only tabs whose custom view is a TextView and
 * skips the others.
 */
package evvitra.cn.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * 标签栏加粗
 */
public class EvvitraTabFontSizeBold {

    /**
     * Loops over all tabs and compares each one with selectedTab using equals. Only the matching
     * tab gets the big style, and every other TextView tab gets the small style.
     */
    public static void setTabTextStyle(Context context, final TabLayout tabLayout,
                                       final TabLayout.Tab selectedTab,  boolean newTab,int newPosition) {
        int tabCount = tabLayout.getTabCount();

        for (int index = 0; index < tabCount; index++) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            View customView = null;
            //当前的tab
            if (tab != null) {
                customView = tab.getCustomView();
            }

            if ((customView instanceof TextView)) {
                TextView textView = (TextView) customView;
                boolean selected = selectedTab.equals(tab);
                textView.setTextAppearance(context, selected ? R.style.EvvitraTabLayoutTextBigStyle : R.style.EvvitraTabLayoutTextSmallStyle);
            }
        }
    }

    /**
     * Only the tab view at pos changes clickability, but the alpha of the whole TabLayout is set
     * either way: 1 when clickable, 0.5 when not.
     */
    public static void setTabClick(TabLayout tl_item,boolean isClick,int pos) {
        LinearLayout tabStrip = (LinearLayout) tl_item.getChildAt(0);
        for(int i = 0; i < tabStrip.getChildCount(); i++) {

            if (pos==i){
                View tabView = tabStrip.getChildAt(pos);
                if (tabView != null) {
                    tabView.setClickable(isClick);
                }
            }

        }
        if (isClick){
            tl_item.setAlpha(1f);
        }else {
            tl_item.setAlpha(0.5f);
        }
    }


        /**
         * Replaces each tab's view with a newly inflated TextView that copies its text. The tab at
         * selectPos gets the big style and the rest get the small one.
         */
        public static void setInitTabfoontSize(TabLayout tabLayout, Context context,int selectPos) {
            int tabCount = tabLayout.getTabCount();

            for (int index = 0; index < tabCount; index++) {
                TabLayout.Tab tabAt = tabLayout.getTabAt(index);
                if (tabAt != null) {
                    // The root of evvitra_tab_item must be a TextView, or this cast throws.
                    TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.evvitra_tab_item, tabLayout, false);
                    textView.setText(tabAt.getText());
                    textView.setTextAppearance(context,index==selectPos?R.style.EvvitraTabLayoutTextBigStyle:R.style.EvvitraTabLayoutTextSmallStyle);
                    tabAt.setCustomView(textView);
                }
            }
        }

}

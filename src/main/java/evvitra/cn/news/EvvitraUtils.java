package evvitra.cn.news;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Helpers of the news list.
 */
public class EvvitraUtils {

    /**
     * True when the list cannot scroll further down, that is its last row is fully shown.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }
}

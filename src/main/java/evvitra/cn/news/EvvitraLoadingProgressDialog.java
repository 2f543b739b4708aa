/*
 * Builds the loading dialog: a Dialog styled with R.style.LoadingDialog whose only content is one
 * EvvitraLoadingView, twice 48 dp wide and 48 dp high.
 */
package evvitra.cn.news;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

/**
 * A small modal dialog holding the news loading indicator.
 */
public class EvvitraLoadingProgressDialog extends Dialog {

    public EvvitraLoadingProgressDialog(Context context) {
        super(context, R.style.LoadingDialog);
    }

    public static EvvitraLoadingProgressDialog createDialog(Context context) {
        EvvitraLoadingProgressDialog dialog = new EvvitraLoadingProgressDialog(context);
        // Converts 48 dp to pixels with the screen density. For example, density 2.0 gives 96 px,
        // so the view is 192 px wide and 96 px high.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        dialog.setContentView(new EvvitraLoadingView(context), new ViewGroup.LayoutParams(size * 2, size));
        return dialog;
    }
}

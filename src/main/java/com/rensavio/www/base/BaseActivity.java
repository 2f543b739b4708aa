package com.rensavio.www.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.www.R;
import com.rensavio.www.util.ToastUtil;

/**
 * The app's screens: sets the layout of getLayoutId(), then runs initView() and initData().
 * Layouts that call showLeftAndTitle include layout_title_bar.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        // The screens draw their own title bar.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public <T extends View> T $(int id) {
        return findViewById(id);
    }

    /** Shows the title in the title bar, with a back arrow that closes the screen. */
    public void showLeftAndTitle(String title) {
        TextView tvTitle = $(R.id.tv_bar_title);
        tvTitle.setText(title);
        View back = $(R.id.iv_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(v -> finish());
    }

    /** Runs atEnd whenever the list is scrolled to its end (the paged lists ask for their next page there). */
    public void onListEnd(RecyclerView list, Runnable atEnd) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                if (!view.canScrollVertically(1)) {
                    atEnd.run();
                }
            }
        });
    }

    public int getResColor(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }

    public void showShortToast(String msg) {
        ToastUtil.showShortToast(this, msg);
    }
}

/*
 * Shows one custom top-panel game as a screen of its own, built from the entry passed in the
 * intent under CustomTypes.EXTRA_BEAN; RewardCustomFragment sends it when a pull-down happens on
 * its list. onCreate binds the button text and color, the game's name, description, big image and
 * icon, and the title. It then wires the play button to save the game as recent and open
 * EvvitraGameActivity. The screen closes from the finish layout's gesture callback or from the
 * back view. With no entry or no setting, none of this binding or wiring happens.
 */
package evvitra.cn.game.custom.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import evvitra.cn.game.R;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.game.EvvitraRoundRectImageView;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.ui.BottomToTopFinishLayout;
import evvitra.cn.game.utils.EvvitraGameUtil;

/**
 * 顶部拉下样式
 *
 */

public class EvvitraTopPullActivity extends AppCompatActivity {
    private TextView nameView;
    private TextView detailView;
    private EvvitraRoundRectImageView bigImage;
    private EvvitraRoundRectImageView smallImage;
    private BottomToTopFinishLayout finishLayout;
    private TextView actionButton;
    private TextView titleView;
    private RewardCustomBean.ListBean bean;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evvitra_top_pull_main);
        bigImage = findViewById(R.id.evvitra_game_big_image);
        smallImage = findViewById(R.id.evvitra_game_small_image);
        nameView = findViewById(R.id.tv_name);
        titleView = findViewById(R.id.evvitra_title);
        detailView = findViewById(R.id.tv_detail);
        actionButton = findViewById(R.id.tv_action);
        bean = (RewardCustomBean.ListBean) getIntent().getSerializableExtra(CustomTypes.EXTRA_BEAN);
        if( bean != null && bean.getSetting() != null){
            if(bean.getSetting().getButton() != null){
                actionButton.setText(bean.getSetting().getButton().getText());
                if(!TextUtils.isEmpty(bean.getSetting().getButton().getBg_color())){
                    // The color comes as hex without '#', e.g. "FF5722" is parsed as "#FF5722";
                    // Color.parseColor accepts six or eight hex digits in this form.
                    int bgcolor = Color.parseColor("#" + bean.getSetting().getButton().getBg_color());
                    // mutate() gives this button its own copy of the drawable's state, so
                    // recoloring it does not change other views that use evvitra_game_open_back.
                    GradientDrawable shape =(GradientDrawable) this.getResources().getDrawable(R.drawable.evvitra_game_open_back).mutate();
                    shape.setColor(bgcolor);
                    actionButton.setBackground(shape);
                }
            }
            if(bean.getSetting().getGame() != null){
                nameView.setText(bean.getSetting().getGame().getTitle());
                detailView.setText(bean.getSetting().getGame().getDesc());
                // asBitmap() makes Glide deliver a Bitmap, which is why the raw target can cast
                // the resource; the big image takes getImg() and the small one getIcon() below.
                Glide.with(this).asBitmap().load(bean.getSetting().getGame().getImg()).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        setBitmap((Bitmap) resource, transition);
                    }
                    public void setBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                        bigImage.setRoundImage(resource,false);
                    }
                });
                Glide.with(this).asBitmap().load(bean.getSetting().getGame().getIcon()).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        setBitmap((Bitmap) resource, transition);
                    }
                    public void setBitmap(Bitmap resource, Transition<? super Bitmap> transition) {
                        smallImage.setRoundImage(resource,false);
                    }
                });
                //按键点击事件
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String urlString = null;
                        // With an empty clk_url the URL stays null and is passed on as null;
                        // otherwise every "__vgid__" in it becomes the game's id.
                        if (!TextUtils.isEmpty(bean.getClk_url())) {
                            urlString = bean.getClk_url().replace("__vgid__", bean.getSetting().getGame().getId());
                        }
                        // gameBean is the setting's own game object, so these setters write the
                        // built URL, and the title as name, onto the entry itself before it is
                        // saved as a recent game.
                        EvvitraGameRewardListBean.ListBean.GameBean gameBean = bean.getSetting().getGame();
                        gameBean.setClk_url(urlString);
                        gameBean.setName(bean.getSetting().getGame().getTitle());
                        EvvitraGameUtil.saveRecentGame(getApplicationContext(), gameBean);
                        // EvvitraGameActivity receives the built URL, the game id and the game's
                        // orientation as extras.
                        startActivity(new Intent(EvvitraTopPullActivity.this, EvvitraGameActivity.class)
                                .putExtra("urlString", urlString)
                                .putExtra("gameId", bean.getSetting().getGame().getId())
                                .putExtra("orientation", bean.getSetting().getGame().getOrientation())
                        );
                    }
                });
            }
            // The finish layout reports its close gesture through onFinish, which ends this
            // activity just like the back view.
            finishLayout = findViewById(R.id.finish_back);
            finishLayout.setOnFinishListener(new BottomToTopFinishLayout.OnFinishListener() {
                @Override
                public void onFinish() {
                    finish();
                }
            });
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            // A setting without a title leaves the title view as it is. The title color uses the
            // same hex form without '#'. With no color, the title keeps its layout color.
            if (bean.getSetting().getTitle() != null) {
                if(!TextUtils.isEmpty(bean.getSetting().getTitle().getColor())){
                    int titleColor = Color.parseColor("#" + bean.getSetting().getTitle().getColor());
                    titleView.setTextColor(titleColor);
                }
                titleView.setText(bean.getSetting().getTitle().getText());
            }
        }
    }
}

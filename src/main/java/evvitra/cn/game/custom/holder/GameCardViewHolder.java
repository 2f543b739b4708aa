/*
 * Binds one custom setting to a card row, filling in the title text, description, image and game
 * name, and adds a tap that launches the game. The row needs bind before use, because bind also
 * installs the click handler with the row's click URL.
 */
package evvitra.cn.game.custom.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import evvitra.cn.game.R;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.game.EvvitraGameActivity;
import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.utils.EvvitraGameUtil;

/**
 * Card row for one custom setting. Tapping anywhere on the item saves the game and opens it in
 * EvvitraGameActivity.
 */
public class GameCardViewHolder extends RecyclerView.ViewHolder {
    private TextView nameView;
    private TextView detailView;
    private TextView titleView;
    /**
     * Context used for the Glide loads, for saving the recent game and for starting the game
     * activity.
     */
    private Context context;
    private ImageView imageView;
    public GameCardViewHolder(@NonNull View itemView , Context context) {
        super(itemView);
        this.context = context;
        nameView = itemView.findViewById(R.id.tv_name);
        detailView = itemView.findViewById(R.id.tv_detail);
        titleView = itemView.findViewById(R.id.tv_title);
        imageView = itemView.findViewById(R.id.evvitra_one_game_image);
    }

    public void bind(RewardCustomBean.ListBean.SettingBean listBean , String clickUrl) {
        // A null setting leaves the row exactly as it was last bound, including its old click
        // handler.
        if (listBean == null) {
            return;
        }
        // A missing title or missing title text hides nameView; otherwise it is set back to
        // VISIBLE, because a recycled row may still be hidden.
        if(listBean.getTitle() ==  null || listBean.getTitle().getText() == null){
            nameView.setVisibility(View.GONE);
        }else{
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(listBean.getTitle().getText());
        }
        detailView.setText(listBean.getDesc().getText());
        Glide.with(context).load(listBean.getImg()).into(imageView);
        // titleView shows the game's name, while nameView above shows the setting's title text.
        titleView.setText(listBean.getGame().getName());
        //按键点击事件
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String urlString = null;
                // With an empty clickUrl the URL is null; otherwise every "__vgid__" becomes the
                // game id. Unlike the top panel, the game's name is not overwritten before saving.
                if (!TextUtils.isEmpty(clickUrl)) {
                    urlString = clickUrl.replace("__vgid__", listBean.getGame().getId());
                }
                EvvitraGameRewardListBean.ListBean.GameBean gameBean = listBean.getGame();
                gameBean.setClk_url(urlString);
                EvvitraGameUtil.saveRecentGame(context.getApplicationContext(), gameBean);
                context.startActivity(new Intent(context, EvvitraGameActivity.class)
                        .putExtra("urlString", urlString)
                        .putExtra("gameId", listBean.getGame().getId())
                        .putExtra("orientation", listBean.getGame().getOrientation())
                );
            }
        });
    }
}

/*
 * Shows one banner image for a setting and, on tap, opens the game screen for that setting's game.
 * The click URL's "__vgid__" placeholder is filled with the game id before launch. The whole row
 * is hidden when the setting has no image.
 */
package evvitra.cn.game.custom.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import evvitra.cn.game.R;
import evvitra.cn.game.custom.bean.RewardCustomBean;
import evvitra.cn.game.game.EvvitraGameActivity;

public class BannerHolder extends RecyclerView.ViewHolder {
    private Context context;
    private ImageView imageView;

    public BannerHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        imageView = itemView.findViewById(R.id.pure_image);
    }

    public void bind(final RewardCustomBean.ListBean.SettingBean data, final String clickUrl) {
        // A null setting leaves the row untouched, so a recycled view keeps its previous image,
        // visibility and click listener.
        if (data == null) return;
        if (TextUtils.isEmpty(data.getImg())) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        Glide.with(context).load(data.getImg()).into(imageView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlString = null;
                // With an empty template the activity still gets a "urlString" extra, but its
                // value is null, next to the game id and orientation.
                if (!TextUtils.isEmpty(clickUrl)) {
                    urlString = clickUrl.replace("__vgid__", data.getGame().getId());
                }
                context.startActivity(new Intent(context, EvvitraGameActivity.class).putExtra("urlString", urlString).putExtra("gameId", data.getGame().getId()).putExtra("orientation",data.getGame().getOrientation()));
            }
        });
    }
}

/*
 * Shows a list of games as item views, each with the name as text and the icon loaded by Glide.
 * Tapping an item starts EvvitraGameActivity with that game's click url, id and orientation as
 * extras. The adapter works on the list it was given, not a copy, so a later change to that list
 * shows only after a notify call.
 */
package evvitra.cn.game.game;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import evvitra.cn.game.R;
import evvitra.cn.game.game.javabean.GameListJavaBean;

/**
 * One grid of the game list (the top games or the others): icon and name; a tap opens the game.
 */
public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.Holder> {
    private final Context context;
    private final List<GameListJavaBean.ListBean.OthersBean> games;

    public GameListAdapter(Context context, List<GameListJavaBean.ListBean.OthersBean> games, boolean isTop, String vmedia) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and onBindViewHolder never meet null.
        this.games = games == null ? new ArrayList<GameListJavaBean.ListBean.OthersBean>() : games;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.evvitra_game_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final GameListJavaBean.ListBean.OthersBean game = games.get(position);
        holder.name.setText(game.getName());
        Glide.with(context).load(game.getIcon()).into(holder.icon);
        // A new listener is set on every bind, and game is final per bind, so a recycled view
        // opens the game bound last, not the one it first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each extra is a plain string taken from the bean and is null when the list JSON
                // lacked that key.
                Intent intent = new Intent(context, EvvitraGameActivity.class);
                intent.putExtra("urlString", game.getClk_url());
                intent.putExtra("gameId", game.getId());
                intent.putExtra("orientation", game.getOrientation());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    /**
     * Looks up the icon and name views once per inflated item, so later binds reuse them.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.evvitra_game_icon);
            name = itemView.findViewById(R.id.evvitra_game_name);
        }
    }
}

package evvitra.cn.game.game;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import evvitra.cn.game.R;
import evvitra.cn.game.core.EvvitraGameManager;

public class EvvitraJsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evvitra_js);

        // The fragment is the manager's shared instance, so the same object is put in on each
        // launch of this activity; after a turn of the phone it takes the restored one's place.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_evvitra, EvvitraGameManager.getInstance().getEvvitraFragment()).commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EvvitraFragment evvitraFragment = EvvitraGameManager.getInstance().getEvvitraFragment();

        if (evvitraFragment != null) {
            evvitraFragment.onDestroy();
        }
    }
}

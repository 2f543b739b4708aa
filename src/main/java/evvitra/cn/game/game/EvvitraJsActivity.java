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

        // The fragment is the manager's shared instance, so the same object is added on each
        // launch of this activity.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_evvitra, EvvitraGameManager.getInstance().getEvvitraFragment()).commit();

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

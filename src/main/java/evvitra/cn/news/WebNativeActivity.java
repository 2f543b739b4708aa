package evvitra.cn.news;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import evvitra.cn.news.core.EvvitraNewsManager;

public class WebNativeActivity extends AppCompatActivity {

    private String url;
    private EvvitraWebFragment evvitraWebFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_native);
        url = getIntent().getStringExtra("url");
        evvitraWebFragment = EvvitraNewsManager.getInstance().getEvvitraWebFragment(url);
        // replace: after a turn of the phone the web page takes the place of the restored one.
        getSupportFragmentManager().beginTransaction().replace(R.id.web_container, evvitraWebFragment).commit();
    }

}

/*
 * Shows a dialog with a transparent window background that displays a money amount given to the
 * constructor and closes when its confirm button is tapped. The constructor stores the amount
 * before calling initLayout, because initLayout writes that field into the text view.
 */
package evvitra.cn.game.reward;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import evvitra.cn.game.R;

public class GoldCoinsDialog extends Dialog {
    private TextView moneyView;
    private String money;

    public GoldCoinsDialog(@NonNull Context context, String money) {
        super(context);
        this.money=money;
        initLayout(R.layout.get_gold_coins_dialog_layout);
    }


    /**
     * Subclasses that override this must call super, since it binds the amount text and wires the
     * dismiss button.
     */
    @CallSuper
    protected void initLayout(int layoutId) {
        setContentView(layoutId);
        moneyView = findViewById(R.id.evvitra_money);
        moneyView.setText(money);
        Window window=getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        findViewById(R.id.make_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

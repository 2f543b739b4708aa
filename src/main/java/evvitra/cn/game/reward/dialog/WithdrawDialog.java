/*
 * Builds a small dialog in code with a balance line, a digit field for the amount and a text [提现]
 * button, stacked vertically. Tapping the button with a non-blank amount closes the dialog and
 * hands the parsed number to the GetCashCallBack.
 */
package evvitra.cn.game.reward.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import evvitra.cn.game.reward.interfaces.GetCashCallBack;

/**
 * Asks how many coins to withdraw, showing the balance; [提现] hands the amount to the GetCashCallBack and
 * closes, an empty amount does nothing.
 */
public class WithdrawDialog extends Dialog {
    public final EditText amountEdit;
    public final TextView submitButton;

    public WithdrawDialog(Context context, String balance, final GetCashCallBack callBack) {
        super(context);
        setTitle("提现");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels: at a density of 3.0 this is 48px. The same value pads all four sides and
        // the space above the button.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        TextView balanceText = new TextView(context);
        balanceText.setText("当前金币：" + balance);
        amountEdit = new EditText(context);
        amountEdit.setHint("请输入提现金币数");
        amountEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Nine characters at most keeps an all-digit amount at or below 999,999,999, which stays
        // inside int range for Integer.parseInt below.
        amountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        submitButton = new TextView(context);
        submitButton.setText("提现");
        submitButton.setPadding(0, pad, 0, 0);
        layout.addView(balanceText);
        layout.addView(amountEdit);
        layout.addView(submitButton);
        setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        submitButton.setOnClickListener(v -> {
            // Trimming makes an amount of only spaces count as empty, so the tap is ignored and
            // the dialog stays open.
            String amount = amountEdit.getText().toString().trim();
            if (TextUtils.isEmpty(amount)) {
                return;
            }
            // The dialog closes before the callback runs. An amount of 0 is passed on as is, and
            // it is not checked against the balance here.
            dismiss();
            callBack.getCash(Integer.parseInt(amount));
        });
    }
}

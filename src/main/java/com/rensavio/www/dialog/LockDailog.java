/*
 * Shows a blocking lock notice built from the dialog_lock layout in the mdialog style.
 */
package com.rensavio.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rensavio.www.R;
import com.rensavio.www.util.ToastUtil;

/**
 * 内容Dialog
 */
public class LockDailog extends Dialog {

    TextView btn_submit;
    TextView  tv_title, tv_content;
    Context mContext;


    public LockDailog(Context context) {
        super(context, R.style.mdialog);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content_view = inflater.inflate(R.layout.dialog_lock, null);

        setContentView(content_view);



        // Non-cancelable, so back presses and outside touches cannot close it; because the button
        // never dismisses either, only a call to dismiss() in code can remove it.
        setCancelable(false);

  
        btn_submit = content_view.findViewById(R.id.btn_submit);

        tv_content = content_view.findViewById(R.id.tv_content);
        tv_title = content_view.findViewById(R.id.tv_title);



        //事件监听
        btn_submit.setOnClickListener(view -> ToastUtil.showShortToast(mContext,"请联系管理员"));
    }

}

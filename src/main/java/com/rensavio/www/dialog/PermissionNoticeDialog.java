/*
 * A styled permission notice offering three actions: cancel, setting and continue. Callers chain
 * setters for the title, content and the three listeners, then show the dialog. onCreate inflates
 * the layout, applies any non-empty text, and wires each button to run its listener, if set, and
 * then dismiss. Text is applied only in onCreate, while listeners are looked up at click time, so
 * listeners set after showing still take effect.
 */
package com.rensavio.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rensavio.www.R;

/**
 * 内容Dialog
 */
public class PermissionNoticeDialog extends Dialog {

    TextView btn_cancel, btn_setting, btn_continue;
    TextView tv_title, tv_content;
    String title, content;
    Context mContext;
    View.OnClickListener cancelListener, settingListener, continueListener;

    public PermissionNoticeDialog(Context context) {
        super(context, R.style.mdialog);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content_view = inflater.inflate(R.layout.dialog_permission_notice, null);

        setContentView(content_view);

        //取消
        btn_cancel = content_view.findViewById(R.id.btn_cancel);
        btn_setting = content_view.findViewById(R.id.btn_setting);
        btn_continue = content_view.findViewById(R.id.btn_continue);

        tv_content = content_view.findViewById(R.id.tv_content);
        tv_title = content_view.findViewById(R.id.tv_title);

        // A null or empty value keeps the layout's own text; for example, setTitle("") leaves the
        // default title in place.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }


        //事件监听
        btn_setting.setOnClickListener((View view) -> {
            if (settingListener != null)
                settingListener.onClick(view);
            dismiss();
        });

        btn_cancel.setOnClickListener((View view) -> {
            if (cancelListener != null)
                cancelListener.onClick(view);
            dismiss();
        });
        btn_continue.setOnClickListener((View view) -> {
            if (continueListener != null)
                continueListener.onClick(view);
            dismiss();
        });

    }


    /**
     * 获取文字
     *
     * @return
     */
    public String getEditContent() {
        // Requires onCreate to have run, since tv_content is null before then; returns the
        // displayed content text.
        return tv_content.getText().toString();
    }

    /**
     * 赋值标题
     *
     * @param title
     * @return
     */
    public PermissionNoticeDialog setTitle(String title) {
        // Stored for onCreate to apply; each setter returns this same dialog so calls can be
        // chained.
        this.title = title;
        return this;
    }

    /**
     * 赋值内容
     *
     * @param content
     * @return
     */
    public PermissionNoticeDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 取消事件
     *
     * @param cancelListener
     * @return
     */
    public PermissionNoticeDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * 设置事件
     *
     * @param settingListener
     * @return
     */
    public PermissionNoticeDialog setSettingListener(View.OnClickListener settingListener) {
        this.settingListener = settingListener;
        return this;
    }

    /**
     * 继续事件
     *
     * @param continueListener
     * @return
     */
    public PermissionNoticeDialog setContinueListener(View.OnClickListener continueListener){
        this.continueListener = continueListener;
        return this;
    }
}

/*
 * A styled agreement dialog that callers configure with chained setters and then show. onCreate
 * inflates the layout, applies any stored title and content, and appends the HTML agreement
 * resource with clickable links. Both buttons run their optional listener and then dismiss. Title
 * and content are read only in onCreate, but listeners are read at click time, so listeners can
 * still be replaced after the dialog is shown.
 */
package com.rensavio.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rensavio.www.R;

/**
 * 内容Dialog
 */
public class AgreementDialog extends Dialog {

    TextView btn_cancel, btn_submit;
    TextView tv_title, tv_content;
    String title, content;
    Context mContext;
    View.OnClickListener cancelListener, submitListener;

    public AgreementDialog(Context context) {
        super(context, R.style.mdialog);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content_view = inflater.inflate(R.layout.dialog_text, null);

        setContentView(content_view);

        //取消
        btn_cancel = content_view.findViewById(R.id.btn_cancel);
        btn_submit = content_view.findViewById(R.id.btn_submit);

        tv_content = content_view.findViewById(R.id.tv_content);
        tv_title = content_view.findViewById(R.id.tv_title);

        // A null or empty title or content keeps whatever text the layout already holds.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
                    // The agreement HTML is appended after any caller content, so setContent("A")
                    // shows A followed by the agreement; without content, the agreement follows
                    // the layout's existing text.
                    tv_content.append(Html.fromHtml(mContext.getResources().getString(R.string.agreementContent)));
                    // LinkMovementMethod lets the link spans from Html.fromHtml respond to taps;
                    // without it the links would render but do nothing.
                    tv_content.setMovementMethod(LinkMovementMethod.getInstance());//设置超文本为可点击
                    tv_content.setAutoLinkMask(Linkify.WEB_URLS);
                    tv_content.setLinksClickable(true);


        //事件监听
        btn_submit.setOnClickListener((View view) -> {
            if (submitListener != null)
                submitListener.onClick(view);
            // Dismissal happens whether or not a listener was set.
            dismiss();
        });

        btn_cancel.setOnClickListener((View view) -> {
            if (cancelListener != null)
                cancelListener.onClick(view);
            dismiss();
        });

    }


    /**
     * 获取文字
     *
     * @return
     */
    public String getEditContent() {
        // Valid only after onCreate has assigned tv_content; the returned text includes the
        // appended agreement.
        return tv_content.getText().toString();
    }

    /**
     * 赋值标题
     *
     * @param title
     * @return
     */
    public AgreementDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * 赋值内容
     *
     * @param content
     * @return
     */
    public AgreementDialog setContent(String content) {
        this.content = content;
        return this;
    }

    /**
     * 取消事件
     *
     * @param cancelListener
     * @return
     */
    public AgreementDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * 确认事件
     *
     * @param submitListener
     * @return
     */
    public AgreementDialog setSubmitListener(View.OnClickListener submitListener) {
        this.submitListener = submitListener;
        return this;
    }

}

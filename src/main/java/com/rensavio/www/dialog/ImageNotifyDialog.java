/*
 * Shows an image-only dialog in the platform's default dialog theme. setContent stores the image
 * source, and onCreate hands it to GlideUtil to load into the image view. Tapping the image runs
 * the optional listener and then dismisses.
 */
package com.rensavio.www.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.rensavio.www.R;
import com.rensavio.www.util.glide.GlideUtil;

/**
 * 内容Dialog
 */
public class ImageNotifyDialog extends Dialog {

    ImageView img_notify_content;
    String content;
    Context mContext;
    View.OnClickListener clickListener;


    public ImageNotifyDialog(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View content_view = inflater.inflate(R.layout.dialog_image_notify, null);

        setContentView(content_view);

        img_notify_content = content_view.findViewById(R.id.img_notify_content);


        // content is read only here, so setContent must be called before the first show to have
        // any effect.
        GlideUtil.loadImage(mContext,content,img_notify_content);


        //事件监听
        img_notify_content.setOnClickListener((View view) -> {
            if (clickListener != null)
                clickListener.onClick(view);
            // Dismissal follows the tap even when no listener was set.
            dismiss();
        });

    }


    /**
     * 赋值内容
     *
     * @param content
     * @return
     */
    public ImageNotifyDialog setContent(String content) {
        this.content = content;
        return this;
    }


    /**
     * 图片点击事件
     *
     * @param clickListener
     * @return
     */
    public ImageNotifyDialog setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

}

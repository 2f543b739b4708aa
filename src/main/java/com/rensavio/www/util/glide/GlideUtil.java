package com.rensavio.www.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;

public class GlideUtil {

    /** Loads a URL or a local file path into the view. */
    public static void loadImage(Context context, String urlOrPath, ImageView view) {
        Glide.with(context).load(urlOrPath).into(view);
    }

    /** Loads the image with its top corners rounded by radius pixels. */
    public static void loadTopImage(Context context, String url, ImageView view, int radius) {
        Glide.with(context).load(url).transform(new CenterCrop(), new GranularRoundedCorners(radius, radius, 0, 0)).into(view);
    }
}

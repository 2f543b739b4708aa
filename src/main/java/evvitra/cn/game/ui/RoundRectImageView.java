package evvitra.cn.game.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The user row's background picture, with the same rounded corners as the game covers. */
public class RoundRectImageView extends EvvitraRoundAngleImageView {

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

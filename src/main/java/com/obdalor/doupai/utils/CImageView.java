/*
 * Shows an ImageView image clipped to a rounded rectangle. onLayout saves the view size into
 * fields, and onDraw uses them to build the clip path before the image is drawn.
 */
package com.obdalor.doupai.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CImageView extends ImageView {
    /**
     * Set in onLayout; both stay 0 before the first layout, which makes the guard in onDraw skip
     * the clip.
     */
    float width;
    float height;
    public CImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public CImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public CImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Before API 18, clipPath does not work on hardware-accelerated canvases, so those devices
        // draw this view in software.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // clip the image to a rectangle with 12dp rounded corners
        if (width >= 12 && height > 12) {
            Path path = new Path();
            // With r = dip2px(12), each edge stops r short of its corners, and each quadTo uses
            // the corner point as its control to curve onto the next edge, going clockwise from
            // (r, 0).
            path.moveTo(DisplayUtils.dip2px(getContext(), 12), 0);
            path.lineTo(width - DisplayUtils.dip2px(getContext(), 12), 0);
            path.quadTo(width, 0, width, DisplayUtils.dip2px(getContext(), 12));
            path.lineTo(width, height - DisplayUtils.dip2px(getContext(), 12));
            path.quadTo(width, height, width - DisplayUtils.dip2px(getContext(), 12), height);
            path.lineTo(DisplayUtils.dip2px(getContext(), 12), height);
            path.quadTo(0, height, 0, height - DisplayUtils.dip2px(getContext(), 12));
            path.lineTo(0, DisplayUtils.dip2px(getContext(), 12));
            path.quadTo(0, 0, DisplayUtils.dip2px(getContext(), 12), 0);

            canvas.clipPath(path);
        }

        // The clip is set before the image is drawn, so only the image inside the path is painted.
        super.onDraw(canvas);
    }
}

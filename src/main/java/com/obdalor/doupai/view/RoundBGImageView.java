/*
 * onDraw clips the canvas to a circle centred in the view, with the shorter side as its diameter,
 * before ImageView draws, so anything outside the circle stays blank.
 */
package com.obdalor.doupai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a circle (user avatars).
 */
public class RoundBGImageView extends ImageView {

    /**
     * Reused on every draw to avoid allocating in onDraw, and reset there because the view's size
     * may change.
     */
    private final Path circle = new Path();

    public RoundBGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the drawable resId as the avatar.
     */
    public void setMybackground(int resId) {
        setImageResource(resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
    }
}

// Stand-in for AndroidPicker (cn.qqtheme.framework): a working replacement written from the app's calls; not the library's code.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * A bottom dialog: a bar with 取消 and 确定, a line, then the wheels (platform NumberPickers) the
 * subclass makes. 确定 closes the dialog and reports the pick; 取消 only closes it.
 */
public abstract class WheelPicker {

    protected final Activity activity;
    private boolean canceledOnTouchOutside = true;
    private boolean useWeight;
    private int topPadding;
    private int animationStyle;
    private int textColor = Color.BLACK;
    private int cancelTextColor = Color.BLACK;
    private int submitTextColor = Color.BLACK;
    private int topLineColor = Color.LTGRAY;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /** Wheels share the width equally instead of taking their own width. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** No effect: the platform wheel draws its own divider. */
    public void setDividerRatio(float ratio) {
    }

    /** Padding above the button bar, in px. */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    /** No effect: the platform wheel always shows one item on each side. */
    public void setOffset(int offset) {
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    /** No effect: the platform wheel draws its own divider. */
    public void setDividerColor(int color) {
    }

    /** Wheel text colour (the platform wheel takes it from Android 10 on). */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setTopLineColor(int topLineColor) {
        this.topLineColor = topLineColor;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setPadding(0, topPadding, 0, 0);
        bar.addView(button("取消", cancelTextColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        bar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(button("确定", submitTextColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        }));
        root.addView(bar);
        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER);
        for (NumberPicker wheel : makeWheels()) {
            wheels.addView(wheel, useWeight ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        root.addView(wheels);

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (animationStyle != 0) window.setWindowAnimations(animationStyle);
        dialog.show();
    }

    /** Builds fresh wheels, set to the current selection. */
    protected abstract NumberPicker[] makeWheels();

    /** Reports the wheels' values to the listener. */
    protected abstract void onSubmit();

    protected NumberPicker wheel() {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= 29) wheel.setTextColor(textColor);
        return wheel;
    }

    /** Sets a wheel to min..max (shown as names when given) on value, without wrapping. */
    protected static void set(NumberPicker wheel, int min, int max, String[] names, int value) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setDisplayedValues(names);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(false);
    }

    private TextView button(String text, int color, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setText(text);
        button.setTextColor(color);
        button.setOnClickListener(listener);
        return button;
    }
}

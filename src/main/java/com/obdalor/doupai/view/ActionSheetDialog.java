/*
 * builder() must be called first: it creates the dialog and the vertical list that every other
 * method writes into. addSheetItem appends rows in call order and numbers each from the current
 * child count. show() appends the cancel row last, so the choices keep the numbers 1 to n.
 */
package com.obdalor.doupai.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of choices at the bottom of the screen with a "取消" row under them. Tapping a choice
 * closes the sheet and reports the choice's number (1 for the first).
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        Blue("#037BFF");

        /**
         * A hex colour string, parsed by Color.parseColor when a row is added.
         */
        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout items;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setBackgroundColor(Color.WHITE);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(items);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width and only as tall as its rows, held at the bottom by the gravity above.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // The count is taken before the add, so the third item gets 3; items must be added before
        // show(), whose cancel row would otherwise take a number.
        final int which = items.getChildCount() + 1;
        items.addView(row(text, Color.parseColor(color.color), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener runs, so every choice closes it even
                // if the listener throws.
                dialog.dismiss();
                listener.onClick(which);
            }
        }));
        return this;
    }

    public void show() {
        // Each show() call appends another cancel row.
        items.addView(row("取消", Color.BLACK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }));
        dialog.show();
    }

    private TextView row(String text, int color, View.OnClickListener click) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        row.setGravity(Gravity.CENTER);
        // 45 dp converted to pixels by density and truncated: at density 3 this gives 135 px.
        row.setMinHeight((int) (45 * context.getResources().getDisplayMetrics().density));
        row.setOnClickListener(click);
        return row;
    }
}

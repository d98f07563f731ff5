/*
 * Builds a bottom sheet inside a Dialog. builder inflates view_action_sheet and sets the window to
 * the full screen width at the bottom edge. setTitle and addSheetItem record what to show, and
 * show turns the recorded items into TextView rows separated by thin dividers. builder must be
 * called before setTitle, setCancelable or show, because those use the views and the Dialog it
 * creates. Each row's click handler captures its own number and item when show builds it.
 */
package com.pelberio.zypg.student.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelberio.zypg.student.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项菜单: an optional title, the items, and a cancel row. Items are numbered from 1 in
 * the order they were added; choosing one closes the sheet and reports its number.
 * Use: new ActionSheetDialog(ctx).builder(), then setTitle / addSheetItem, then show().
 */
public class ActionSheetDialog {

    public enum SheetItemColor {
        /**
         * Blue is the only color, and show also falls back to it when an item was added with a
         * null color.
         */
        Blue("#037BFF");

        /**
         * A "#RRGGBB" string passed to Color.parseColor when the row is built.
         */
        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private final Context context;
    private Dialog dialog;
    private TextView txtTitle;
    private LinearLayout lLayoutContent;
    private final List<SheetItem> sheetItemList = new ArrayList<SheetItem>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
        // The minimum width is set to the display width so the sheet content spans the screen even
        // before the window parameters apply.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        txtTitle = (TextView) view.findViewById(R.id.tv_action_sheet_title);
        lLayoutContent = (LinearLayout) view.findViewById(R.id.ll_action_sheet_content);
        TextView txtCancel = (TextView) view.findViewById(R.id.tv_action_sheet_cancel);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; no item listener runs.
                dialog.dismiss();
            }
        });

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The window sits at the bottom-left with zero offsets and MATCH_PARENT width, so the
        // sheet fills the bottom edge.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setTitle(String title) {
        // The title view is shown only when setTitle is called, so a sheet without a title shows
        // just items and cancel.
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(title);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        // Controls both the back key and touches outside the sheet.
        dialog.setCancelable(cancel);
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        // Items are stored in call order; that order sets their row position and the number passed
        // to the listener.
        sheetItemList.add(new SheetItem(name, color, listener));
        return this;
    }

    public void show() {
        // Clears rows from any earlier show, so showing the same sheet twice doesn't duplicate
        // them.
        lLayoutContent.removeAllViews();
        float density = context.getResources().getDisplayMetrics().density;
        // The loop runs from 1 so that index is the number reported to the listener; item i sits
        // at position i - 1 in the list.
        for (int i = 1; i <= sheetItemList.size(); i++) {
            final int index = i;
            final SheetItem item = sheetItemList.get(i - 1);
            // Dividers go only between rows, never above the first one.
            if (i > 1) {
                View divider = new View(context);
                divider.setBackgroundColor(context.getResources().getColor(R.color.ui_dialog_divider));
                lLayoutContent.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * density))));
            }
            TextView textView = new TextView(context);
            textView.setText(item.name);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(context.getResources().getColor(R.color.ui_dialog_bg));
            textView.setTextColor(Color.parseColor(
                    (item.color == null ? SheetItemColor.Blue : item.color).getColor()));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener runs, so a listener that opens
                    // another dialog doesn't sit behind this one.
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(index);
                    }
                }
            });
            lLayoutContent.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        }
        dialog.show();
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }
}

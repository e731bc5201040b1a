// Stand-in for the MaterialStyledDialogs library (com.github.javiersantos:MaterialStyledDialogs): builds a MaterialDialog with a coloured header title.
package com.github.javiersantos.materialstyleddialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class MaterialStyledDialog {
    public static class Builder {
        private final Context context;
        private int headerColor, headerDrawable, icon;
        private boolean animate, cancelable = true;
        private View customView;
        private CharSequence title, description, positiveText, negativeText;
        private MaterialDialog.SingleButtonCallback onPositive, onNegative;

        public Builder(Context context) { this.context = context; }
        public Builder setHeaderColor(int colorRes) { headerColor = colorRes; return this; }
        public Builder setHeaderDrawable(int drawableRes) { headerDrawable = drawableRes; return this; }
        public Builder setIcon(int drawableRes) { icon = drawableRes; return this; }
        public Builder withDialogAnimation(boolean animate) { this.animate = animate; return this; }
        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public Builder setTitle(int res) { return setTitle(context.getString(res)); }
        public Builder setTitle(String title) { this.title = title; return this; }
        public Builder setDescription(int res) { return setDescription(context.getString(res)); }
        public Builder setDescription(String description) { this.description = description; return this; }
        public Builder setCustomView(View view) { customView = view; return this; }
        public Builder setPositiveText(String text) { positiveText = text; return this; }
        public Builder onPositive(MaterialDialog.SingleButtonCallback callback) { onPositive = callback; return this; }
        public Builder setNegativeText(String text) { negativeText = text; return this; }
        public Builder onNegative(MaterialDialog.SingleButtonCallback callback) { onNegative = callback; return this; }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(context);
            // The stub has one image slot, and a header drawable takes it over the icon. The
            // library shows both, with the header drawable behind the header and the icon on top.
            int image = headerDrawable != 0 ? headerDrawable : icon;
            TextView header = new TextView(context);
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            header.setPadding(pad, pad, pad, pad);
            header.setGravity(Gravity.CENTER_VERTICAL);
            header.setCompoundDrawablePadding(pad);
            header.setTextSize(20);
            header.setTextColor(Color.WHITE);
            header.setText(title);
            header.setCompoundDrawablesWithIntrinsicBounds(image, 0, 0, 0);
            // The library colours a whole header area, but this stub only tints the background of
            // the title TextView.
            if (headerColor != 0) header.setBackgroundColor(context.getResources().getColor(headerColor));
            dialog.setCustomTitle(header);
            dialog.setTitle(title);
            if (image != 0) dialog.setIcon(image);
            dialog.setMessage(description);
            if (customView != null) dialog.setView(customView);
            if (positiveText != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, (d, w) -> click(dialog, onPositive, DialogAction.POSITIVE));
            if (negativeText != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, (d, w) -> click(dialog, onNegative, DialogAction.NEGATIVE));
            dialog.setCancelable(cancelable);
            if (animate) dialog.getWindow().setWindowAnimations(R.style.MaterialStyledDialogs_DialogAnimationNormal);
            dialog.show();
            return dialog;
        }

        private static void click(MaterialDialog dialog, MaterialDialog.SingleButtonCallback callback, DialogAction which) {
            if (callback != null) callback.onClick(dialog, which);
        }
    }
}

// Stand-in for the StyleableToast library (com.muddzdev:styleabletoast): shows a plain Toast with the text and colours.
package com.muddzdev.styleabletoast;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class StyleableToast {
    public static class Builder {
        private final Context context;
        private String text;
        private Integer textColor, backgroundColor;

        public Builder(Context context) { this.context = context; }
        public Builder text(String text) { this.text = text; return this; }
        public Builder textColor(int color) { textColor = color; return this; }
        public Builder backgroundColor(int color) { backgroundColor = color; return this; }

        public Toast show() {
            Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            View view = toast.getView();
            // On newer Android versions a text toast has no view here, so both colours are
            // dropped. The library builds its own styled view instead.
            if (view != null) {
                if (backgroundColor != null) view.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
                TextView message = view.findViewById(android.R.id.message);
                if (message != null && textColor != null) message.setTextColor(textColor);
            }
            toast.show();
            return toast;
        }
    }
}

// Stand-in for the material-dialogs library (com.afollestad.material-dialogs): a plain AlertDialog plus the button callback type.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import androidx.annotation.NonNull;

public class MaterialDialog extends AlertDialog {
    public interface SingleButtonCallback {
        void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which);
    }

    public MaterialDialog(Context context) { super(context); }
}

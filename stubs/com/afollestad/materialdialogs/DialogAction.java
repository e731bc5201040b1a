// Stand-in for the material-dialogs library (com.afollestad.material-dialogs): which dialog button was pressed.
package com.afollestad.materialdialogs;

public enum DialogAction { POSITIVE, NEUTRAL, NEGATIVE }

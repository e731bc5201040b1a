// Stand-in for the SuperNova-Emoji library (hani.momanii:supernova-emoji-library): popup with an emoji grid that tracks the soft keyboard.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.PopupWindow;
import hani.momanii.supernova_emoji_library.R;

public class EmojiconsPopup extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface OnSoftKeyboardOpenCloseListener { void onKeyboardOpen(int keyBoardHeight); void onKeyboardClose(); }
    public interface OnEmojiconBackspaceClickedListener { void onEmojiconBackspaceClicked(View v); }

    private final View rootView;
    private final float density;
    private final EmojiconGridView grid;
    private int keyboardHeight;
    private boolean keyboardOpen;
    private OnSoftKeyboardOpenCloseListener keyboardListener;
    private OnEmojiconBackspaceClickedListener backspaceListener;

    /**
     * This stub ignores useSystemDefault and shows a single grid covering U+1F600 to U+1F64F. The
     * library offers category tabs, a recents page and its own emoji images.
     */
    public EmojiconsPopup(View rootView, Context context, boolean useSystemDefault) {
        super(context);
        this.rootView = rootView;
        density = context.getResources().getDisplayMetrics().density;
        View view = LayoutInflater.from(context).inflate(R.layout.emojicons, null);
        grid = new EmojiconGridView(context, (GridView) view.findViewById(R.id.emojis_grid), 0x1F600, 0x1F64F);
        view.findViewById(R.id.emojis_backspace).setOnClickListener(v -> {
            if (backspaceListener != null) backspaceListener.onEmojiconBackspaceClicked(v);
        });
        setContentView(view);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int hidden = rootView.getRootView().getHeight() - visible.bottom;
        if (hidden > 100 * density) {
            keyboardHeight = hidden;
            if (!keyboardOpen && keyboardListener != null) keyboardListener.onKeyboardOpen(hidden);
            keyboardOpen = true;
        } else {
            if (keyboardOpen && keyboardListener != null) keyboardListener.onKeyboardClose();
            keyboardOpen = false;
        }
    }

    public void setSizeForSoftKeyboard() {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight > 0 ? keyboardHeight : (int) (250 * density));
    }

    public void setSize(int width, int height) { setWidth(width); setHeight(height); }
    public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) { keyboardListener = listener; }
    public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener listener) { grid.listener = listener; }
    public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) { backspaceListener = listener; }
}

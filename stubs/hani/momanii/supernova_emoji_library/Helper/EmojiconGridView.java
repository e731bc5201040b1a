// Stand-in for the SuperNova-Emoji library (hani.momanii:supernova-emoji-library): fills a GridView with emoji and reports taps.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;
import hani.momanii.supernova_emoji_library.emoji.Emojicon;
import java.util.ArrayList;
import java.util.List;

public class EmojiconGridView {
    public interface OnEmojiconClickedListener { void onEmojiconClicked(Emojicon emojicon); }

    OnEmojiconClickedListener listener;

    /**
     * Each code point from first to last, both included, becomes one text cell. The library's grid
     * takes an array of emoji instead.
     */
    EmojiconGridView(Context context, GridView grid, int firstCodePoint, int lastCodePoint) {
        List<Emojicon> emojis = new ArrayList<>();
        for (int cp = firstCodePoint; cp <= lastCodePoint; cp++) emojis.add(Emojicon.fromCodePoint(cp));
        grid.setAdapter(new ArrayAdapter<Emojicon>(context, android.R.layout.simple_list_item_1, emojis) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(26);
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onEmojiconClicked(emojis.get(position));
        });
    }
}

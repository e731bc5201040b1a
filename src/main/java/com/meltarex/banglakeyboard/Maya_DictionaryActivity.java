/*
 * Takes a word from a text field, stores it in the app's word database through
 * Maya_DatabaseManager, and reports the outcome with styled toasts. Each tap on the insert button
 * rejects empty input with a warning. Otherwise it looks the word up, inserts it, and picks the
 * already-exists message or the saved message depending on whether the lookup returned any rows.
 */
package com.meltarex.banglakeyboard;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.meltarex.banglakeyboard.database.Maya_DatabaseManager;
import com.muddzdev.styleabletoast.StyleableToast;

public class Maya_DictionaryActivity extends AppCompatActivity {
    Button btnInsert;
    EditText editEnterWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maya_activity_dictionary);

        editEnterWord = findViewById(R.id.editEnterWord);
        btnInsert = findViewById(R.id.btnInsert);

        btnInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty string is rejected; text made only of spaces is not
                // trimmed and goes on to the database.
                if (editEnterWord.getText().toString().equals("")){

                    new StyleableToast.Builder(getApplicationContext())
                            .text(getString(R.string.empty_text))
                            .textColor(Color.WHITE)
                            .backgroundColor(getResources().getColor(R.color.toast_color))
                            .show();
                }else // when user submit some word
                {
                    // A new manager is created on every tap with non-empty text, and it uses this
                    // activity as its context.
                    Maya_DatabaseManager db = new Maya_DatabaseManager(Maya_DictionaryActivity.this);

                    // The field is read again for the lookup and again for the insert, so the word
                    // checked is the word stored; a cursor with at least one row counts as a
                    // match.
                    Cursor cursor = db.checkWord(editEnterWord.getText().toString());


                        // if word already exists
                        if (cursor.getCount() > 0 )
                        {
                            db.insertNewRecord(editEnterWord.getText().toString());

                            new StyleableToast.Builder(getApplicationContext())
                                    .text(getString(R.string.toast_already_exist))
                                    .textColor(Color.WHITE)
                                    .backgroundColor(getResources().getColor(R.color.toast_color))
                                    .show();



                        }else // if word does not exist then insert it
                        {
                            // Reached only when the lookup returned zero rows.
                            db.insertNewRecord(editEnterWord.getText().toString());

                            new StyleableToast.Builder(getApplicationContext())
                                    .text(getString(R.string.toast_save))
                                    .textColor(Color.WHITE)
                                    .backgroundColor(getResources().getColor(R.color.toast_color))
                                    .show();
                        }
                }
            }
        });




    }
}

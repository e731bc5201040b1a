/*
 * Robolectric tests for the word store in Maya_DatabaseManager, built on the test application's
 * context. They check that lookups match stored words by their leading letters and order them by
 * how often updateFreq was called.
 */
package com.meltarex.banglakeyboard.database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Maya_DatabaseManagerTest {
    /**
     * JUnit 4 creates a new instance of the class for each test, so each test gets its own
     * manager.
     */
    private final Maya_DatabaseManager db = new Maya_DatabaseManager(RuntimeEnvironment.getApplication());

    @Test
    public void findsOnlyWordsBeginningWithTheTypedLettersMostFrequentFirst() {
        for (String word : new String[]{"he", "hello", "help", "shell", "Hero"}) {
            db.insertNewRecord(word);
        }
        db.updateFreq("help");
        db.updateFreq("help");
        db.updateFreq("hello");
        // help was counted twice and hello once, so they come before he. shell only contains the
        // letters later on, and Hero has a capital H, so neither is returned.
        assertEquals(List.of("help", "hello", "he"), db.getAllRow("he", "english"));
    }

    @Test
    public void keepsEachWordOnceAndCountsOnlyStoredWords() {
        db.insertNewRecord("আমার");
        db.insertNewRecord("আমার");
        db.updateFreq("আমরা");
        assertEquals(1, db.checkWord("আমার").getCount());
        // Calling updateFreq on a word that was never inserted must not store it.
        assertEquals(0, db.checkWord("আমরা").getCount());
        assertEquals(List.of("আমার"), db.getAllRow("আম", "pashto"));
    }
}

/*
 * Stores each search term as a string whose key is its index, in the private "search_history"
 * preferences file; the caller picks the index.
 */
package app.common.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The search terms typed on the search screen, kept in the app's preferences one per index
 * (0, 1, 2, ...).
 */
public class SearchHistoryManager {
    public SharedPreferences prefs;

    public SearchHistoryManager(Context context) {
        prefs = context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    /**
     * The terms from index 0 up to the first index with none saved, newest (highest index) first.
     */
    public List<String> getHistory() {
        ArrayList<String> history = new ArrayList<>();
        // Stops at the first missing key, so a term saved after a gap is never read; inserting at
        // 0 reverses the order, e.g. "0"=a and "1"=b give [b, a].
        for (int i = 0; prefs.contains(String.valueOf(i)); i++) {
            history.add(0, prefs.getString(String.valueOf(i), ""));
        }
        return history;
    }

    public void saveHistory(int index, String term) {
        prefs.edit().putString(String.valueOf(index), term).commit();
    }

    public void clearHistory() {
        prefs.edit().clear().commit();
    }
}

/*
 * Stores and reads int values in one private preferences file, writing with apply so the write
 * does not block the caller.
 */
package hindi.word.challenge.game.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreference {

    private static final String PREFS_NAME = "hindi_word_challenge";

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public int getInt(Context context, String key) {
        // A key never written reads as 0.
        return prefs(context).getInt(key, 0);
    }
}

/*
 * Every read and write turns a string resource id into its text key through key(), then goes to
 * the SharedPreferences file opened in the constructor. Writes use apply, which updates memory at
 * once and saves to disk in the background. The getters are grouped by feature: weather figures,
 * music flags, the applied icon style and the app-wheel slots. The icon style's colour lists are
 * stored as comma-joined strings that split turns back into arrays.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lwsipl.snappylauncher.R;

import app.widget.shape.AppInfo;

/**
 * The launcher's one preferences file. Keys are R.string ids, so every caller names a key the
 * same way. The weather values are written by whatever supplies the weather; nothing in the
 * launcher fetches them.
 */
public final class PreferenceStore {
    /**
     * SongState.play calls setMusicPlaying through this handle, so it has to be assigned before
     * any song plays; nothing in this class assigns it.
     */
    public static PreferenceStore shared;

    public final Context context;
    public final SharedPreferences prefs;

    public PreferenceStore(Context context, String name) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private String key(int key) {
        // The id must name a string resource, since getString throws for an unknown id.
        return context.getString(key);
    }

    public final String getString(int key, String def) {
        return prefs.getString(key(key), def);
    }

    public final boolean getBoolean(int key, boolean def) {
        return prefs.getBoolean(key(key), def);
    }

    public final int getInt(int key, int def) {
        return prefs.getInt(key(key), def);
    }

    public final void putString(int key, String value) {
        prefs.edit().putString(key(key), value).apply();
    }

    public final void putBoolean(int key, boolean value) {
        prefs.edit().putBoolean(key(key), value).apply();
    }

    // Colours are kept as six bare hex digits, the form every drawing call prefixes with '#'.
    public final void putColor(int key, String hex) {
        putString(key, hex);
    }

    // ── weather ──────────────────────────────────────────────────────────────

    public final String getTemperatureUnit() {
        return getString(R.string.pref_key__temp_unit, "C");
    }

    // The current reading as the gauge shows it, for example "25°C" or "77°F".
    public final String getTemperatureText() {
        String unit = getTemperatureUnit();
        // Falls back to 7 while no reading has been stored.
        int current = getInt(R.string.pref_key__temp_current, 7);
        // A stored 25 with unit "F" goes through toFahrenheit as round(225 / 5f) + 32 = 77, giving
        // "77°F". Any unit other than F or f shows the stored number unchanged.
        return ("F".equalsIgnoreCase(unit) ? LauncherActions.toFahrenheit(current) : current) + "°" + unit;
    }

    /**
     * These ten day getters all read 0 until a forecast has been written.
     */
    public final int getDayOneHigh() {
        return getInt(R.string.pref_key__day_one_high, 0);
    }

    public final int getDayOneLow() {
        return getInt(R.string.pref_key__day_one_low, 0);
    }

    public final int getDayTwoHigh() {
        return getInt(R.string.pref_key__day_two_high, 0);
    }

    public final int getDayTwoLow() {
        return getInt(R.string.pref_key__day_two_low, 0);
    }

    public final int getDayThreeHigh() {
        return getInt(R.string.pref_key__day_three_high, 0);
    }

    public final int getDayThreeLow() {
        return getInt(R.string.pref_key__day_three_low, 0);
    }

    public final int getDayFourHigh() {
        return getInt(R.string.pref_key__day_four_high, 0);
    }

    public final int getDayFourLow() {
        return getInt(R.string.pref_key__day_four_low, 0);
    }

    public final int getDayFiveHigh() {
        return getInt(R.string.pref_key__day_five_high, 0);
    }

    public final int getDayFiveLow() {
        return getInt(R.string.pref_key__day_five_low, 0);
    }

    // ── music ────────────────────────────────────────────────────────────────

    public final boolean isShuffleOn() {
        // Shuffle is off until the preference has been set.
        return getBoolean(R.string.pref_key__is_shuffle_on, false);
    }

    public final void setMusicPlaying(Boolean playing) {
        putBoolean(R.string.pref_key__is_music_playing, playing);
    }

    // ── applied icon style ───────────────────────────────────────────────────

    public final String[] getColors() {
        // Nothing stored gives an empty string, which split turns into a zero-length array.
        return split(getString(R.string.pref_key__icon_style_colors, ""));
    }

    public final String[] getGradientColors() {
        return split(getString(R.string.pref_key__icon_style_gradient, ""));
    }

    public final float getStyleValue() {
        // Stored as a float, so it is read with getFloat directly rather than through the int or
        // string helpers.
        return prefs.getFloat(key(R.string.pref_key__icon_style_inset), 0.2f);
    }

    public final void saveIconStyle(AppInfo style) {
        // All four values go into one edit, so they are applied together. Only the first gradient
        // row is kept, and a style with no gradients stores an empty string.
        prefs.edit()
                .putInt(key(R.string.pref_key__icon_style_type), style.type)
                .putString(key(R.string.pref_key__icon_style_colors), TextUtils.join(",", style.colors))
                .putString(key(R.string.pref_key__icon_style_gradient),
                        style.gradients.length > 0 ? TextUtils.join(",", style.gradients[0]) : "")
                .putFloat(key(R.string.pref_key__icon_style_inset), style.inset)
                .apply();
    }

    private static String[] split(String joined) {
        // The empty check is needed because "".split(",") yields one empty element, not none.
        // "ff0000,00ff00" gives two entries.
        return joined.isEmpty() ? new String[0] : joined.split(",");
    }

    // ── app wheel slots ──────────────────────────────────────────────────────

    // A slot holds "package/activity" once an app has been chosen for it.
    public final String getSlot(int index) {
        // The key is the slot resource string with the index appended, so index 3 reads that text
        // followed by "3". It returns null while the slot is unset.
        return prefs.getString(key(R.string.pref_key__app_slot) + index, null);
    }

    public final void putSlot(int index, String component) {
        // Passing null as the component removes the slot, as SharedPreferences treats a null
        // string put as a removal.
        prefs.edit().putString(key(R.string.pref_key__app_slot) + index, component).apply();
    }
}

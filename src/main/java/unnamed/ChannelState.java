/*
 * Loads the player's saved settings from the player_state preferences when constructed and writes
 * each change straight back with commit. setSource and setSubtitleUri store the source side, and
 * saveViewState and save store the view side. The track choices belong to one source and are reset
 * to automatic when the source changes. Remembered positions are read once, at construction, into
 * positions.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.LinkedHashMap;

/**
 * Saved state of the full-screen player: the current source and subtitle, the storage scope, the
 * resize mode, zoom scale and brightness, the track choices of the current source and the
 * remembered positions (file "positions").
 */
public final class ChannelState {
    public final Context context;
    public final SharedPreferences prefs;
    /**
     * Starts empty and is replaced only when the positions file is read without error.
     */
    public LinkedHashMap positions = new LinkedHashMap<>();
    public Uri sourceUri;
    public String sourceType;
    public Uri subtitleUri;
    public Uri scopeUri;
    public boolean askScope;
    public boolean autoPip;
    public int resizeMode;
    public float scale;
    public int brightness;
    public int audioTrack;
    public int extraAudioTrack;
    public int subtitleTrack;

    public ChannelState(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("player_state", Context.MODE_PRIVATE);
        sourceUri = parse(prefs.getString("sourceUri", null));
        sourceType = prefs.getString("sourceType", null);
        subtitleUri = parse(prefs.getString("subtitleUri", null));
        scopeUri = parse(prefs.getString("scopeUri", null));
        // Defaults for keys never written: ask for scope true, auto picture-in-picture off, resize
        // mode 0, scale 1.0, and -1 for brightness and all three tracks.
        askScope = prefs.getBoolean("askScope", true);
        autoPip = prefs.getBoolean("autoPip", false);
        resizeMode = prefs.getInt("resizeMode", 0);
        scale = prefs.getFloat("scale", 1.0f);
        brightness = prefs.getInt("brightness", -1);
        audioTrack = prefs.getInt("audioTrack", -1);
        extraAudioTrack = prefs.getInt("extraAudioTrack", -1);
        subtitleTrack = prefs.getInt("subtitleTrack", -1);
        // Try-with-resources closes both streams, and any failure, including a missing file,
        // leaves the empty map.
        try (FileInputStream file = context.openFileInput("positions");
             ObjectInputStream in = new ObjectInputStream(file)) {
            positions = (LinkedHashMap) in.readObject();
        } catch (Exception ignored) {
        }
    }

    /**
     * A key that was never stored stays null instead of being parsed.
     */
    private static Uri parse(String value) {
        return value == null ? null : Uri.parse(value);
    }

    /** A new source drops the subtitle and the track choices of the previous one. */
    public void setSource(Context context, Uri uri, String type) {
        // A first source (sourceUri null) counts as a change; setting the same Uri again keeps the
        // subtitle and the track choices.
        boolean changed = sourceUri == null || !sourceUri.equals(uri);
        sourceUri = uri;
        sourceType = type;
        SharedPreferences.Editor editor = prefs.edit()
                .putString("sourceUri", uri == null ? null : uri.toString())
                .putString("sourceType", type);
        if (changed) {
            subtitleUri = null;
            audioTrack = -1;
            extraAudioTrack = -1;
            subtitleTrack = -1;
            // The subtitle key is removed and the tracks are written as -1, matching the in-memory
            // reset to automatic.
            editor.remove("subtitleUri").putInt("audioTrack", -1).putInt("extraAudioTrack", -1).putInt("subtitleTrack", -1);
        }
        // commit writes synchronously, so the new source is stored when the call returns.
        editor.commit();
    }

    public void setSubtitleUri(Uri uri) {
        subtitleUri = uri;
        prefs.edit().putString("subtitleUri", uri == null ? null : uri.toString()).commit();
    }

    /** Track choices use Integer.MIN_VALUE for off and -1 for automatic. */
    public void saveViewState(int audio, int extraAudio, int subtitle, int resize, float zoom) {
        audioTrack = audio;
        extraAudioTrack = extraAudio;
        subtitleTrack = subtitle;
        resizeMode = resize;
        scale = zoom;
        prefs.edit().putInt("audioTrack", audio).putInt("extraAudioTrack", extraAudio)
                .putInt("subtitleTrack", subtitle).commit();
        // The tracks are committed here and save then commits resize mode, scale and autoPip, so
        // one call makes two writes.
        save();
    }

    /** Stores the resize mode, zoom scale and auto picture-in-picture choice. */
    public void save() {
        prefs.edit().putInt("resizeMode", resizeMode).putFloat("scale", scale).putBoolean("autoPip", autoPip).commit();
    }
}

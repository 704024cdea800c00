/*
 * Builds the activity's ExoPlayer and keeps the parts that later code reaches: the track selector,
 * the extractor factory and the audio-sink monitor. The constructor turns the device locales into
 * preferred audio languages, wraps the default audio sink, routes every decoder lookup through
 * decoderInfos, and sizes the buffer from the stored preference. Because decoderInfos reads
 * decoderMode on each call, changing the mode affects only later decoder lookups.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioSink;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.belsatec.player.CustomPlayerUI.PlayerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the ExoPlayer of the full-screen player: track selector preferring the device languages,
 * decoder choice (1 automatic, 2 hardware only, 3 software first), the audio sink behind the audio
 * sync delay, and the buffer chosen in the player settings (vodBufferMs).
 */
public final class PlayerController {
    public final Context context;
    public final DefaultTrackSelector trackSelector;
    public final DefaultExtractorsFactory extractorsFactory;
    public final SimpleExoPlayer player;
    /**
     * Assigned by the renderers factory while the player is being built, so it is null before
     * that.
     */
    public PlaybackMonitor playbackMonitor;
    public PlayerCallback callback;
    /**
     * Read on each decoderInfos call rather than captured, so a change affects the next decoder
     * lookup.
     */
    public int decoderMode = 1;

    public PlayerController(PlayerActivity activity) {
        this.context = activity;
        trackSelector = new DefaultTrackSelector(activity);
        ArrayList<String> languages = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleList locales = Resources.getSystem().getConfiguration().getLocales();
            for (int i = 0; i < locales.size(); i++) {
                // Three-letter codes such as "deu", in the user's order of preference.
                languages.add(locales.get(i).getISO3Language());
            }
        } else {
            languages.add(Resources.getSystem().getConfiguration().locale.getISO3Language());
        }
        trackSelector.setParameters(trackSelector.buildUponParameters()
                .setPreferredAudioLanguages(languages.toArray(new String[0])));
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(activity) {
            @Override
            protected AudioSink buildAudioSink(Context ctx, boolean floatOutput, boolean playbackParams, boolean offload) {
                playbackMonitor = new PlaybackMonitor(super.buildAudioSink(ctx, floatOutput, playbackParams, offload));
                return playbackMonitor;
            }
        };
        // Decoder fallback lets codec setup move on to the next entry decoderInfos returned when
        // one fails to start.
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                .setEnableDecoderFallback(true)
                .setMediaCodecSelector(this::decoderInfos);
        // 282000 bytes are 1500 transport stream packets searched for timestamps.
        extractorsFactory = new DefaultExtractorsFactory().setTsExtractorTimestampSearchBytes(282000)
                .setConstantBitrateSeekingEnabled(true);
        // 0, which is also the default when nothing is stored, keeps ExoPlayer's default buffer
        // durations.
        int bufferMs = SharedPrefsProvider.getInstance(activity).prefs.getInt("vodBufferMs", 0);
        DefaultLoadControl.Builder loadControl = new DefaultLoadControl.Builder();
        if (bufferMs > 0) {
            // bufferMs is the media needed both to start playback and to resume after a rebuffer;
            // for example, 5000 waits for 5 s of media either way.
            loadControl.setBufferDurationsMs(DefaultLoadControl.DEFAULT_MIN_BUFFER_MS, DefaultLoadControl.DEFAULT_MAX_BUFFER_MS,
                    bufferMs, bufferMs);
        }
        player = new SimpleExoPlayer.Builder(activity, renderersFactory).setTrackSelector(trackSelector)
                .setLoadControl(loadControl.build()).build();
    }

    /** The decoders for a format in the order the decoder mode asks for. */
    public List<MediaCodecInfo> decoderInfos(String mimeType, boolean secure, boolean tunneling)
            throws com.google.android.exoplayer2.mediacodec.MediaCodecUtil.DecoderQueryException {
        List<MediaCodecInfo> infos = new ArrayList<>(MediaCodecSelector.DEFAULT.getDecoderInfos(mimeType, secure, tunneling));
        if (decoderMode == 2) {
            List<MediaCodecInfo> hardware = new ArrayList<>();
            for (MediaCodecInfo info : infos) {
                if (isHardwareDecoder(info) == 1) {
                    hardware.add(info);
                }
            }
            // When the format has no hardware decoder, the full list is kept rather than leaving
            // none.
            return hardware.isEmpty() ? infos : hardware;
        }
        if (decoderMode == 3) {
            // Software (0) sorts before hardware (1); the sort is stable, so each group keeps the
            // default order.
            Collections.sort(infos, (a, b) -> Integer.compare(isHardwareDecoder(a), isHardwareDecoder(b)));
        }
        return infos;
    }

    /** 1 for a hardware decoder, 0 for a software one. */
    public static int isHardwareDecoder(MediaCodecInfo info) {
        // Counts as hardware only when flagged accelerated and not software-only; anything else
        // counts as software.
        return info.hardwareAccelerated && !info.softwareOnly ? 1 : 0;
    }
}

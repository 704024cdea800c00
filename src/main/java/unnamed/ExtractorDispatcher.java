/*
 * One class, fixed to an int type code at construction, implements many one-method factory and
 * callback interfaces from ExoPlayer, Firebase, Volley, Play services tasks and HMAC key handling.
 * Methods with several possible targets switch on the code and call one static factory or helper.
 * Methods with a single target ignore the code. The code is the only state, and each call returns
 * whatever its chosen target returns.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.HeartRating;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PercentageRating;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.extractor.flac.FlacExtractor;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor;
import com.google.android.exoplayer2.extractor.mp4.Track;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.source.MediaParserExtractorAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.google.android.exoplayer2.source.chunk.MediaParserChunkExtractor;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaChunkExtractor;
import com.google.android.exoplayer2.source.hls.MediaParserHlsMediaChunkExtractor;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Map;

public final class ExtractorDispatcher implements LibraryVersionComponent.VersionExtractor, TaskContinuation, ExtractorsFactory, Bundleable.Creator, PrimitiveFactory, ObjectFunction, KeyParserFunction, Id3Decoder.FramePredicate, Response.ErrorListener, ChunkExtractor.Factory, ProgressiveMediaExtractor.Factory, HlsExtractorFactory, StringFilter
{

    // Used to switch on class types
    public final int type;

    /**
     * Any int is accepted; a code no case matches falls to that switch's default branch, so an
     * unlisted code still yields a result.
     */
    public ExtractorDispatcher(int type) {
        this.type = type;
    }

    @Override
    public Object transform(Object o) {
        return Mp4Extractor.a((Track) o);
    }

    @Override
    public Extractor[] createExtractors() {
        // Codes 5, 6, 7, 14, 22 and 25 pick the FLAC, FLV, fragmented MP4, Matroska, MP3 and MP4
        // extractors; any other code, such as 0, yields the Ogg extractors.
        return switch (type) {
            case 5 -> FlacExtractor.a();
            case 6 -> FlvExtractor.a();
            case 7 -> FragmentedMp4Extractor.a();
            case 14 -> MatroskaExtractor.a();
            case 22 -> Mp3Extractor.a();
            case 25 -> Mp4Extractor.b();
            default -> OggExtractor.a();
        };
    }

    @Override
    public String extract(Object object) {
        // Code 0 goes through FirebaseCommonRegistrar.d and every other code through .a, each
        // given the argument cast to Context, so a non-Context argument throws ClassCastException.
        return switch (type) {
            case 0 -> FirebaseCommonRegistrar.d((Context) object);
            default -> FirebaseCommonRegistrar.a((Context) object);
        };
    }

    @Override
    public boolean apply(Object value) {
        // Ignores the type code; a non-String argument fails the cast with ClassCastException.
        return StringUtils.matches((String) value);
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Codes 8, 15, 16, 17, 18, 27 and 28 choose the heart rating, media item, clipping, live
        // configuration, metadata, percentage rating and playback parameter restorers; any other
        // code restores a player position.
        return switch (type) {
            case 8 -> HeartRating.b(bundle);
            case 15 -> MediaItem.a(bundle);
            case 16 -> MediaItem.ClippingProperties.a(bundle);
            case 17 -> MediaItem.LiveConfiguration.a(bundle);
            case 18 -> MediaMetadata.a(bundle);
            case 27 -> PercentageRating.b(bundle);
            case 28 -> PlaybackParameters.a(bundle);
            default -> Player.PositionInfo.a(bundle);
        };
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Not implemented
    }

    @Override
    public boolean evaluate(int sampleBytesRead, int sampleCurrentFrameFirstSampleIndex, int sampleCurrentFrameIndex, int targetSampleGroupIndex, int currentSampleEntryIndex) {
        // Code 12 defers to the Id3Decoder predicate and every other code to the Mp3Extractor one,
        // passing the five ints through unchanged.
        return switch (type) {
            case 12 -> Id3Decoder.a(sampleBytesRead, sampleCurrentFrameFirstSampleIndex, sampleCurrentFrameIndex, targetSampleGroupIndex, currentSampleEntryIndex);
            default -> Mp3Extractor.b(sampleBytesRead, sampleCurrentFrameFirstSampleIndex, sampleCurrentFrameIndex, targetSampleGroupIndex, currentSampleEntryIndex);
        };
    }

    /**
     * Accepts only a serialized HMAC key. It parses the value, rejects any version but 0, then
     * rebuilds parameters and a key object from the parsed fields.
     */
    @Override
    public ColorUtils parseKey(NullChecks keyData) throws GeneralSecurityException {
        final DashboardFocusGroup tinkFocus = DashboardFocusGroup.ACCESS;
        // This check sits outside the try, so a wrong type URL escapes as IllegalArgumentException
        // rather than being turned into GeneralSecurityException.
        if (!((String) keyData.typeUrl).equals("type.googleapis.com/google.crypto.tink.HmacKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to HmacProtoSerialization.parseKey");
        }
        try {
            final HmacKeyProto params = HmacKeyProto.parse((ByteData) keyData.value, ProtoExtensions.empty());
            if (params.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            final ImageRequestBuilder builder = new ImageRequestBuilder(7, false);
            builder.keySize = null;
            builder.tagSize = null;
            builder.hashType = null;
            builder.variant = KeyVariant.DEFAULT;
            // Key size is the byte length of the stored key value; tag size and hash come from the
            // key's params, and the variant from the output prefix type of the serialized form.
            builder.keySize = params.getKeyValue().size();
            builder.tagSize = params.getParams().getTagSize();
            builder.hashType = HmacConversions.toHashType(params.getParams().getHash());
            builder.variant = HmacConversions.toVariant((PrefixType) keyData.outputPrefixType);
            final MacParameters parameters = builder.build();
            final ChooserConfigBuilder iBuilder = new ChooserConfigBuilder();
            iBuilder.keyBytes = null;
            iBuilder.idRequirement = null;
            iBuilder.parameters = parameters;
            // Key bytes come from the parsed key value, with tinkFocus passed to SecretData.copyOf
            // alongside them.
            iBuilder.keyBytes = SecretData.copyOf(params.getKeyValue().toByteArray(), tinkFocus);
            iBuilder.idRequirement = (Integer) keyData.idRequirement;
            return iBuilder.build();
        } catch (ProtoParseException | IllegalArgumentException e) {
            // Proto parse failures and IllegalArgumentExceptions thrown inside the try, including
            // those from the builders, all become one GeneralSecurityException with this fixed
            // message.
            throw new GeneralSecurityException("Parsing HmacKey failed");
        }
    }

    @Override
    public Object createKey(ColorUtils keyFormat) throws GeneralSecurityException {
        // Throws GeneralSecurityException when KeyBuilder.isCompatible(2) is false; otherwise
        // returns the HmacPrimitive built from the format cast to HmacKeySpec.
        HmacKeySpec key = (HmacKeySpec) keyFormat;
        HmacPrimitive aead = new HmacPrimitive(key);
        if (!KeyBuilder.isCompatible(2)) {
            throw new GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
        }
        return aead;
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor() {
        // Returns a new adapter on every call, whatever the type code.
        return new MediaParserExtractorAdapter();
    }

    @Override
    public ChunkExtractor createProgressiveMediaExtractor(int trackType, Format trackFormat, boolean isHls, List closedCaptionFormats, TrackOutput timestampAdjuster) {
        // Delegates to the MediaParser chunk extractor factory, ignoring the type code.
        return MediaParserChunkExtractor.a(trackType, trackFormat, isHls, closedCaptionFormats, timestampAdjuster);
    }

    @Override
    public HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List muxedCaptionFormats, TimestampAdjuster timestampAdjuster, Map responseHeaders, ExtractorInput sniffingExtractorInput) throws IOException {
        // Delegates to the MediaParser HLS chunk extractor factory, ignoring the type code.
        return MediaParserHlsMediaChunkExtractor.a(uri, format, muxedCaptionFormats, timestampAdjuster, responseHeaders, sniffingExtractorInput);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return switch (type) {
            // Every code takes the single default branch, handing this instance to ExtractorLookup
            // with the URI and headers.
            default -> ExtractorLookup.createExtractors(this, uri, responseHeaders);
        };
    }

    /**
     * A stored config container (type 2) and a fetch response (other types) both complete with no
     * result.
     */
    @Override
    public AsyncResult then(Object input) {
        return switch (type) {
            default -> Tasks.forResult(null);
        };
    }
}

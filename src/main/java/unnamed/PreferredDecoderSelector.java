/*
 * Decides which MediaCodecSelector answers each decoder query from the decoder preference in the
 * shared settings, read at query time rather than at construction.
 */
package unnamed;

import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.List;

public final class PreferredDecoderSelector implements MediaCodecSelector {
   public final DecoderConfig config;
   public final MediaCodecSelector fallbackSelector;

   public PreferredDecoderSelector(DecoderConfig config, MediaCodecSelector fallbackSelector) {
      this.config = config;
      this.fallbackSelector = fallbackSelector;
   }

   @Override
   public List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
      DecoderConfig config = this.config;
      MediaCodecSelector fallback = this.fallbackSelector;
      // Mode 1 uses the fallback selector from the constructor, mode 2 uses
      // FixedDecoderSelector(3), and every other value uses FixedDecoderSelector(2). Because the
      // preference is resolved on every call, a changed setting applies to the next query.
      int mode = StringUtils.resolveMode(config.settings.decoderPreference);
      MediaCodecSelector selector;
      if (mode != 1) {
         if (mode != 2) {
            selector = new FixedDecoderSelector(2);
         } else {
            selector = new FixedDecoderSelector(3);
         }
      } else {
         selector = fallback;
      }

      return selector.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
   }
}

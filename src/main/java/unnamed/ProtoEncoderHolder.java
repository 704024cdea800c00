package unnamed;

import com.google.firebase.encoders.proto.ProtobufEncoder;
import com.google.android.datatransport.runtime.AutoProtoEncoderDoNotUseEncoder;

public abstract class ProtoEncoderHolder {

    /**
     * Built once at class load and shared; configured by AutoProtoEncoderDoNotUseEncoder.CONFIG.
     */
    public static final ProtobufEncoder encoder = ProtobufEncoder.builder()
        .configureWith(AutoProtoEncoderDoNotUseEncoder.CONFIG)
        .build();
}

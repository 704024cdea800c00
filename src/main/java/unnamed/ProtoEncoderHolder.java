package unnamed;

import com.google.firebase.encoders.proto.ProtobufEncoder;

public abstract class ProtoEncoderHolder {

    /**
     * Built once at class load and shared; configured by ConfigFactory.CONFIG.
     */
    public static final ProtobufEncoder encoder = ProtobufEncoder.builder()
        .configureWith(ConfigFactory.CONFIG)
        .build();
}

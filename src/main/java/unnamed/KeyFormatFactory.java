package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.security.GeneralSecurityException;

/**
 * Makes new keys of one Tink key type from a serialized key format.
 */
public interface KeyFormatFactory {
    MessageLite parseKeyFormat(ByteString serialized) throws InvalidProtocolBufferException;

    void validateKeyFormat(MessageLite format) throws GeneralSecurityException;

    MessageLite createKey(MessageLite format) throws GeneralSecurityException;
}

/*
 * Encrypts a stream segment by segment with AES-GCM under a per-stream key. The constructor draws
 * a random salt and a 7-byte nonce prefix, derives the key by HKDF from the shared key material
 * with the associated data, and writes a header holding its length, the salt and the prefix. Each
 * encrypt call re-initialises the one cipher with a nonce built from the prefix and a running
 * counter, so segments must be encrypted in stream order, ending with encryptLastSegment.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesGcmCipher implements StreamingCipher {
    public final Cipher cipher;
    /**
     * Segment number mixed into each nonce; it is incremented after every init, so no two segments
     * share a nonce.
     */
    public long counter = 0;
    public final ByteBuffer header;
    public final SecretKeySpec key;
    public final byte[] nonce;

    public AesGcmCipher(StreamingParams params, byte[] associatedData) throws GeneralSecurityException {
        this.cipher = (Cipher) CryptoEngines.CIPHER.provider.getInstance("AES/GCM/NoPadding");
        byte[] salt = RandomBytes.randomBytes(params.keySize);
        byte[] noncePrefix = RandomBytes.randomBytes(7);
        this.nonce = noncePrefix;
        ByteBuffer headerBuffer = ByteBuffer.allocate(params.headerLength());
        this.header = headerBuffer;
        // The header is one length byte, then the salt, then the prefix; put throws if
        // headerLength() is below 1 + keySize + 7.
        headerBuffer.put((byte) params.headerLength());
        headerBuffer.put(salt);
        headerBuffer.put(noncePrefix);
        ((Buffer) headerBuffer).flip();
        this.key = new SecretKeySpec(CommonUtils.computeHkdf(params.hkdfAlgorithm, params.keyMaterial, salt, associatedData, params.keySize), "AES");
    }

    @Override
    public final synchronized void encryptSegment(ByteBuffer byteBuffer, ByteBuffer byteBuffer2, ByteBuffer byteBuffer3) throws GeneralSecurityException {
        this.cipher.init(1, this.key, StreamingParams.segmentSpec(this.nonce, this.counter, false));
        this.counter++;
        // With a non-empty second input both inputs form one segment, and the tag is added to the
        // third buffer at doFinal.
        if (byteBuffer2.hasRemaining()) {
            this.cipher.update(byteBuffer, byteBuffer3);
            this.cipher.doFinal(byteBuffer2, byteBuffer3);
        } else {
            this.cipher.doFinal(byteBuffer, byteBuffer3);
        }
    }

    @Override
    public final ByteBuffer getHeader() {
        return this.header.asReadOnlyBuffer();
    }

    @Override
    public final synchronized void encryptLastSegment(ByteBuffer byteBuffer, ByteBuffer byteBuffer2) throws GeneralSecurityException {
        this.cipher.init(1, this.key, StreamingParams.segmentSpec(this.nonce, this.counter, true));
        this.counter++;
        this.cipher.doFinal(byteBuffer, byteBuffer2);
    }
}

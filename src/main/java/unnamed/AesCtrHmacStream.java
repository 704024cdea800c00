/*
 * Encrypts a stream one segment at a time. The constructor draws a random salt and a 7-byte nonce,
 * writes them after a length byte into the header, and derives separate AES and MAC keys from the
 * input key material and that salt. Each segment call builds a per-segment IV from the nonce and a
 * counter, encrypts with AES-CTR into the caller's buffer, then appends a truncated MAC over the
 * IV and the bytes just written. The counter, Cipher and Mac are shared, so both segment methods
 * are synchronized, and each call uses up one counter value.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts stream segments with AES-CTR and appends a truncated HMAC tag to each.
 *
 * <pre>
 * |   header  |        (AES-CTR (plaintext) | HMAC tag) ...
 * </pre>
 */
public final class AesCtrHmacStream implements StreamingCipher {

  public final SecretKeySpec encKey;
  public final SecretKeySpec macKey;
  public final CipherParams params;
  public final Cipher cipher;
  public final Mac mac;
  public final ByteBuffer header;
  public final byte[] nonce;
  /**
   * Counts the segments encrypted so far. It is read to build each IV and bumped once per segment
   * call, so no two segments of one stream share a counter value.
   */
  public long nonceCounter;

  public AesCtrHmacStream(CipherParams params, byte[] inputKeyMaterial)
      throws GeneralSecurityException {
    this.params = params;
    this.nonceCounter = 0;
    this.cipher = (Cipher) CryptoEngines.CIPHER.engine.getInstance("AES/CTR/NoPadding");
    this.mac = (Mac) CryptoEngines.MAC.engine.getInstance(params.macAlgorithm);
    this.nonceCounter = 0;
    // The salt is as long as the AES key and goes into the header, so a reader can derive the same
    // keys again.
    byte[] salt = RandomBytes.randomBytes(params.keySizeInBytes);
    this.nonce = RandomBytes.randomBytes(7);
    // Holds one length byte, then the salt, then the nonce. The flip below sets the limit to the
    // bytes written and the position to 0, so the header reads from its start.
    header = ByteBuffer.allocate(params.getHeaderLength());
    // The header length is stored in a single byte, so it has to fit in one.
    header.put((byte) params.getHeaderLength());
    header.put(salt);
    header.put(nonce);
    ((Buffer) header).flip();

    // Derives keySizeInBytes + 32 bytes in one call and splits them. With a 16-byte key, bytes 0
    // to 15 become the AES key and bytes 16 to 47 the 32-byte MAC key.
    byte[] ikm = PlayerHelper.deriveKey(params.derivationAlgorithm, params.derivationKey, salt,
        inputKeyMaterial, params.keySizeInBytes + 32);
    this.encKey = new SecretKeySpec(ikm, 0, params.keySizeInBytes, "AES");
    this.macKey = new SecretKeySpec(ikm, params.keySizeInBytes, 32, params.macAlgorithm);
  }

  @Override
  public synchronized void encryptSegment(ByteBuffer ptBuffer, ByteBuffer aad, ByteBuffer ciphertext)
      throws GeneralSecurityException {
    // Remembers where this segment's output starts, so the MAC covers only the bytes written by
    // this call and not earlier content of the buffer.
    int startPos = ciphertext.position();

    // The flag is false here and true in encryptLastSegment.
    byte[] iv = CipherParams.nonceForSegment(params, nonce, nonceCounter, false);

    cipher.init(Cipher.ENCRYPT_MODE, encKey, new IvParameterSpec(iv));
    // The counter is incremented right after init, so the value is not reused even if update or
    // doFinal below throws.
    nonceCounter += 1;
    cipher.update(ptBuffer, ciphertext);
    cipher.doFinal(aad, ciphertext);
    // duplicate shares the bytes but has its own position and limit. The flip and position then
    // make it a view of exactly startPos up to the end of the new output, leaving ciphertext's
    // position where the tag goes.
    ByteBuffer ciphertextSegment = ciphertext.duplicate();
    ((Buffer) ciphertextSegment).flip();
    ((Buffer) ciphertextSegment).position(startPos);

    // Calling init again with macKey resets the Mac for each segment. The tag covers the IV
    // followed by the new bytes.
    mac.init(macKey);
    mac.update(iv);
    mac.update(ciphertextSegment);
    // Only the first tagSizeInBytes bytes of the full MAC are appended, so ciphertext needs room
    // for the encrypted data plus that many bytes.
    ciphertext.put(mac.doFinal(), 0, params.tagSizeInBytes);
  }

  /**
   * Each call returns a read-only view with its own position, so callers reading it do not move
   * the shared header's position.
   */
  @Override
  public ByteBuffer getHeader() {
    return header.asReadOnlyBuffer();
  }

  /**
   * Takes the same steps as encryptSegment, but with the final-segment flag and a single doFinal.
   * Here the parameter named ciphertext is the input, and plaintext receives the encrypted bytes
   * and the tag.
   */
  @Override
  public synchronized void encryptLastSegment(ByteBuffer ciphertext, ByteBuffer plaintext)
      throws GeneralSecurityException {
    int startPos = plaintext.position();
    byte[] iv = CipherParams.nonceForSegment(params, nonce, nonceCounter, true);
    cipher.init(Cipher.ENCRYPT_MODE, encKey, new IvParameterSpec(iv));
    nonceCounter += 1;
    cipher.doFinal(ciphertext, plaintext);

    // As in encryptSegment, this view covers only the bytes doFinal just wrote into plaintext.
    ByteBuffer ciphertextSegment = plaintext.duplicate();
    ((Buffer) ciphertextSegment).flip();
    ((Buffer) ciphertextSegment).position(startPos);

    mac.init(macKey);
    mac.update(iv);
    mac.update(ciphertextSegment);
    plaintext.put(mac.doFinal(), 0, params.tagSizeInBytes);
  }

}

/*
 * Provides authenticated encryption by encrypting first and then computing a MAC over the result.
 * encrypt prepends a random IV, runs the cipher over the plaintext with its length unchanged, and
 * appends a tag. The tag covers the associated data, the IV with the ciphertext, and the bit
 * length of the associated data. decrypt splits off the tag, rebuilds the same MAC input and
 * verifies it before decrypting, so the output layout is IV, then ciphertext, then tag.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.Arrays;

public final class EncryptThenMacAead implements AuthenticatedCipher {
  public final CipherKey cipher;
  public final Mac2 mac;
  /**
   * Number of trailing bytes that decrypt treats as the tag.
   */
  public final int tagSize;

  public EncryptThenMacAead(CipherKey cipher, Mac2 mac, int tagSize) {
    this.cipher = cipher;
    this.mac = mac;
    this.tagSize = tagSize;
  }

  @Override
  public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
    CtrCipher ctrCipher = (CtrCipher) cipher;
    int ivSize = ctrCipher.ivSize;
    // Caps the plaintext length so that plaintext.length plus ivSize cannot overflow an int. With
    // a 16-byte IV the cap is 2147483631.
    int maxLength = Integer.MAX_VALUE - ivSize;
    if (plaintext.length > maxLength) {
      throw new GeneralSecurityException(KeyBuilder.join(maxLength, "plaintext length can not exceed "));
    }
    byte[] ciphertext = new byte[plaintext.length + ivSize];
    // A fresh IV is drawn on each call and written to the front of the output, where decrypt reads
    // it back.
    byte[] iv = RandomBytes.generate(ivSize);
    System.arraycopy(iv, 0, ciphertext, 0, ivSize);
    ctrCipher.process(plaintext, 0, plaintext.length, ciphertext, ctrCipher.ivSize, iv, true);
    // Null associated data is treated as empty, which makes the length field zero.
    if (associatedData == null) {
      associatedData = new byte[0];
    }
    // MAC input: associated data || ciphertext || bit length of associated data (64-bit big-endian)
    byte[] macInput = ByteUtils.concat(
        associatedData, ciphertext, Arrays.copyOf(ByteBuffer.allocate(8).putLong(associatedData.length * 8L).array(), 8));
    // The tag goes after the IV and ciphertext. For example, a 10-byte plaintext with a 16-byte IV
    // and a 32-byte tag gives 58 bytes.
    return ByteUtils.concat(ciphertext, mac.compute(macInput));
  }

  @Override
  public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
    // Only the tag length is checked here, and the IV length is checked after verification.
    if (ciphertext.length < tagSize) {
      throw new GeneralSecurityException("ciphertext too short");
    }
    byte[] bodyCiphertext = Arrays.copyOfRange(ciphertext, 0, ciphertext.length - tagSize);
    byte[] tag = Arrays.copyOfRange(ciphertext, ciphertext.length - tagSize, ciphertext.length);
    if (associatedData == null) {
      associatedData = new byte[0];
    }
    // The MAC input is rebuilt exactly as in encrypt, so any change to the layout has to be made
    // in both methods.
    byte[] macInput = ByteUtils.concat(
        associatedData, bodyCiphertext, Arrays.copyOf(ByteBuffer.allocate(8).putLong(associatedData.length * 8L).array(), 8));
    // Verification runs before any decryption, so the cipher only processes input whose tag has
    // been checked.
    mac.verify(tag, macInput);
    CtrCipher ctrCipher = (CtrCipher) cipher;
    int ivSize = ctrCipher.ivSize;
    // The body must at least hold the IV prefix.
    if (bodyCiphertext.length < ivSize) {
      throw new GeneralSecurityException("ciphertext too short");
    }
    byte[] iv = new byte[ivSize];
    System.arraycopy(bodyCiphertext, 0, iv, 0, ivSize);
    int bodyIvSize = ctrCipher.ivSize;
    // The plaintext length is the body minus the IV. For example, a 26-byte body with a 16-byte IV
    // gives 10 bytes.
    byte[] plaintext = new byte[bodyCiphertext.length - bodyIvSize];
    ctrCipher.process(bodyCiphertext, bodyIvSize, bodyCiphertext.length - bodyIvSize, plaintext, 0, iv, false);
    return plaintext;
  }
}

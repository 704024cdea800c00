/*
 * Typed reads and writes through the Unsafe handed to UnsafeAccessor. Byte and boolean access goes
 * to MemoryUtil, which picks its unaligned or safe routine from the static
 * MemoryUtil.unalignedAccess flag on each call. Float and double reuse the int and long accessors
 * by reinterpreting bits. Every method has the same code in both switch branches, so mode does not
 * change behaviour.
 */
package unnamed;

import sun.misc.Unsafe;

public final class MemoryAccessor extends UnsafeAccessor {
    public final int mode;

    @Override
    public final boolean supportsUnaligned() {
        // Returns false for every mode.
        switch (this.mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final boolean getBoolean(long j, Object obj) {
        // Readers here take j before the object, while writers take the object first. Any nonzero
        // byte reads as true.
        switch (this.mode) {
            case 0:
                return MemoryUtil.unalignedAccess
                        ? MemoryUtil.getByteUnaligned(j, obj) != 0 : MemoryUtil.getByteSafe(j, obj) != 0;
            default:
                return MemoryUtil.unalignedAccess
                        ? MemoryUtil.getByteUnaligned(j, obj) != 0 : MemoryUtil.getByteSafe(j, obj) != 0;
        }
    }

    @Override
    public final byte getByte(long j, Object obj) {
        switch (this.mode) {
            case 0:
                return MemoryUtil.unalignedAccess
                        ? MemoryUtil.getByteUnaligned(j, obj) : MemoryUtil.getByteSafe(j, obj);
            default:
                return MemoryUtil.unalignedAccess
                        ? MemoryUtil.getByteUnaligned(j, obj) : MemoryUtil.getByteSafe(j, obj);
        }
    }

    @Override
    public final double getDouble(long j, Object obj) {
        switch (this.mode) {
            case 0:
                // Reads 64 raw bits and reinterprets them with no numeric conversion, so bits
                // 0x3FF0000000000000 give 1.0.
                return Double.longBitsToDouble(getLong(j, obj));
            default:
                return Double.longBitsToDouble(getLong(j, obj));
        }
    }

    @Override
    public final float getFloat(long j, Object obj) {
        switch (this.mode) {
            case 0:
                // The same applies to 32 bits: 0x3F800000 gives 1.0f.
                return Float.intBitsToFloat(getInt(j, obj));
            default:
                return Float.intBitsToFloat(getInt(j, obj));
        }
    }

    @Override
    public final void putBoolean(Object obj, long j, boolean z) {
        switch (this.mode) {
            case 0:
                if (MemoryUtil.unalignedAccess) {
                    // A boolean is stored as the byte 1 or 0, which matches the nonzero test in
                    // getBoolean.
                    MemoryUtil.putByteUnaligned(obj, j, (byte) (z ? 1 : 0));
                    return;
                } else {
                    MemoryUtil.putByteSafe(obj, j, (byte) (z ? 1 : 0));
                    return;
                }
            default:
                if (MemoryUtil.unalignedAccess) {
                    MemoryUtil.putByteUnaligned(obj, j, (byte) (z ? 1 : 0));
                    return;
                } else {
                    MemoryUtil.putByteSafe(obj, j, (byte) (z ? 1 : 0));
                    return;
                }
        }
    }

    @Override
    public final void putByte(Object obj, long j, byte b) {
        switch (this.mode) {
            case 0:
                if (MemoryUtil.unalignedAccess) {
                    MemoryUtil.putByteUnaligned(obj, j, b);
                    return;
                } else {
                    MemoryUtil.putByteSafe(obj, j, b);
                    return;
                }
            default:
                if (MemoryUtil.unalignedAccess) {
                    MemoryUtil.putByteUnaligned(obj, j, b);
                    return;
                } else {
                    MemoryUtil.putByteSafe(obj, j, b);
                    return;
                }
        }
    }

    @Override
    public final void putDouble(Object obj, long j, double d) {
        switch (this.mode) {
            case 0:
                // doubleToLongBits folds every NaN into one canonical bit pattern before writing.
                putLong(obj, j, Double.doubleToLongBits(d));
                return;
            default:
                putLong(obj, j, Double.doubleToLongBits(d));
                return;
        }
    }

    @Override
    public final void putFloat(Object obj, long j, float f) {
        switch (this.mode) {
            case 0:
                // Unlike the other writers here, putInt takes the value first, then j, then the
                // object.
                putInt(Float.floatToIntBits(f), j, obj);
                return;
            default:
                putInt(Float.floatToIntBits(f), j, obj);
                return;
        }
    }

    public MemoryAccessor(Unsafe unsafe, int mode) {
        super(unsafe);
        this.mode = mode;
    }
}

/*
 * Records one byte range of a file and how much of it has been downloaded. Every field except
 * downloaded is fixed at construction. isComplete compares progress against the range end, and
 * equals, hashCode and toString cover all five fields.
 */
package unnamed;

public final class FileSlice {
	public final int id;
	public final int position;
	public final long startBytes;
	public final long endBytes;
	/**
	 * Bytes fetched so far, counted from startBytes. It is the only mutable field, and equals and
	 * hashCode include it, so both change as progress is updated.
	 */
	public long downloaded;

	public FileSlice(int id, int position, long startBytes, long endBytes, long downloaded) {
		this.id = id;
		this.position = position;
		this.startBytes = startBytes;
		this.endBytes = endBytes;
		this.downloaded = downloaded;
	}

	public final long getEndBytes() {
		return this.endBytes;
	}

	public final int getId() {
		return this.id;
	}

	public final int getPosition() {
		return this.position;
	}

	public final long getStartBytes() {
		return this.startBytes;
	}

	public final boolean isComplete() {
		// Uses exact equality: with startBytes 100 and endBytes 200 it needs downloaded to be 100,
		// and 99 or 101 both report false.
		return (this.startBytes + this.downloaded) == this.endBytes;
	}

	@Override
	public final boolean equals(Object obj) {
		if (this != obj) {
			if (obj instanceof FileSlice) {
				FileSlice fileSlice = (FileSlice) obj;
				if (this.id == fileSlice.id && this.position == fileSlice.position &&
						this.startBytes == fileSlice.startBytes && this.endBytes == fileSlice.endBytes &&
						this.downloaded == fileSlice.downloaded) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}

	@Override
	public final int hashCode() {
		int hashCode = (this.id * 31 + this.position) * 31;
		long startBytes = this.startBytes;
		long endBytes = this.endBytes;
		long downloaded = this.downloaded;
		// Each long is folded to an int as x ^ (x >>> 32), then the fields are chained with
		// multiplier 31 in declaration order.
		return ((hashCode + (int) (startBytes ^ (startBytes >>> 32))) * 31 + (int) (endBytes ^ (endBytes >>> 32))) * 31
				+ (int) (downloaded ^ (downloaded >>> 32));
	}

	@Override
	public final String toString() {
		return "FileSlice(id=" + this.id + ", position=" + this.position + ", startBytes=" +
				this.startBytes + ", endBytes=" + this.endBytes + ", downloaded=" + this.downloaded + ")";
	}
}

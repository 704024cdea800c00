/*
 * Holds a badge's settings as public fields and flattens them into a Parcel; CREATOR, an
 * IndexedParcelCreator, is the reading side.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public final class BadgeState implements Parcelable {

    public int resourceId;

    // Fully opaque (255) when built with the no-argument constructor.
    public int alpha;

    public Integer backgroundColor;

    public Integer textColor;

    public int badgeWidth;

    public int badgeHeight;

    public CharSequence text;
    public int numberOfItems;
    public int maxCharacterCount;
    public Integer horizontalOffset;
    public Integer verticalOffset;
    public Integer horizontalOffsetLandscape;
    public Integer verticalOffsetLandscape;
    public Integer horizontalOffsetPortrait;
    public Integer verticalOffsetPortrait;
    public Integer edgeOffset;
    public Boolean visible;
    public Locale locale;

    /**
     * Only alpha, the two size fields and visible get non-default values; the nullable colors,
     * offsets and locale stay null until set.
     */
    public BadgeState() {
        alpha = 255;
        badgeWidth = -2;
        badgeHeight = -2;
        visible = Boolean.TRUE;
    }

    public static final Parcelable.Creator<BadgeState> CREATOR =
            new IndexedParcelCreator(6);
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the parcel layout and differs from declaration order (alpha follows the
        // two colors), so the reading side must consume values in exactly this sequence.
        dest.writeInt(resourceId);
        // Boxed fields go through writeSerializable so a null value survives the round trip.
        dest.writeSerializable(backgroundColor);
        dest.writeSerializable(textColor);
        dest.writeInt(alpha);
        dest.writeInt(badgeWidth);
        dest.writeInt(badgeHeight);
        // Text is flattened to a String, dropping any spans; null stays null.
        dest.writeString(text == null ? null : text.toString());
        dest.writeInt(numberOfItems);
        dest.writeInt(maxCharacterCount);
        dest.writeSerializable(horizontalOffset);
        dest.writeSerializable(verticalOffset);
        dest.writeSerializable(horizontalOffsetLandscape);
        dest.writeSerializable(verticalOffsetLandscape);
        dest.writeSerializable(horizontalOffsetPortrait);
        dest.writeSerializable(verticalOffsetPortrait);
        dest.writeSerializable(edgeOffset);
        dest.writeSerializable(visible);
        dest.writeSerializable(locale);
    }

    /**
     * Leaves every field at its Java default, so alpha is 0 and visible is null, unlike the
     * no-argument constructor.
     */
    public BadgeState(int unused) {}
}

/*
 * A single Comparator whose type, fixed at construction, picks one of many unrelated orderings:
 * stream formats, decoders, EPG entries, files, views, cache spans, channel and movie lists,
 * seasons and more. Each case casts both arguments to the element type it expects, so an instance
 * must only sort collections of that type; a mismatch fails with ClassCastException. Type values
 * with no case of their own fall to the default, which orders NamedItem labels ignoring case.
 */
package unnamed;

import android.view.View;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.metadata.mp4.SlowMotionData;
import com.google.android.exoplayer2.upstream.cache.CacheSpan;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.belsatec.player.Activities.ChannelLiveActivity;
import com.belsatec.player.GetterSetter.EpgChannelItem;
import com.belsatec.player.GetterSetter.LiveEpg;
import com.belsatec.player.GetterSetter.LiveStreamGetterSetter;
import com.belsatec.player.GetterSetter.MovieStreamsGetterSetter;
import com.belsatec.player.GetterSetter.SeasonGetterSetter;

import java.io.File;
import java.util.Comparator;

public final class SortComparator2 implements Comparator {
    public final int type;

    public SortComparator2(int kind) {
        this.type = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object left, Object right) {
        switch (this.type) {
            case 0:
                // Highest bitrate first.
                return ((Format) right).bitrate - ((Format) left).bitrate;
            case 1:
                // Ascending by decoderPriority value; type 3 gives the identical order.
                return Integer.compare(ChannelLiveActivity.decoderPriority((MediaCodecInfo) left), ChannelLiveActivity.decoderPriority((MediaCodecInfo) right));
            case 2:
                // EPG entries follow the natural order of their start values.
                return ((LiveEpg) left).getStart().compareTo(((LiveEpg) right).getStart());
            case 3:
                return Integer.compare(ChannelLiveActivity.decoderPriority((MediaCodecInfo) left), ChannelLiveActivity.decoderPriority((MediaCodecInfo) right));
            case 4:
                // Latest session first: names in reverse order.
                return ((File) right).getName().compareTo(((File) left).getName());
            case 5:
                // Oldest event first: names compared without their priority suffix ("event" plus ten digits).
                return ((File) left).getName().substring(0, 15).compareTo(((File) right).getName().substring(0, 15));
            case 6:
                // Known values ascending, with the unknown value -1 first.
                int first = (Integer) left;
                int second = (Integer) right;
                return first == -1 ? (second == -1 ? 0 : -1) : (second == -1 ? 1 : first - second);
            case 7:
                // No order: every pair compares equal.
                return 0;
            case 8:
                // Channel names run A to Z ignoring case; type 9 swaps the arguments to run Z to
                // A, and type 10 sorts by ascending getApiOrder.
                return ((LiveStreamGetterSetter) left).getName().compareToIgnoreCase(((LiveStreamGetterSetter) right).getName());
            case 9:
                return ((LiveStreamGetterSetter) right).getName().compareToIgnoreCase(((LiveStreamGetterSetter) left).getName());
            case 10:
                return Integer.compare(((LiveStreamGetterSetter) left).getApiOrder(), ((LiveStreamGetterSetter) right).getApiOrder());
            case 11:
                // Ascending by isHardwareDecoder value; type 12 gives the identical order.
                return Integer.compare(PlayerController.isHardwareDecoder((MediaCodecInfo) left), PlayerController.isHardwareDecoder((MediaCodecInfo) right));
            case 12:
                return Integer.compare(PlayerController.isHardwareDecoder((MediaCodecInfo) left), PlayerController.isHardwareDecoder((MediaCodecInfo) right));
            case 13:
                // Shorter arrays come first, and equal lengths compare the first differing byte as
                // a signed value, so {1, 2} sorts before {1, 3} and 0x80 (-128) before 0x01. Byte
                // differences fit in an int, so the subtraction cannot overflow.
                byte[] bArr = (byte[]) left;
                byte[] bArr2 = (byte[]) right;
                if (bArr.length != bArr2.length) {
                    return bArr.length - bArr2.length;
                }
                for (int i = 0; i < bArr.length; i++) {
                    byte b = bArr[i];
                    byte b2 = bArr2[i];
                    if (b != b2) {
                        return b - b2;
                    }
                }
                return 0;
            case 14:
                // Views are ordered by the screen x of their horizontal centre; a view at x 100
                // with width 50 has its centre at 125.
                int[] iArr = new int[2];
                ((View) left).getLocationOnScreen(iArr);
                int firstX = iArr[0];
                int width = (((View) left).getWidth() / 2) + firstX;
                int[] iArr2 = new int[2];
                ((View) right).getLocationOnScreen(iArr2);
                int secondX = iArr2[0];
                return Integer.compare(width, (((View) right).getWidth() / 2) + secondX);
            case 15:
                // Least recently touched first; spans touched at the same time fall back to their own order.
                CacheSpan lhs = (CacheSpan) left;
                CacheSpan rhs = (CacheSpan) right;
                if (lhs.lastTouchTimestamp - rhs.lastTouchTimestamp == 0) {
                    return lhs.compareTo(rhs);
                }
                return lhs.lastTouchTimestamp < rhs.lastTouchTimestamp ? -1 : 1;
            case 16:
                EpgChannelItem epgChannelItem3 = (EpgChannelItem) left;
                EpgChannelItem epgChannelItem4 = (EpgChannelItem) right;
                // Lowercasing uses the default locale, so the order can depend on the device
                // language.
                return epgChannelItem3.getDisplayText().toLowerCase().compareTo(epgChannelItem4.getDisplayText().toLowerCase());
            case 17:
                // Movie names run ascending ignoring case; type 18 reverses this and type 19 sorts
                // by getApiOrder.
                return ((MovieStreamsGetterSetter) left).getName().compareToIgnoreCase(((MovieStreamsGetterSetter) right).getName());
            case 18:
                return ((MovieStreamsGetterSetter) right).getName().compareToIgnoreCase(((MovieStreamsGetterSetter) left).getName());
            case 19:
                return Integer.compare(((MovieStreamsGetterSetter) left).getApiOrder(), ((MovieStreamsGetterSetter) right).getApiOrder());
            case 20:
                // Seasons by season number, lowest first.
                return Integer.compare(((SeasonGetterSetter) left).getSeason(), ((SeasonGetterSetter) right).getSeason());
            case 21:
                // Crash report attributes by key, case-sensitive.
                return ((CrashlyticsReport.CustomAttribute) left).getKey().compareTo(((CrashlyticsReport.CustomAttribute) right).getKey());
            case 22:
                // Delegates to the segment comparator the library exports.
                return SlowMotionData.Segment.BY_START_THEN_END_THEN_DIVISOR.compare((SlowMotionData.Segment) left, (SlowMotionData.Segment) right);
            case 23:
                // An array whose first string has 5 characters sorts before one with 3, since 3 -
                // 5 = -2.
                return ((String[]) right)[0].length() - ((String[]) left)[0].length();
            default:
                NamedItem namedItem = (NamedItem) left;
                NamedItem namedItem2 = (NamedItem) right;
                return namedItem.getLabel().compareToIgnoreCase(namedItem2.getLabel());
        }
    }
}

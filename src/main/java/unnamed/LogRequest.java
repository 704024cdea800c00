/*
 * Immutable value object for a log request. It holds two timestamps, client info, an optional
 * numeric and named log source and the event list, with value-based equals, hashCode and a text
 * form.
 */
package unnamed;

import java.util.ArrayList;

public final class LogRequest extends LogRequestBase {
    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final ClientInfo clientInfo;
    public final Integer logSource;
    public final String logSourceName;
    public final ArrayList logEvents;

    public LogRequest(long requestTimeMs, long requestUptimeMs,
                                    ClientInfo clientInfo, Integer logSource,
                                    String logSourceName, ArrayList logEvents) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Two requests are equal when both timestamps match, clientInfo and logEvents are equal,
        // and logSource and logSourceName are each equal or both null. clientInfo and logEvents
        // are dereferenced directly, so they must be non-null.
        if (o instanceof LogRequestBase) {
            LogRequest that = (LogRequest) o;

            if (this.requestTimeMs == that.requestTimeMs) {
                if (this.requestUptimeMs == that.requestUptimeMs) {
                    if (this.clientInfo.equals(that.clientInfo)) {
                        if (this.logSource == null ? that.logSource == null : this.logSource.equals(that.logSource)) {
                            if (this.logSourceName == null ? that.logSourceName == null : this.logSourceName.equals(that.logSourceName)) {
                                if (this.logEvents.equals(that.logEvents)) {
                                    if (RequestPriority.DEFAULT.equals(RequestPriority.DEFAULT)) return true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is mixed in by multiplying by 1000003 and XOR-ing, so field order affects the
        // hash, and a null optional field contributes 0.
        int h = 1;
        h *= 1000003;
        // A long folds into an int by XOR-ing its high half into its low half. For example,
        // 0x100000002 gives 1 ^ 0x100000002, whose low 32 bits are 3.
        h ^= (int) (this.requestTimeMs >>> 32 ^ this.requestTimeMs);
        h *= 1000003;
        h ^= (int) (this.requestUptimeMs >>> 32 ^ this.requestUptimeMs);
        h *= 1000003;
        h ^= this.clientInfo.hashCode();
        h *= 1000003;
        h ^= this.logSource == null ? 0 : this.logSource.hashCode();
        h *= 1000003;
        h ^= this.logSourceName == null ? 0 : this.logSourceName.hashCode();
        h *= 1000003;
        h ^= this.logEvents.hashCode();
        h *= 1000003;
        // The constant RequestPriority.DEFAULT is mixed in last, so it shifts every hash the same
        // way.
        h ^= RequestPriority.DEFAULT.hashCode();
        return h;
    }

    @Override
    public final String toString() {
        return "LogRequest{requestTimeMs=" + this.requestTimeMs + ", requestUptimeMs=" + this.requestUptimeMs + ", clientInfo=" + this.clientInfo + ", logSource=" + this.logSource + ", logSourceName=" + this.logSourceName + ", logEvents=" + this.logEvents + "" + RequestPriority.DEFAULT + "}";
    }

}

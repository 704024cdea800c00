/*
 * Writes one HTTP/2 window update for the stored stream id and increment through the session's
 * frame writer; the task name comes from the format and args passed to the parent.
 */
package unnamed;

import java.io.IOException;

public final class WindowUpdateTask extends NamedTask
{
    public final Http2Session connection;
    public final int streamId;
    public final long windowSizeIncrement;

    public WindowUpdateTask(Http2Session connection, Object[] args, int streamId, long windowSizeIncrement)
    {
        super("OkHttp Window Update %s stream %d", args);
        this.connection = connection;
        this.streamId = streamId;
        this.windowSizeIncrement = windowSizeIncrement;
    }

    @Override
    public final void execute() {
        try
        {
            connection.frameWriter.windowUpdate(streamId, windowSizeIncrement);
            return;
        }
        catch(IOException iOException)
        {
            // An IOException from the write ends the task silently.
            return;
        }
    }
}

/*
 * Named task for a pushed stream. It acknowledges pushedStreamId on the stream, resets streamId
 * with CANCEL through the connection's v, then removes streamId from the connection's x.
 */
package unnamed;

import java.io.IOException;

public final class PushDataTask extends NamedTask {
  public final Connection connection;
  public final int streamId;
  public final Stream stream;
  public final int pushedStreamId;

  public PushDataTask(Connection connection, Object[] args, int streamId, Stream stream,
      int pushedStreamId, boolean inFinished) {
    super("OkHttp %s Push Data[%s]", args);
    this.connection = connection;
    this.streamId = streamId;
    this.stream = stream;
    this.pushedStreamId = pushedStreamId;
  }

  @Override
  public final void execute() {
    // An IOException from acknowledge or rstStream skips the later steps, so streamId then stays
    // in x.
    try {
      ConfigFactory configFactory = this.connection.n;
      Stream stream = this.stream;
      int i = this.pushedStreamId;
      stream.acknowledge(i);
      this.connection.v.rstStream(this.streamId, ErrorCode.CANCEL);
      // The removal holds the connection's monitor, so other code that locks on the connection
      // sees x change as one step.
      synchronized (this.connection) {
        this.connection.x.remove(this.streamId);
      }
    } catch (IOException e) {
    }
  }
}

/*
 * Serialization proxy that writes only its time zone and, on reading, replaces itself with the ISO
 * chronology for that zone.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import org.joda.time.DateTimeZone;
import org.joda.time.chrono.ISOChronology;

public final class SerializedHolder
  implements Serializable
{
  private static final long serialVersionUID = -6212696554273812441L;
  /**
   * Transient so default serialization skips it; writeObject and readObject carry it explicitly
   * instead.
   */
  public transient DateTimeZone value;
  
  private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException
  {
    value = ((DateTimeZone)stream.readObject());
  }
  
  private Object readResolve()
  {
    return ISOChronology.getInstance(value);
  }
  
  private void writeObject(ObjectOutputStream stream) throws IOException
  {
    stream.writeObject(value);
  }
}

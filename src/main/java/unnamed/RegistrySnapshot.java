/*
 * Captures a builder's four registries as separate HashMap copies at construction, so later puts
 * or removals in the builder's maps do not appear in the snapshot.
 */
package unnamed;

import java.util.HashMap;

public final class RegistrySnapshot
{
  public final HashMap typeRegistry;
  public final HashMap factoryRegistry;
  public final HashMap keyTypeRegistry;
  public final HashMap parserRegistry;
  
  public RegistrySnapshot(RegistryBuilder builder)
  {
    typeRegistry = new HashMap((HashMap)builder.typeMap);
    factoryRegistry = new HashMap((HashMap)builder.factoryMap);
    keyTypeRegistry = new HashMap((HashMap)builder.keyTypeMap);
    parserRegistry = new HashMap((HashMap)builder.parserMap);
  }
}

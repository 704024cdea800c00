/*
 * Model whose entries keep their insertion order in a LinkedHashMap.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedMapContainer extends BaseModel {

    public final LinkedHashMap entries = new LinkedHashMap();
}

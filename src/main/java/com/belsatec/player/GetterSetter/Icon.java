/*
 * Binds an XML "icon" element's src attribute through Simple XML, which requires src by default.
 * Unknown content is ignored.
 */
package com.belsatec.player.GetterSetter;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "icon", strict = false)
class Icon {

    @Attribute(name = "src")
    public String src;

    public Icon() {
    }
}

/*
 * Binds a "channel" XML element through Simple XML: its required id attribute, repeated
 * display-name children and icon children. strict=false makes unknown content get skipped, and
 * both lists are optional, so either can be null after parsing.
 */
package com.belsatec.player.GetterSetter;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "channel", strict = false)
class Channel {

    @ElementList(entry = "display-name", inline = true, required = false)
    public List<String> displayNames;

    @Attribute(name = "id")
    public String id;

    @ElementList(entry = "icon", inline = true, required = false)
    public List<Icon> icons;

    public Channel() {
    }

    /**
     * Picks the first display name. A missing or empty list yields "" rather than null.
     */
    public String getDisplayName() {
        return displayNames != null && !displayNames.isEmpty()
                ? displayNames.get(0)
                : "";
    }

    /**
     * Returns null when the element had no icon children, so callers must check.
     */
    public Icon getIcon() {
        return icons != null && !icons.isEmpty()
                ? icons.get(0)
                : null;
    }
}

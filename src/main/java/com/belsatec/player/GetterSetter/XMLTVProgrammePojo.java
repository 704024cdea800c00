package com.belsatec.player.GetterSetter;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One <programme> element from the XML-TV feed.
 * Times are stored as raw strings.
 */
@Root(name = "programme", strict = false)
public class XMLTVProgrammePojo {

    /**
     * Optional child elements keep their "" default when absent, so title and desc are empty
     * rather than null when missing.
     */
    @Element(name = "title", required = false)
    public String title = "";

    @Element(name = "desc", required = false)
    public String desc = "";

    /**
     * Start, stop and channel are required attributes, so a programme element that lacks any of
     * them fails to parse.
     */
    @Attribute(name = "start")
    public String start = "";

    @Attribute(name = "stop")
    public String stop = "";

    @Attribute(name = "channel")
    public String channel = "";
}

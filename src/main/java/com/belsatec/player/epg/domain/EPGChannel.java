package com.belsatec.player.epg.domain;

/**
 * A channel row of the programme guide.
 */
public class EPGChannel {
}

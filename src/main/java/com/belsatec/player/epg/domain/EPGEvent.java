package com.belsatec.player.epg.domain;

/**
 * A programme cell of the programme guide.
 */
public class EPGEvent {
}

package com.belsatec.player.event;

/**
 * Event fired when a cast session starts.
 */
public class CastSessionStartedEvent {}

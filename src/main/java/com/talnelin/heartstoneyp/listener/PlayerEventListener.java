package com.talnelin.heartstoneyp.listener;

/**
 * Marks a player event listener; it declares no methods.
 */
public interface PlayerEventListener {
}

package com.talnelin.heartstoneyp.interfaces;

/**
 * The same type as listener.PlayerEventListener.
 */
public interface PlayerEventListener extends com.talnelin.heartstoneyp.listener.PlayerEventListener {
}

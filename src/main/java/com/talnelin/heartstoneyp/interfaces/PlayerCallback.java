package com.talnelin.heartstoneyp.interfaces;

/**
 * The same type as listener.PlayerCallback, which holds the methods.
 */
public interface PlayerCallback extends com.talnelin.heartstoneyp.listener.PlayerCallback {
}

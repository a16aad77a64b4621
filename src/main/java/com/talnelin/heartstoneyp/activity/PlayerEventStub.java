/*
 * Holds the player activity and implements PlayerEventListener without defining any methods of its
 * own.
 */
package com.talnelin.heartstoneyp.activity;

import com.talnelin.heartstoneyp.listener.PlayerEventListener;

class PlayerEventStub  implements PlayerEventListener{
    final PlayerActivity activity;
    
    PlayerEventStub(PlayerActivity playeractivity) {
        activity = playeractivity;
    }
}

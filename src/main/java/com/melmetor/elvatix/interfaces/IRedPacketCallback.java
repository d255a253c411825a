package com.melmetor.elvatix.interfaces;

/**
 * Handed in by the game with its IUser call.
 */
public interface IRedPacketCallback {
}

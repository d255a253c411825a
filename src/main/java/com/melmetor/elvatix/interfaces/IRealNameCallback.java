package com.melmetor.elvatix.interfaces;

/**
 * Handed in by the game with its IUser call; the channel plug-in keeps it.
 */
public interface IRealNameCallback {
}

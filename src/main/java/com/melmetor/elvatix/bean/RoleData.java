package com.melmetor.elvatix.bean;

/**
 * The role that the game hands to IUser.openService.
 */
public class RoleData {
}

/*
 * Defines what the game can ask of a channel: login, account switching, logout, role reports, the
 * real-name, service and welfare windows, and exit. Outcomes flow back through JJYXSDK's on…
 * methods rather than return values. The exceptions are isSupportMethod, showAccountCenter and
 * callAction, which return their answer directly.
 */
package com.melmetor.elvatix.interfaces;

import com.melmetor.elvatix.bean.RoleData;
import com.melmetor.elvatix.bean.UserExtraData;

/**
 * The user plug-in of a channel, as the game calls it through JJYXSDK.getUser().
 */
public interface IUser {
   Object callAction(int action, Object... obj);

   void exit(IexitCallback exCallback);

   boolean isSupportMethod(String method);

   void login();

   void logout();

   void openRealName();

   void openService(RoleData data);

   void openWelfareCentre();

   void realName(IRealNameCallback callback);

   void redPacket(IRedPacketCallback callback);

   void redShare();

   boolean showAccountCenter();

   void submitExtraData(UserExtraData extraData, IUserExtraCallback callback);

   void switchLogin();
}

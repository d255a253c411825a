/*
 * Describes one role event, tagged by dataType with one of the TYPE_ codes, together with the
 * role's id, name, level and power, its server, a money amount, the user ids and a role creation
 * time. The eight-argument constructor fills the event and role fields in one step. The user ids
 * and the creation time can only be set through setters. toString renders every field except
 * sdkUserId, for logging.
 */
package com.melmetor.elvatix.bean;

public class UserExtraData {
   /**
    * The codes run 1 select server, 2 create role, 3 enter game, 4 level up, 5 exit game; dataType
    * is a plain int, so values outside 1 to 5 are accepted too.
    */
   public static final int TYPE_CREATE_ROLE = 2;
   public static final int TYPE_ENTER_GAME = 3;
   public static final int TYPE_EXIT_GAME = 5;
   public static final int TYPE_LEVEL_UP = 4;
   public static final int TYPE_SELECT_SERVER = 1;
   private int dataType;
   private long moneyNum;
   private long roleCreatetimer;
   private String roleID;
   private String roleLevel;
   private String roleName;
   private String rolePower;
   private String sdkUserId;
   private String serverID;
   private String serverName;
   private String userId;

   /**
    * Leaves every field at its default: dataType and the numeric fields are 0, and all strings are
    * null.
    */
   public UserExtraData() {
   }

   /**
    * moneyNum arrives as an int and is widened into the long field, so amounts beyond the int
    * range need setMoneyNum; userId, sdkUserId and roleCreatetimer stay unset here.
    */
   public UserExtraData(int dataType, String roleID, String roleName, String roleLevel, String rolePower, String serverID, String serverName, int moneyNum) {
      this.dataType = dataType;
      this.roleID = roleID;
      this.roleName = roleName;
      this.roleLevel = roleLevel;
      this.rolePower = rolePower;
      this.serverID = serverID;
      this.serverName = serverName;
      this.moneyNum = moneyNum;
   }

   public int getDataType() {
      return this.dataType;
   }

   public long getMoneyNum() {
      return this.moneyNum;
   }

   public long getRoleCreatetimer() {
      return this.roleCreatetimer;
   }

   public String getRoleID() {
      return this.roleID;
   }

   public String getRoleLevel() {
      return this.roleLevel;
   }

   public String getRoleName() {
      return this.roleName;
   }

   public String getRolePower() {
      return this.rolePower;
   }

   public String getSdkUserId() {
      return this.sdkUserId;
   }

   public String getServerID() {
      return this.serverID;
   }

   public String getServerName() {
      return this.serverName;
   }

   public String getUserId() {
      return this.userId;
   }

   public void setDataType(int dataType) {
      this.dataType = dataType;
   }

   public void setMoneyNum(long moneyNum) {
      this.moneyNum = moneyNum;
   }

   public void setRoleCreatetimer(long roleCreatetimer) {
      this.roleCreatetimer = roleCreatetimer;
   }

   public void setRoleID(String roleID) {
      this.roleID = roleID;
   }

   public void setRoleLevel(String roleLevel) {
      this.roleLevel = roleLevel;
   }

   public void setRoleName(String roleName) {
      this.roleName = roleName;
   }

   public void setRolePower(String rolePower) {
      this.rolePower = rolePower;
   }

   public void setSdkUserId(String sdkUserId) {
      this.sdkUserId = sdkUserId;
   }

   public void setServerID(String serverID) {
      this.serverID = serverID;
   }

   public void setServerName(String serverName) {
      this.serverName = serverName;
   }

   public void setUserId(String userId) {
      this.userId = userId;
   }

   @Override
   public String toString() {
      // Strings are wrapped in single quotes and numbers are not, so a null name prints as 'null';
      // dataType 3 with roleID r1 begins UserExtraData{dataType=3, roleID='r1'. sdkUserId is left
      // out.
      StringBuilder builder = new StringBuilder();
      builder.append("UserExtraData{dataType=");
      builder.append(this.dataType);
      builder.append(", roleID='");
      builder.append(this.roleID);
      builder.append('\'');
      builder.append(", roleName='");
      builder.append(this.roleName);
      builder.append('\'');
      builder.append(", roleLevel='");
      builder.append(this.roleLevel);
      builder.append('\'');
      builder.append(", rolePower='");
      builder.append(this.rolePower);
      builder.append('\'');
      builder.append(", serverID='");
      builder.append(this.serverID);
      builder.append('\'');
      builder.append(", serverName='");
      builder.append(this.serverName);
      builder.append('\'');
      builder.append(", userId='");
      builder.append(this.userId);
      builder.append('\'');
      builder.append(", roleCreatetimer=");
      builder.append(this.roleCreatetimer);
      builder.append(", moneyNum=");
      builder.append(this.moneyNum);
      builder.append('}');
      return builder.toString();
   }
}

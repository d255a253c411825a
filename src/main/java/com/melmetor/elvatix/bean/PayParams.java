/*
 * Carries the data of one purchase request as a mutable bean: buy count, coin count, price, ratio
 * and time as numbers, and order ids, product text, user ids, role and server details, vip and two
 * extension strings as text. Callers fill it through setters and read it back through getters. No
 * field is checked, derived from another or given a default beyond Java's own zero and null.
 * Implementing Serializable lets an instance travel through Java serialization with all of its
 * fields.
 */
package com.melmetor.elvatix.bean;

import java.io.Serializable;

public class PayParams implements Serializable {
   private int buyNum;
   private int coinNum;
   /**
    * Kept apart from orderID: each has its own setter and getter, and neither is filled from the
    * other.
    */
   private String cporderID;
   /**
    * extend and extension are separate fields with separate accessors, so writing one leaves the
    * other unchanged.
    */
   private String extend;
   private String extension;
   private String orderID;
   /**
    * Stored exactly as given as an int, with no unit conversion or range check here, so a zero or
    * negative price passes through.
    */
   private int price;
   private String productDesc;
   private String productId;
   private String productName;
   /**
    * Held only as a number; nothing in this class computes coinNum from price and ratio or checks
    * that they agree.
    */
   private int ratio;
   private String roleId;
   private String roleLevel;
   private String roleName;
   /**
    * Role level and power are strings, not numbers, so any text the caller sets is kept as is.
    */
   private String rolePower;
   private String sdkUserID;
   private String serverId;
   private String serverName;
   /**
    * A long, unlike the int counts; it reads 0 until setTime is called.
    */
   private long time;
   private String userID;
   private String vip;

   public int getBuyNum() {
      return this.buyNum;
   }

   public int getCoinNum() {
      return this.coinNum;
   }

   public String getCporderID() {
      return this.cporderID;
   }

   public String getExtend() {
      return this.extend;
   }

   public String getExtension() {
      return this.extension;
   }

   public String getOrderID() {
      return this.orderID;
   }

   public int getPrice() {
      return this.price;
   }

   public String getProductDesc() {
      return this.productDesc;
   }

   public String getProductId() {
      return this.productId;
   }

   public String getProductName() {
      return this.productName;
   }

   public int getRatio() {
      return this.ratio;
   }

   public String getRoleId() {
      return this.roleId;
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

   public String getSdkUserID() {
      return this.sdkUserID;
   }

   public String getServerId() {
      return this.serverId;
   }

   public String getServerName() {
      return this.serverName;
   }

   public long getTime() {
      return this.time;
   }

   public String getUserID() {
      return this.userID;
   }

   public String getVip() {
      return this.vip;
   }

   public void setBuyNum(int buyNum) {
      this.buyNum = buyNum;
   }

   public void setCoinNum(int coinNum) {
      this.coinNum = coinNum;
   }

   public void setCporderID(String cporderID) {
      this.cporderID = cporderID;
   }

   public void setExtend(String extend) {
      this.extend = extend;
   }

   public void setExtension(String extension) {
      this.extension = extension;
   }

   public void setIcon(String icon) {
   }

   public void setOrderID(String orderID) {
      this.orderID = orderID;
   }

   public void setPayNotifyUrl(String payNotifyUrl) {
   }

   public void setPrice(int price) {
      this.price = price;
   }

   public void setProductDesc(String productDesc) {
      this.productDesc = productDesc;
   }

   public void setProductId(String productId) {
      this.productId = productId;
   }

   public void setProductName(String productName) {
      this.productName = productName;
   }

   public void setRatio(int ratio) {
      this.ratio = ratio;
   }

   public void setRoleId(String roleId) {
      this.roleId = roleId;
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

   public void setSdkUserID(String sdkUserID) {
      this.sdkUserID = sdkUserID;
   }

   public void setServerId(String serverId) {
      this.serverId = serverId;
   }

   public void setServerName(String serverName) {
      this.serverName = serverName;
   }

   public void setTime(long time) {
      this.time = time;
   }

   public void setUserID(String userID) {
      this.userID = userID;
   }

   public void setVip(String vip) {
      this.vip = vip;
   }
}

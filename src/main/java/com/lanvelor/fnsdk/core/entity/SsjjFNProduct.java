/*
 * One purchase's fields as strings, each sent as a same-named form field by getOrderId's order
 * request.
 */
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNProduct {
	public String productId;
	public String productName;
	public String productDesc;
	public String productCount;
	public String price;
	public String callbackInfo;
	public String serverId;
	public String uid;
	public String roleId;
	public String roleName;
}

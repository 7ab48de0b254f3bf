package com.lanvelor.fnsdk.core.entity;

public class SsjjFNUser {
	public String uid;
	public String name;
	/** Login data as JSON, for a server-side token check. */
	public String ext;
}

// Stand-in for the platform SDK's login result, made by the stand-in Downjoy from a typed name.
package com.downjoy;

import java.util.UUID;

public class LoginInfo {
	private final String userName;
	private final String msg;
	private final String token = UUID.randomUUID().toString();

	LoginInfo(String userName, String msg) {
		this.userName = userName;
		this.msg = msg;
	}

	public String getUmid() {
		return String.valueOf(userName.hashCode() & 0x7fffffff);
	}

	public String getUserName() {
		return userName;
	}

	public String getNickName() {
		return userName;
	}

	public String getToken() {
		return token;
	}

	public String getCheckTokenUrl() {
		return "http://localhost/downjoy/check_token";
	}

	public String getMsg() {
		return msg;
	}
}

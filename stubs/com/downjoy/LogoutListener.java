// Stand-in for the platform SDK's logout listener.
package com.downjoy;

public interface LogoutListener {
	void onLogoutSuccess();

	void onLogoutError(String error);
}

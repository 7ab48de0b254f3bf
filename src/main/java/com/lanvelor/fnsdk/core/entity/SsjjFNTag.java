/*
 * Names of optional adapter functions, as passed to a support check such as isSurportFunc.
 */
package com.lanvelor.fnsdk.core.entity;

public class SsjjFNTag {
	public static final String FUNC_showUserCenter = "showUserCenter";
	public static final String FUNC_logout = "logout";
	public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
}

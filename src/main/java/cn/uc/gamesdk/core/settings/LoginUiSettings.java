/*
 * Holds the login screen type chosen by config, DEFAULT until set.
 */
package cn.uc.gamesdk.core.settings;

import cn.uc.gamesdk.lib.consts.UCLoginFaceType;

public class LoginUiSettings {
	public static UCLoginFaceType loginFaceType = UCLoginFaceType.DEFAULT;
}

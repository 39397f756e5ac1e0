/*
 * Holds the logged-in user in static fields shared process-wide, plus the last non-empty token,
 * which survives clearCurrentUser and is dropped only by logout.
 */
package cn.cydevex.bbm.util;

import android.content.Context;
import android.content.Intent;

import cn.cydevex.bbm.bean.LoginBean;
import cn.cydevex.bbm.ui.LoginActivity;

public class UserInfoKeeper {

	private static LoginBean currentUser;
	private static String tokentmp = "";

	public static LoginBean getCurrentUser() {
		return currentUser;
	}

	/**
	 * userInfo must not be null, since its token is read at once; an empty token keeps the
	 * previous fallback.
	 */
	public static void setCurrentUser(LoginBean userInfo) {
		UserInfoKeeper.currentUser = userInfo;
		if(!StringUtil.isStringEmpty(currentUser.getToken())){
			tokentmp = currentUser.getToken();
		}
	}

	public static void clearCurrentUser() {
		UserInfoKeeper.currentUser = null;
	}

	public static String getToken(){
		// A non-null user token wins even when empty; otherwise tokentmp is returned.
		if(UserInfoKeeper.currentUser != null && UserInfoKeeper.currentUser.getToken() != null){
			return currentUser.getToken();
		}else{
			return tokentmp;
		}
	}

	public static void logout(){
		UserInfoKeeper.clearCurrentUser();
		tokentmp = "";
	}

	public static boolean checkLogin(Context context){
		if (UserInfoKeeper.getCurrentUser() == null) {
			Intent intent = new Intent(context, LoginActivity.class);
			// Opens the login screen flagged as a login check and returns false so callers can
			// stop.
			intent.putExtra("checkLogin", true);
			context.startActivity(intent);
			return false;
		}else{
			return true;
		}
	}

	public static boolean isLogin(){
		return UserInfoKeeper.getCurrentUser() != null ? true : false;
	}

}

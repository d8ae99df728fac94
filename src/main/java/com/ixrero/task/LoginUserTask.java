/*
 * Logs a user in: POSTs userName and password to user/login and reports the MessageMT under
 * MSG_USER_LOGIN.
 */
package com.ixrero.task;

import android.os.Handler;

import com.ixrero.model.MessageMT;
import com.ixrero.util.LConstant;

/**
 * Class Name: LoginUserTask
 * 用户登录
 */
public class LoginUserTask extends IxreRoTask {

	public LoginUserTask(String userName, String password, Handler handler) {
		super(handler, LConstant.MSG_USER_LOGIN, 0, MessageMT.class, "user/login", "userName", userName, "password", password);
		post = true;
	}
}

/*
 * Registers a user: POSTs userName, password and nickName to user/register and reports the
 * MessageMT under MSG_USER_REGISTER.
 */
package com.ixrero.task;

import android.os.Handler;

import com.ixrero.model.MessageMT;
import com.ixrero.util.LConstant;

/**
 * Class Name: RegisterUserTask
 * 用户注册
 */
public class RegisterUserTask extends IxreRoTask {

	public RegisterUserTask(String userName, String password, String nickName, Handler handler) {
		super(handler, LConstant.MSG_USER_REGISTER, 0, MessageMT.class, "user/register", "userName", userName, "password", password, "nickName", nickName);
		post = true;
	}
}

/*
 * Registers an account with the same flow as login, but it also collects a nickname and requires
 * the account name to look like an email address. The result comes back to the private handler. On
 * success the handler stores the same four preference keys as a login, so a new user ends up
 * logged in. It then sends MSG_USER_REGISTER to the caller's handler and closes. On failure it
 * shows the server message in the title and keeps the dialog open.
 */
package com.ixrero.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrero.R;
import com.ixrero.model.MessageMT;
import com.ixrero.task.RegisterUserTask;
import com.ixrero.util.LConstant;
import com.ixrero.util.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 电影用户注册对话框
 */
public class RegisterDialog extends Dialog {
	
	private Context context = null;
	private EditText usernameEditText = null;
	private EditText passwordEditText = null;
	private EditText nicknameEditText = null;
	private TextView regDlgTitleTextView = null;
	private ProgressDialog progDlg = null;
	/**
	 * Supplied by the caller; it receives an empty MSG_USER_REGISTER message after success and
	 * must not be null on that path.
	 */
	private Handler fragmentHandler = null;
	
	public RegisterDialog(Context _context, Handler _fragmentHandler) {
		super(_context, R.style.Dialog_IxreRo);
		this.context = _context;
		this.fragmentHandler = _fragmentHandler;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_dialog);
		
		Window dialogWindow = getWindow();
	    WindowManager.LayoutParams lParams = dialogWindow.getAttributes();
	    lParams.width = (int) (Util.getScreenWidth(context) * 0.9);
	    lParams.gravity = Gravity.CENTER;
	    dialogWindow.setAttributes(lParams);
	    
	    // 是否在外部点击取消
	    setCanceledOnTouchOutside(false);
	    
	    // 注册帐号
	    usernameEditText = (EditText)findViewById(R.id.usernameEditText);
	    passwordEditText = (EditText)findViewById(R.id.passwordEditText);
	    nicknameEditText = (EditText)findViewById(R.id.nicknameEditText);
	    regDlgTitleTextView = (TextView)findViewById(R.id.regDlgTitleTextView);
	    regDlgTitleTextView.setText("注册帐号");
		
		// 注册
	    TextView registerBtnDialog = (TextView)findViewById(R.id.registerBtnDialog);
	    registerBtnDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int userNameLen = usernameEditText.getText().toString().length();
				int passwordLen = passwordEditText.getText().toString().length();
				int nickNameLen = nicknameEditText.getText().toString().length();
				
				Pattern pattern  = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
				Matcher matcher = pattern.matcher(usernameEditText.getText());
				// Empty input already fails the pattern; the 50-character limit is applied to the
				// raw text.
				if (!matcher.matches() || userNameLen == 0 || userNameLen > 50) {
					regDlgTitleTextView.setText("请输入有效的邮箱地址...长度50个字符以内");
					return;
				}
				// Password and nickname must each be 1 to 10 raw characters. The checks run in
				// order, and only the first failure's message is shown.
				if (passwordLen == 0 || passwordLen > 10) {
					regDlgTitleTextView.setText("密码不能为空...长度10个字符以内");
					return;
				}
				if (nickNameLen == 0 || nickNameLen > 10) {
					regDlgTitleTextView.setText("昵称不能为空...长度10个字符以内");
					return;
				}
				
				// A fresh ProgressDialog is made on each submit, and the field holds the one the
				// handler will dismiss.
				progDlg = new ProgressDialog(context);
				progDlg.setMessage("正在提交注册信息，请稍等...");
				progDlg.show();
				
				// Account name and nickname are trimmed before sending. The password is not
				// trimmed and goes through Util.getMD5 instead of being sent as typed.
				String userName = usernameEditText.getText().toString().trim();
				String password = Util.getMD5(passwordEditText.getText().toString());
				String nickName = nicknameEditText.getText().toString().trim();
				
				// Passing handler makes the task's result arrive in handleMessage; the task runs
				// on the shared LConstant.exec executor.
				RegisterUserTask regUserTask = new RegisterUserTask(userName, password, nickName, handler);
				regUserTask.executeOnExecutor(LConstant.exec);
			}
		});
	    
	    // 取消
	    TextView cancelBtnDialog = (TextView)findViewById(R.id.cancelBtnDialog);
	    cancelBtnDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed for any message before msg.what is checked, so the spinner also closes on
			// failure.
			if (progDlg != null) {
				progDlg.dismiss();
			}
			
			String s = "";
			MessageMT msgObj = null;
			
			switch (msg.what) {
			
			// 注册	
			case LConstant.MSG_USER_REGISTER:
				msgObj = (MessageMT)msg.obj;
				// A null result or a non-OK status is a failure. The server message, if any,
				// follows the failure label, and the dialog stays open.
				if (msgObj == null || msgObj.getStatusCode() != LConstant.STATUS_CODE_OK) {
					s = (msgObj != null) ? msgObj.getMsg() : "";
					regDlgTitleTextView.setText("注册失败..." + s);
					return;
				}
				
				// 注册成功，然后把帐号信息保存下
				SharedPreferences sp = context.getSharedPreferences(LConstant.CONFIG_FILENAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean(LConstant.LOGIN_STATUS, true); // 登录状态
				// Same keys and sources as a login: getParamLong as the ID, getMsg as the account
				// name, getParamString as the nickname. commit finishes before the caller is
				// notified.
				editor.putLong(LConstant.LOGIN_USERID, msgObj.getParamLong()); // 用户ID
				editor.putString(LConstant.LOGIN_USERNAME, msgObj.getMsg()); // 邮箱地址
				editor.putString(LConstant.LOGIN_NICKNAME, msgObj.getParamString()); // 用户昵称
				editor.commit();
				
				// 注册成功，通知相应的Fragment界面刷新，设置登录状态
				fragmentHandler.sendEmptyMessage(LConstant.MSG_USER_REGISTER); 
				
				// 注册成功，关闭对话框
				dismiss(); 
				break;
			}
			
		}
	};

}

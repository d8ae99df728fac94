/*
 * Collects an account name and a password, checks their lengths, then runs LoginUserTask on the
 * shared executor while a progress dialog is shown. The task reports back through the private
 * handler. The handler closes the progress dialog and then does one of two things: it writes the
 * failure into the title, or it saves the login state to SharedPreferences, sends MSG_USER_LOGIN
 * to the caller's handler and closes. The view fields are filled in onCreate and read later by the
 * handler, so results are expected only after onCreate has run.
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
import com.ixrero.task.LoginUserTask;
import com.ixrero.util.LConstant;
import com.ixrero.util.Util;

/**
 * 电影用户登录对话框
 */
public class LoginDialog extends Dialog {
	
	private Context context = null;
	
	private EditText usernameEditText = null;
	private EditText passwordEditText = null;
	private TextView loginDlgTitleTextView = null;
	private ProgressDialog progDlg = null;
	/**
	 * Supplied by the caller; it receives an empty MSG_USER_LOGIN message after a successful login
	 * and must not be null on that path.
	 */
	private Handler fragmentHandler = null;
	
	public LoginDialog(Context _context, Handler _fragmentHandler) {
		super(_context, R.style.Dialog_IxreRo);
		this.context = _context;
		this.fragmentHandler = _fragmentHandler;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_dialog);
		
		Window dialogWindow = getWindow();
	    WindowManager.LayoutParams lParams = dialogWindow.getAttributes();
	    lParams.width = (int) (Util.getScreenWidth(context) * 0.9);
	    lParams.gravity = Gravity.CENTER;
	    dialogWindow.setAttributes(lParams);
	    
	    // 是否在外部点击取消
	    setCanceledOnTouchOutside(false);
	    
	    usernameEditText = (EditText)findViewById(R.id.usernameEditText);
	    passwordEditText = (EditText)findViewById(R.id.passwordEditText);
	    loginDlgTitleTextView = (TextView)findViewById(R.id.loginDlgTitleTextView);
	    loginDlgTitleTextView.setText("登录帐号");
	    
	    // 登录
	    TextView loginBtnDialog = (TextView)findViewById(R.id.loginBtnDialog);
	    loginBtnDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Lengths are measured on the raw text, spaces included. Each failed check writes
				// its message into the title and returns before any task starts: for example, a
				// 12-character password fails the second check.
				int userNameLen = usernameEditText.getText().toString().length();
				int passwordLen = passwordEditText.getText().toString().length();
				
				if (userNameLen == 0 || userNameLen > 50) {
					loginDlgTitleTextView.setText("帐号不能为空...长度50个字符以内");
					return;
				}
				if (passwordLen == 0 || passwordLen > 10) {
					loginDlgTitleTextView.setText("密码不能为空...长度10个字符以内");
					return;
				}
				
				// A new ProgressDialog is made on every submit, and the field keeps only the
				// latest one, which is the one the handler dismisses.
				progDlg = new ProgressDialog(context);
				progDlg.setMessage("正在提交登录信息，请稍等...");
				progDlg.show();
				
				String userName = usernameEditText.getText().toString();
				// The task receives the Util.getMD5 result of the password, not the typed text.
				// The user name is passed untrimmed.
				String password = Util.getMD5(passwordEditText.getText().toString());
				
				// Passing handler routes the task's result back to handleMessage. The task runs on
				// the shared LConstant.exec executor.
				LoginUserTask loginUserTask = new LoginUserTask(userName, password, handler);
				loginUserTask.executeOnExecutor(LConstant.exec);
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
			// The progress dialog is dismissed for any incoming message, before msg.what is
			// checked, so it closes on failure too.
			if (progDlg != null) {
				progDlg.dismiss();
			}
			
			String s = "";
			MessageMT msgObj = null;
			
			switch (msg.what) {
			// 登录
			case LConstant.MSG_USER_LOGIN:
				msgObj = (MessageMT)msg.obj;
				// A missing result object or a non-OK status counts as failure. The server message
				// is appended when present, otherwise nothing is, and the dialog stays open for
				// another try.
				if (msgObj == null || msgObj.getStatusCode() != LConstant.STATUS_CODE_OK) {
					s = (msgObj != null) ? msgObj.getMsg() : "";
					loginDlgTitleTextView.setText("登录失败..." + s);
					return;
				}
				
				// 登陆成功，然后把帐号信息保存下
				SharedPreferences sp = context.getSharedPreferences(LConstant.CONFIG_FILENAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean(LConstant.LOGIN_STATUS, true); // 登录状态
				// The stored values come from the result object: getParamLong as the user ID,
				// getMsg as the account name and getParamString as the nickname. commit writes
				// synchronously, so the caller's refresh after the notification reads the new
				// values.
				editor.putLong(LConstant.LOGIN_USERID, msgObj.getParamLong()); // 用户ID
				editor.putString(LConstant.LOGIN_USERNAME, msgObj.getMsg()); // 邮箱地址
				editor.putString(LConstant.LOGIN_NICKNAME, msgObj.getParamString()); // 用户昵称
				editor.commit();
				
				// 登录成功，通知相应的Fragment界面刷新
				fragmentHandler.sendEmptyMessage(LConstant.MSG_USER_LOGIN);
				
				// 登录成功，关闭对话框
				dismiss();
				break;
			
			}
		}
	};
	
}

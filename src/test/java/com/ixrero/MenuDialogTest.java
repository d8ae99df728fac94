package com.ixrero;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrero.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MenuDialogTest extends AppTestBase {

	// fills the dialog's fields (user name, password, then nickname if it has one) and presses its button
	private static void submit(Dialog dialog, int buttonId, String... values) {
		int[] fieldIds = {R.id.usernameEditText, R.id.passwordEditText, R.id.nicknameEditText};
		for (int i = 0; i < values.length; i++) {
			((EditText) dialog.findViewById(fieldIds[i])).setText(values[i]);
		}
		dialog.findViewById(buttonId).performClick();
	}

	private static String title(Dialog dialog, int titleId) {
		return ((TextView) dialog.findViewById(titleId)).getText().toString();
	}

	private static void assertAccountSaved(MainActivity activity, long userId, String userName, String nickName) {
		SharedPreferences sp = activity.getSharedPreferences("ixrero_config", 0);
		assertTrue(sp.getBoolean("login_status", false));
		assertEquals(userId, sp.getLong("login_userid", 0));
		assertEquals(userName, sp.getString("login_username", ""));
		assertEquals(nickName, sp.getString("login_nickname", ""));
	}

	@Test
	public void registerChecksItsFieldsRegistersAndRefusesATakenEmail() {
		MainActivity activity = startApp();
		clickMenu(activity, "注册");
		Dialog dialog = latestDialog();

		submit(dialog, R.id.registerBtnDialog, "not-an-email", "pw", "新人");
		assertEquals("请输入有效的邮箱地址...长度50个字符以内", title(dialog, R.id.regDlgTitleTextView));
		submit(dialog, R.id.registerBtnDialog, "new@test.cn", "", "新人");
		assertEquals("密码不能为空...长度10个字符以内", title(dialog, R.id.regDlgTitleTextView));
		submit(dialog, R.id.registerBtnDialog, "new@test.cn", "pw", "");
		assertEquals("昵称不能为空...长度10个字符以内", title(dialog, R.id.regDlgTitleTextView));
		assertTrue(dialog.isShowing());

		submit(dialog, R.id.registerBtnDialog, "new@test.cn", "pw", "新人");
		idleUntil(() -> !dialog.isShowing());
		assertAccountSaved(activity, 3, "new@test.cn", "新人");
		ListView personalListView = list(activity, R.id.personalListView);
		idleUntil(() -> rowText(personalListView, 0, R.id.nickNameTextView).equals("新人"));

		clickMenu(activity, "注册");
		Dialog taken = latestDialog();
		submit(taken, R.id.registerBtnDialog, "a@test.cn", "pw", "重名");
		idleUntil(() -> title(taken, R.id.regDlgTitleTextView).startsWith("注册失败"));
		assertEquals("注册失败...该邮箱已经注册", title(taken, R.id.regDlgTitleTextView));
		assertTrue(taken.isShowing());
	}

	@Test
	public void loginChecksItsFieldsRefusesAWrongPasswordAndSavesTheAccount() {
		MainActivity activity = startApp();
		clickMenu(activity, "登录");
		Dialog dialog = latestDialog();

		submit(dialog, R.id.loginBtnDialog, "", "123456");
		assertEquals("帐号不能为空...长度50个字符以内", title(dialog, R.id.loginDlgTitleTextView));
		submit(dialog, R.id.loginBtnDialog, "a@test.cn", "12345678901");
		assertEquals("密码不能为空...长度10个字符以内", title(dialog, R.id.loginDlgTitleTextView));

		submit(dialog, R.id.loginBtnDialog, "a@test.cn", "654321");
		idleUntil(() -> title(dialog, R.id.loginDlgTitleTextView).startsWith("登录失败"));
		assertEquals("登录失败...密码错误", title(dialog, R.id.loginDlgTitleTextView));
		assertTrue(dialog.isShowing());

		submit(dialog, R.id.loginBtnDialog, "a@test.cn", "123456");
		idleUntil(() -> !dialog.isShowing());
		assertAccountSaved(activity, 1, "a@test.cn", "小林");
	}

	@Test
	public void aboutShowsTheVersionAndClosesOnOk() {
		MainActivity activity = startApp();
		clickMenu(activity, "关于");
		Dialog dialog = latestDialog();

		assertEquals("恋恋电影 1.0", dialogText(R.id.versionInfoTextView));
		dialog.findViewById(R.id.okBtnAboutDialog).performClick();
		assertFalse(dialog.isShowing());
	}
}

/*
 * Builds a centered about box that is 90% of the screen wide, shows the app's version name and a
 * fixed introduction text, and closes when its OK button is tapped. The constructor only stores
 * the Context. onCreate later uses it to measure the screen and read the version, and it looks up
 * every view by id, so the layout must contain those ids.
 */
package com.ixrero.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixrero.R;
import com.ixrero.util.Util;

public class AboutDialog extends Dialog {
	
	private Context context = null;
	
	public AboutDialog(Context _context) {
		super(_context, R.style.Dialog_IxreRo);
		this.context = _context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_dialog);
		
		Window dialogWindow = getWindow();
	    WindowManager.LayoutParams lParams = dialogWindow.getAttributes();
	    // The width is truncated to an int: on a 1080-pixel-wide screen this gives 972 pixels.
	    lParams.width = (int) (Util.getScreenWidth(context) * 0.9);
	    lParams.gravity = Gravity.CENTER;
	    dialogWindow.setAttributes(lParams);
	    
	    // 是否在外部点击取消
	    setCanceledOnTouchOutside(false);
	    
	    TextView versionInfoTextView = (TextView)findViewById(R.id.versionInfoTextView);
	    // The version text is the fixed label followed by whatever Util.getVersionName returns for
	    // the stored context.
	    versionInfoTextView.setText("恋恋电影 " + Util.getVersionName(context));
	    
	    TextView introduceTextView = (TextView)findViewById(R.id.introduceTextView);
	    
	    String strText = "恋恋电影，每天一部好电影！很多经典的电影，你可能想看，但却没时间看，或者你还不知道有这么一部电影。\n\n" +
	    	"(1)在这里，你可以通过图文的方式快速欣赏一部电影，每部电影大约由20至50张图片组成，并配有相应文字；\n\n" +
	    	"(2)在这里，你也可以动手制作一部图文电影分享给大家，让更多的人了解这部电影。\n\n";
	    
	    // The contact line comes last, after the two numbered paragraphs, each of which ends with
	    // a blank line.
	    strText += "问题反馈请邮件至feedback@mail.example或与新浪微博 @movie_fan 联系";
	    
	    introduceTextView.setText(strText);
	    
	    TextView applyBtn = (TextView)findViewById(R.id.okBtnAboutDialog);
	    applyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
}

/*
 * Shows a centered message box whose text is given through setContent and whose single button,
 * labelled with a fixed default, dismisses it. onCreate copies strContent into the view once, so
 * setContent has to be called before the dialog is first shown. A later call only changes the
 * field, not the text already on screen.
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

public class CommonDialog extends Dialog {
	
	/**
	 * Empty by default, so a dialog shown without a setContent call displays blank text.
	 */
	private String strContent = "";
	private String strOptBtnText = "知道了";
	private Context context = null;
	
	public CommonDialog(Context _context) {
		super(_context, R.style.Dialog_IxreRo);
		this.context = _context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_dialog);
		
		Window dialogWindow = getWindow();
	    WindowManager.LayoutParams lParams = dialogWindow.getAttributes();
	    // 90% of the screen width, truncated: a 720-pixel screen gives a 648-pixel dialog.
	    lParams.width = (int) (Util.getScreenWidth(context) * 0.9);
	    lParams.gravity = Gravity.CENTER;
	    dialogWindow.setAttributes(lParams);
	    
	    // 是否在外部点击取消
	    setCanceledOnTouchOutside(false);

	    TextView tipsContentTextView = (TextView)findViewById(R.id.tipsContentTextView);
	    tipsContentTextView.setText(strContent);
	    
	    TextView optBtnDialog = (TextView)findViewById(R.id.optBtnDialog);
	    optBtnDialog.setText(strOptBtnText);
	    optBtnDialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 * Only stores the text; onCreate reads it when the dialog is created.
	 */
	public void setContent(String strContent) {
		this.strContent = strContent;
	}

}

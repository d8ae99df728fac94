/*
 * Shows one image across the full screen width and nearly the full height. The image view's size
 * is derived from the width and height encoded in the image's file name, and the picture is loaded
 * through the caller's ImageLoader. Taps on the background, the image or the tip text close the
 * dialog, as does the back key. Tapping the movie label opens MovieBodyActivity for the stored
 * movie id and then closes. The report label is hidden from the start; tapping it only greys it
 * out.
 */
package com.ixrero.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrero.R;
import com.ixrero.activity.MovieBodyActivity;
import com.ixrero.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 全屏显示电影中被喜欢的图片的对话框
 */
public class ShowFrameLikedDialog extends Dialog implements View.OnClickListener {
	
	private Context context = null;
	
	private RelativeLayout bodyLayout = null;
	private ImageView mainImageView = null;
	private TextView movieTextView = null;
	private TextView reportTextView = null;
	private TextView quitDialogCenterTips = null; // 点击后关闭对话框
	
	private Long movieId = null;
	private String mainImageUrl = null;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions imageOptions = null;
	
	public ShowFrameLikedDialog(Context _context, Long _movieId, String _imageUrl,
			ImageLoader _imageLoader, DisplayImageOptions _imageOptions) {
		super(_context, R.style.Dialog_IxreRo);
		this.context = _context;
		this.movieId = _movieId;
		this.mainImageUrl = _imageUrl;
		this.imageLoader = _imageLoader;
		this.imageOptions = _imageOptions;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_frameliked_dialog);
		
		Window dialogWindow = getWindow();
	    WindowManager.LayoutParams lParams = dialogWindow.getAttributes();
	    lParams.width = Util.getScreenWidth(context);
	    // 状态条一般都有高度，所以需要减去高度
	    lParams.height = Util.getScreenHeight(context) - getStatusBarHeight(context);
	    lParams.gravity = Gravity.CENTER;
	    dialogWindow.setAttributes(lParams);
	    
	    bodyLayout = (RelativeLayout)findViewById(R.id.bodyLayout);
	    mainImageView = (ImageView)findViewById(R.id.mainImageView);
	    movieTextView = (TextView)findViewById(R.id.gotoMovieTextView);
	    reportTextView = (TextView)findViewById(R.id.reportTextView);
	    quitDialogCenterTips = (TextView)findViewById(R.id.quitDialogCenterTips);
	    
	    // 设置各View的点击监听
	    bodyLayout.setOnClickListener(this);
	    mainImageView.setOnClickListener(this);
	    movieTextView.setOnClickListener(this);
	    reportTextView.setOnClickListener(this);
	    quitDialogCenterTips.setOnClickListener(this);
	    
	    movieTextView.setText("电影");
	    reportTextView.setVisibility(View.GONE);
	    
	    // The file name is split on underscores, and parts 3 and 4 (the fourth and fifth) are read
	    // as width and height. "a_b_c_600_900" gives 600 by 900, while a name with fewer than five
	    // parts throws here.
	    String[] strArray = Util.extractImageFileName(mainImageUrl).split("_");
		int width = Integer.parseInt(strArray[3]); // 图片文件的宽高信息
		int height = Integer.parseInt(strArray[4]);
		
		// The view is 70% of the dialog height, and its width is scaled to keep the aspect ratio.
		// For example, 1845 * 0.7 truncates to 1291, and 1291 * 600 / 900 truncates to 860.
		// Multiplying before dividing keeps the integer result close.
		int viewHeight = (int)(lParams.height * 0.7); // 图片View的高度
		int viewWidth = viewHeight * width / height; // 图片View的宽度
		LinearLayout.LayoutParams paramsll = new LinearLayout.LayoutParams(viewWidth, viewHeight);
		mainImageView.setLayoutParams(paramsll);
		
		// Loading starts only after the view's size has been fixed, so the image is displayed into
		// the computed box.
		imageLoader.displayImage(mainImageUrl, mainImageView, imageOptions);
	    
	    // Dismisses on the back key's down event. Returning false leaves the event unconsumed, so
	    // the dialog's default handling still runs.
	    setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// 按手机上的返回键关闭对话框
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					dismiss();
				}
				return false;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// One listener serves all five views, and the case is chosen by view id.
		switch (v.getId()) {
		// 以下View被点击，关闭对话框
		case R.id.bodyLayout:
		case R.id.mainImageView:
		case R.id.quitDialogCenterTips:
			dismiss();
			break;
		case R.id.reportTextView:
			// Disables the label and greys its text; no request is sent.
			reportTextView.setEnabled(false);
			reportTextView.setTextColor(Color.parseColor("#8a8a8a"));
			break;
		case R.id.gotoMovieTextView:
			// The stored movie id is passed under the "movieId" extra, and the dialog closes after
			// the activity is started.
			Intent intent = new Intent(context, MovieBodyActivity.class);
			intent.putExtra("movieId", movieId);
			context.startActivity(intent);
			dismiss();
			break;
		}
	}
	
	// 获取状态条的高度
	private int getStatusBarHeight(Context context) {
		// Reads the internal status_bar_height resource id through reflection and converts it to
		// pixels. Any exception is printed and leaves 0, and a 0 result falls back to 50 pixels.
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			int x = Integer.parseInt(c.getField("status_bar_height").get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 如果获取不到状态条的高度，则默认使用50像素的高度
		if (statusBarHeight == 0) {
			statusBarHeight = 50;
		}
		return statusBarHeight;
	}
	
}

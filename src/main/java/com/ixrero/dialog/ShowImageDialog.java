/*
 * Shows one movie frame image in a full-screen dialog with like and report actions. The
 * constructor only stores its arguments, and onCreate does the work. It sizes the window to the
 * screen, wires the clicks, greys out actions already recorded for this frame, and sizes the image
 * view from dimensions encoded in the image file name before loading it through the shared
 * ImageLoader. A like tap records the action locally and starts a MovieFrameLikedTask that reports
 * back through the caller's handler. Tapping the background, the image or the tip text closes the
 * dialog.
 */
package com.ixrero.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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
import com.ixrero.task.MovieFrameLikedTask;
import com.ixrero.util.LConstant;
import com.ixrero.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShowImageDialog extends Dialog implements
		View.OnClickListener {

	private Context context = null;

	private Handler handler = null;
	
	private RelativeLayout bodyLayout = null;
	
	private ImageView mainImageView = null;

	private TextView likedTextView = null;
	private TextView reportTextView = null;
	private TextView quitDialogCenterTips = null;
	
	private Long userId = null;
	private Long movieId = null;
	private Long frameId = null;
	private String mainImageUrl = null;
	
	
	private ImageLoader imageLoader = null;
	private DisplayImageOptions imageOptions = null;
	

	public ShowImageDialog(Context _context, Handler _handler, Long _userId, Long _movieId, Long _frameId, String _imageUrl, int _likedCount,
			ImageLoader _imageLoader, DisplayImageOptions _imageOptions) {
		super(_context, R.style.Dialog_IxreRo);
		this.context = _context;
		this.handler = _handler;
		this.userId = _userId;
		this.movieId = _movieId;
		this.frameId = _frameId;
		this.mainImageUrl = _imageUrl;
		this.imageLoader = _imageLoader;
		this.imageOptions = _imageOptions;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_image_dialog); 

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lParams = dialogWindow.getAttributes();
		lParams.width = Util.getScreenWidth(context);
		// The height is the screen height minus the status bar height from getStatusBarHeight, and
		// that falls back to 50 pixels if the lookup fails.
		lParams.height = Util.getScreenHeight(context) - getStatusBarHeight(context);
		lParams.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lParams);
		
		
		bodyLayout = (RelativeLayout) this.findViewById(R.id.bodyLayout);
		mainImageView = (ImageView) this.findViewById(R.id.mainImageView);
		
		likedTextView = (TextView) this.findViewById(R.id.likedTextView);
		reportTextView = (TextView) this.findViewById(R.id.reportTextView);
		quitDialogCenterTips = (TextView) this.findViewById(R.id.quitDialogCenterTips);
		
		bodyLayout.setOnClickListener(this);
		mainImageView.setOnClickListener(this);
		likedTextView.setOnClickListener(this);
		reportTextView.setOnClickListener(this);
		
		quitDialogCenterTips.setOnClickListener(this);
		
		likedTextView.setText("喜欢");
		// When Util.IsOperations reports that this frame was already liked or reported, the
		// matching action starts disabled and grey, so reopening the dialog cannot repeat it.
		if(Util.IsOperations(frameId, LConstant.OPERATIONS_LIKED, 0)) {
			likedTextView.setEnabled(false);
			likedTextView.setTextColor(Color.parseColor("#8a8a8a"));
		}
		
		if(Util.IsOperations(frameId, LConstant.OPERATIONS_REPORT, 0)) {
			reportTextView.setEnabled(false);
			reportTextView.setTextColor(Color.parseColor("#8a8a8a"));
		}


		// 图片文件名以"_"分隔，第4、5段为图片的宽和高
		String[] strArray = Util.extractImageFileName(mainImageUrl).split("_");
		
		// Integer.parseInt throws NumberFormatException if either segment is not numeric. The
		// indexing throws ArrayIndexOutOfBoundsException if the name has fewer than five segments.
		int width = Integer.parseInt(strArray[3]);
		int height = Integer.parseInt(strArray[4]);
		
		int viewHeight = (int) (lParams.height * 0.7);
		// Multiplying before dividing keeps precision under integer division. For example, a
		// window height of 1000 gives viewHeight 700, and an 800x600 image gives 700*800/600 =
		// 933. A height segment of 0 throws ArithmeticException.
		int viewWidth = viewHeight * width / height;
		mainImageView.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, viewHeight));
		imageLoader.displayImage(mainImageUrl, mainImageView, imageOptions);

		this.setOnKeyListener(new OnKeyListener(){  

			@Override  
			public boolean onKey(DialogInterface dialog, int keyCode,  
					KeyEvent event) {  
				// Only the key-down half of a back press dismisses. Returning false still lets the
				// default key handling run.
				if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){     
					ShowImageDialog.this.dismiss();
				}  
				return false;  
			}          
		});  

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.reportTextView:{
			// Report only disables the button and records the frame via Util.addCacheIdList; no
			// task is started for it.
			reportTextView.setEnabled(false);
			reportTextView.setTextColor(Color.parseColor("#8a8a8a"));
			Util.addCacheIdList(frameId, LConstant.OPERATIONS_REPORT, 0);
			break;
		}
		case R.id.likedTextView : {
			
			likedTextView.setText("喜欢");
			likedTextView.setEnabled(false);
			likedTextView.setTextColor(Color.parseColor("#8a8a8a"));
			
			// The like is cached before the task runs, so the button stays disabled on later
			// openings even if the request has not finished.
			Util.addCacheIdList(frameId, LConstant.OPERATIONS_LIKED, 0);
			MovieFrameLikedTask likedTask = new MovieFrameLikedTask(handler, userId, movieId,frameId, mainImageUrl);
			likedTask.executeOnExecutor(LConstant.exec);
			break;
		}
		// Taps on the surrounding body, the image itself or the tip text all close the dialog.
		case R.id.bodyLayout :
		case R.id.mainImageView :
		case R.id.quitDialogCenterTips :
			this.dismiss();
			break;
		}
	}
	
	/**
	 * 获取状态栏的高度
	 * 
	 * @param context
	 *            : 上下文信息
	 * @return 状态栏的高度，获取失败时为50
	 */
	private int getStatusBarHeight(Context context) {
		int statusBarHeight = 0;
		try {
			// The internal dimen id is read by reflection. Any exception leaves statusBarHeight at
			// 0, and the check below replaces that with the default.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			int x = Integer.parseInt(c.getField("status_bar_height")
					.get(obj).toString());
			statusBarHeight = context.getResources()
					.getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (statusBarHeight == 0) {
			statusBarHeight = 50;
		}

		return statusBarHeight;
	}


}

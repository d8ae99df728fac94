/*
 * Binds a list of IxreRoFrame items to rows, each showing a full-width frame image with its
 * caption text. getView inflates list_movie_frame only for new rows and caches the child views in
 * a ViewHolder kept in the view's tag. On each bind it loads the frame image and sets the text.
 * Pressing the image tints it. Releasing opens a ShowImageDialog, which is handed the
 * constructor's Handler, the frame's ids, URL and liked count, and this adapter's image loader and
 * options.
 */
package com.ixrero.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrero.R;
import com.ixrero.dialog.ShowImageDialog;
import com.ixrero.model.IxreRoFrame;
import com.ixrero.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IxreRoFrameAdapter extends BaseAdapter{

	// 变量
	private Context context;
	/**
	 * The adapter never uses this itself; it only forwards it to each ShowImageDialog it opens.
	 */
	private Handler handler;
	private List<IxreRoFrame> movieFrameInfoList = null;
	/**
	 * Holds only the holder of the row being bound in the current getView call.
	 */
	private ViewHolder viewHolder = null;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions imageOptions = null;
	
		
	public IxreRoFrameAdapter(Context _context, Handler _handler, List<IxreRoFrame> list){
		
		this.context = _context;
		this.handler = _handler;
		this.movieFrameInfoList = list;
		
		// get imageloader
		this.imageLoader = Util.getImageLoaderInstance(this.context);
		this.imageOptions = Util.getImageOptionsInstance();
		
	}
			
	@Override
	public int getCount() {
		return movieFrameInfoList!=null ? movieFrameInfoList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return movieFrameInfoList!=null ? movieFrameInfoList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final IxreRoFrame movieFrame = (IxreRoFrame) getItem(position);
		// 定义图片宽度和图片高度
		final int imageWidth = Util.getScreenWidth(this.context);
		// The frame box is the screen width by 0.55 of that width, truncated; for example, 720 px
		// wide gives 396 px high.
		final int imageHeight = (int) (imageWidth * 0.55f);
		
		if(convertView == null){
			
			convertView = LayoutInflater.from(this.context).inflate(R.layout.list_movie_frame, null); // 视图文件，例如 XXX.xml
			
			viewHolder = new ViewHolder(); // 视图数据控件，成员一般都是 list_movie_frame.xml 中图片和文本的控件
			
			viewHolder.movieFrameImageView = (ImageView) convertView.findViewById(R.id.movieFrameImageView);
			viewHolder.movieFrameTextView = (TextView) convertView.findViewById(R.id.movieFrameTextView);
			viewHolder.movieFrameLayout = (RelativeLayout) convertView.findViewById(R.id.movieFrameLayout);
			
			// 设置图片大小
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
			// Applied once when the row is created; recycled rows keep this size, and the params
			// apply only under a LinearLayout parent.
			viewHolder.movieFrameLayout.setLayoutParams(lParams);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// 制作插入到图片链接中的图片宽度参数
		String imageUrl = Util.createImageUrl(movieFrame.getFrameUrl(), imageWidth);
		// 显示图片
		imageLoader.displayImage(imageUrl, viewHolder.movieFrameImageView, imageOptions);
		// 显示文本
		viewHolder.movieFrameTextView.setText(movieFrame.getFrameText());
		
		// 添加监听器
		viewHolder.movieFrameImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN :
						((ImageView)v).setColorFilter(Color.parseColor("#77888888"));
						break;
					case MotionEvent.ACTION_UP :
						((ImageView)v).clearColorFilter();
						// A new dialog is built on each release, and it gets the shared loader and
						// options so it reuses this adapter's image setup.
						ShowImageDialog imageDialog = new ShowImageDialog(context, handler, movieFrame.getCreaterId(), movieFrame.getMovieId(),
								                                    movieFrame.getMovieFrameId(), movieFrame.getFrameUrl(), movieFrame.getLikedCount(),
								                                    imageLoader, imageOptions);
						imageDialog.show();
						break;
					// An interrupted gesture only removes the tint and opens no dialog.
					case MotionEvent.ACTION_CANCEL :
						((ImageView)v).clearColorFilter();
						break;
				}
				// Returning true for every event, ACTION_DOWN included, keeps the following UP and
				// CANCEL events coming to this view.
				return true;
			}
		});
		
		return convertView;
	}
	
	public class ViewHolder{ // 视图数据控件，成员一般都是 list_movie_frame.xml 中图片和文本的控件
		ImageView movieFrameImageView;
		TextView movieFrameTextView;
		RelativeLayout movieFrameLayout;
	}

}

/*
 * Binds a list of IxreRoFrameLiked items to rows showing a full-width frame image over its movie's
 * title. getView inflates list_frameliked only when no row can be reused and keeps the child views
 * in a ViewHolder stored as the view's tag. It fills them from the item at that position on each
 * bind. Pressing the image tints it, and releasing opens a ShowFrameLikedDialog with the item's
 * movie id and frame URL plus this adapter's image loader and options.
 */
package com.ixrero.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.ixrero.dialog.ShowFrameLikedDialog;
import com.ixrero.model.IxreRoFrameLiked;
import com.ixrero.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IxreRoFrameLikedAdapter extends BaseAdapter{
	
	// 变量
	private Context context;
	/**
	 * Used as given, without copying; null means the list shows no rows.
	 */
	private List<IxreRoFrameLiked> movieFrameLikedListData = null;
	/**
	 * Reassigned on each getView call to the holder of the row being bound.
	 */
	private ViewHolder viewHolder = null;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions imageOptions = null;


	public IxreRoFrameLikedAdapter(Context _context, List<IxreRoFrameLiked> list){
		
		this.context = _context;
		this.movieFrameLikedListData = list;
		
		// get imageloader
		this.imageLoader = Util.getImageLoaderInstance(this.context);
		this.imageOptions = Util.getImageOptionsInstance();
		
	}
	
	@Override
	public int getCount() {
		return movieFrameLikedListData!=null ? movieFrameLikedListData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return movieFrameLikedListData!=null ? movieFrameLikedListData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final IxreRoFrameLiked movieFrameLiked = (IxreRoFrameLiked) getItem(position);
		// 定义图片宽度和图片高度
		final int imageWidth = Util.getScreenWidth(this.context);
		// The height is 0.55 of the screen width, truncated; for example, 1440 px wide gives 792
		// px.
		final int imageHeight = (int) (imageWidth * 0.55f);
		
		if(convertView == null){
			
			convertView = LayoutInflater.from(this.context).inflate(R.layout.list_frameliked, null); // 视图文件，例如 XXX.xml
			
			viewHolder = new ViewHolder(); // 视图数据控件，成员一般都是 list_frameliked.xml 中图片和文本的控件
			
			viewHolder.likedImageView = (ImageView) convertView.findViewById(R.id.likedImageView);
			viewHolder.movieTitleTextView = (TextView) convertView.findViewById(R.id.movieTitleTextView);
			viewHolder.likedImageLayout = (RelativeLayout) convertView.findViewById(R.id.likedImageLayout);
			
			// 设置图片大小
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
			// Only new rows get this size; reused rows keep what was set when they were inflated.
			viewHolder.likedImageLayout.setLayoutParams(lParams);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// 制作插入到图片链接中的图片宽度参数
		String imageUrl = Util.createImageUrl(movieFrameLiked.getFrameUrl(), imageWidth);
		
		// 插入图片和电影标题
		imageLoader.displayImage(imageUrl, viewHolder.likedImageView, imageOptions);
		viewHolder.movieTitleTextView.setText(movieFrameLiked.getMovieTitleCn());
		
		// Reset on every bind, so a reused row's dialog shows the frame now in that row, held by
		// the final movieFrameLiked.
		viewHolder.likedImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN :
						((ImageView)v).setColorFilter(Color.parseColor("#60b0b0b0"));
						break;
					case MotionEvent.ACTION_UP :
						((ImageView)v).clearColorFilter();
						// Each release builds a fresh dialog, and only the item's movie id and
						// frame URL are passed from the item.
						ShowFrameLikedDialog dialog = new ShowFrameLikedDialog(context, movieFrameLiked.getMovieId(), movieFrameLiked.getFrameUrl(),
								                                               imageLoader, imageOptions);
						dialog.show();
						break;
					// A cancelled touch clears the tint without opening the dialog.
					case MotionEvent.ACTION_CANCEL :
						((ImageView)v).clearColorFilter();
						break;
				}
				// Consuming ACTION_DOWN is what lets this view receive the UP or CANCEL that ends
				// the gesture.
				return true;
			}
		});
		
		return convertView;
	}
	
	public class ViewHolder{ // 视图数据控件，成员一般都是 list_frameliked.xml 中图片和文本的控件
		ImageView likedImageView;
		TextView movieTitleTextView;
		RelativeLayout likedImageLayout;
	}

}

/*
 * Binds a list of IxreRoInfo items to list rows, each showing a full-width cover image, a
 * title-and-summary line and the creator's nickname. getView inflates list_homepage only for new
 * rows and caches their child views in a ViewHolder stored as the view's tag. On every bind it
 * fills those views from the item at that position. Pressing the cover tints it, and releasing
 * opens MovieBodyActivity for that item through changeActivity.
 */
package com.ixrero.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.ixrero.activity.MovieBodyActivity;
import com.ixrero.model.IxreRoInfo;
import com.ixrero.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomepageInfoAdapter extends BaseAdapter{
	
	// 变量
	private Context context;
	/**
	 * Kept as passed, not copied; when it is null, getCount reports 0, so no rows are drawn.
	 */
	private List<IxreRoInfo> movieInfoListData = null;
	/**
	 * Reassigned on every getView call to the holder of the row being bound; each row's own holder
	 * lives in its tag.
	 */
	private ViewHolder viewHolder = null;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions imageOptions = null;


	public HomepageInfoAdapter(Context _context, List<IxreRoInfo> list){
		
		this.context = _context;
		this.movieInfoListData = list;
		
		// get imageloader
		this.imageLoader = Util.getImageLoaderInstance(this.context);
		this.imageOptions = Util.getImageOptionsInstance();
		
	}
	
	@Override
	public int getCount() {
		return movieInfoListData!=null ? movieInfoListData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return movieInfoListData!=null ? movieInfoListData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final IxreRoInfo movieInfo = (IxreRoInfo) getItem(position);
		// 定义图片宽度和图片高度
		final int imageWidth = Util.getScreenWidth(this.context);
		// The cover box keeps a 0.55 height-to-width ratio, truncated to an int; for example, a
		// 1080 px wide screen gives 1080 x 594 px.
		final int imageHeight = (int) (imageWidth * 0.55f);
		
		if(convertView == null){
			
			convertView = LayoutInflater.from(this.context).inflate(R.layout.list_homepage, null); // 视图文件，例如 XXX.xml
			
			viewHolder = new ViewHolder(); // 视图数据控件，成员一般都是 list_homepage.xml 中图片和文本的控件
			
			viewHolder.coverImageView = (ImageView) convertView.findViewById(R.id.coverImageView);
			viewHolder.movieTitleTextView = (TextView) convertView.findViewById(R.id.movieTitleTextView);
			viewHolder.nickNameTextView = (TextView) convertView.findViewById(R.id.nickNameTextView);
			viewHolder.coverImageLayout = (RelativeLayout) convertView.findViewById(R.id.coverImageLayout);
			
			// 设置图片大小
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
			// The size is set only when a row is inflated, since a recycled row already carries
			// it; these params take effect only under a LinearLayout parent.
			viewHolder.coverImageLayout.setLayoutParams(lParams);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// 制作插入到图片链接中的图片宽度参数
		String imageUrl = Util.createImageUrl(movieInfo.getCoverImageUrl(), imageWidth);
		
		// 插入电影的封面图片和文字
		imageLoader.displayImage(imageUrl, viewHolder.coverImageView, imageOptions);
		// Title and summary are joined by a full-width comma into one line.
		viewHolder.movieTitleTextView.setText(movieInfo.getMovieTitleCn() + "，" + movieInfo.getMovieSummary());
		viewHolder.nickNameTextView.setText("by~" + movieInfo.getCreaterNickName());
		
		// A new listener is set on each bind, so a recycled row opens its current item, captured
		// as the final movieInfo, not the item it was first built for.
		viewHolder.coverImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
					case MotionEvent.ACTION_DOWN :
						((ImageView)v).setColorFilter(Color.parseColor("#60b0b0b0"));
						break;
					case MotionEvent.ACTION_UP :
						((ImageView)v).clearColorFilter();
						changeActivity(movieInfo);
						break;
					// A cancelled press, such as when the list takes over for a scroll, only
					// clears the tint and opens nothing.
					case MotionEvent.ACTION_CANCEL :
						((ImageView)v).clearColorFilter();
						break;
				}
				// Consuming every event, ACTION_DOWN included, is what keeps the view receiving
				// the UP or CANCEL that follows.
				return true;
			}
		});
		
		return convertView;
	}
	
	public class ViewHolder{ // 视图数据控件，成员一般都是 list_homepage.xml 中图片和文本的控件
		ImageView coverImageView;
		TextView movieTitleTextView;
		TextView nickNameTextView;
		RelativeLayout coverImageLayout;
	}
	
	// 作用：新建一个MovieBodyActivity意图，并且将movieId数据传递给这个意图
	private void changeActivity(IxreRoInfo movieInfo){
		Intent intent = new Intent(this.context, MovieBodyActivity.class);
		intent.putExtra("movieId", movieInfo.getMovieId());
		this.context.startActivity(intent);
	}

}

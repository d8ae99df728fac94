/*
 * Binds a list of IxreRoFavorite items to rows showing a small cover image beside the movie's
 * title and summary. getView inflates list_moviefavorite only for new rows and keeps their child
 * views in a ViewHolder set as the view's tag. It then fills them from the item at the given
 * position. Tapping anywhere on a row starts MovieBodyActivity with that item's movie id.
 */
package com.ixrero.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrero.R;
import com.ixrero.activity.MovieBodyActivity;
import com.ixrero.model.IxreRoFavorite;
import com.ixrero.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IxreRoFavoriteAdapter extends BaseAdapter{
	
	// 变量
	private Context context;
	/**
	 * Held by reference as given; a null list yields zero rows.
	 */
	private List<IxreRoFavorite> movieFavoriteListData = null;
	/**
	 * Points only at the holder of the row bound by the latest getView call.
	 */
	private ViewHolder viewHolder = null;
	private ImageLoader imageLoader = null;
	private DisplayImageOptions imageOptions = null;


	public IxreRoFavoriteAdapter(Context _context, List<IxreRoFavorite> list){
		
		this.context = _context;
		this.movieFavoriteListData = list;
		
		// get imageloader
		this.imageLoader = Util.getImageLoaderInstance(this.context);
		this.imageOptions = Util.getImageOptionsInstance();
		
	}
	
	@Override
	public int getCount() {
		return movieFavoriteListData!=null ? movieFavoriteListData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return movieFavoriteListData!=null ? movieFavoriteListData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final IxreRoFavorite movieFavorite = (IxreRoFavorite) getItem(position);
		// 定义图片宽度和图片高度
		final int imageWidth = Util.getScreenWidth(this.context) / 3;
		// The cover is a third of the screen wide at a 0.6 ratio; on a 1080 px screen that is 360
		// x 216 px, and the integer division drops any remainder first.
		final int imageHeight = (int) (imageWidth * 0.6f);
		
		if(convertView == null){
			
			convertView = LayoutInflater.from(this.context).inflate(R.layout.list_moviefavorite, null); // 视图文件，例如 XXX.xml
			
			viewHolder = new ViewHolder(); // 视图数据控件，成员一般都是 list_moviefavorite.xml 中图片和文本的控件
			
			viewHolder.coverImageView = (ImageView) convertView.findViewById(R.id.coverImageView);
			viewHolder.movieTitleTextView = (TextView) convertView.findViewById(R.id.movieTitleTextView);
			viewHolder.movieSummaryTextView = (TextView) convertView.findViewById(R.id.movieSummaryTextView);
			
			// 设置图片大小
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
			// Set once at inflation because recycled rows keep their params; the LinearLayout
			// params type applies only under a LinearLayout parent.
			viewHolder.coverImageView.setLayoutParams(lParams);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// 制作插入到图片链接中的图片宽度参数
		String imageUrl = Util.createImageUrl(movieFavorite.getCoverImageUrl(), imageWidth);
		
		// 插入电影的封面图片和文字
		imageLoader.displayImage(imageUrl, viewHolder.coverImageView, imageOptions);
		viewHolder.movieTitleTextView.setText(movieFavorite.getMovieTitleCn());
		viewHolder.movieSummaryTextView.setText(movieFavorite.getMovieSummary());
		
		// 设置监听器
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MovieBodyActivity.class);
				// The started activity must read the id under this same key.
				intent.putExtra("movieId", movieFavorite.getMovieId());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	public class ViewHolder{ // 视图数据控件，成员一般都是 list_moviefavorite.xml 中图片和文本的控件
		ImageView coverImageView;
		TextView movieTitleTextView;
		TextView movieSummaryTextView;
	}

}

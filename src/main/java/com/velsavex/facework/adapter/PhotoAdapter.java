/*
 * Pages through a list of photo URLs and builds a fresh view for each page. A URL ending in gif
 * goes into a plain ImageView through the Glide helper. Any other URL is first downloaded to a
 * file by Glide and then shown in a zoomable subsampling view at a scale worked out for that file.
 * Tapping either kind of view calls the photo-click listener if one was given. destroyItem
 * detaches the page and clears the Glide load tied to its view.
 */
package com.velsavex.facework.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.velsavex.facework.listener.OnPhotoClickListener;
import com.velsavex.facework.utils.FaceLog;
import com.velsavex.facework.utils.GlideLoadUtils;
import com.velsavex.facework.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends PagerAdapter {

    private static final String TAG = "PhotoAdapter";
    private Context mContext;
    private List<String> mPhotoUrl;
    private OnPhotoClickListener mListener;

    public PhotoAdapter(Context context, List<String> photoUrls, OnPhotoClickListener listener) {
        this.mContext = context;
        this.mListener = listener;
        mPhotoUrl = new ArrayList<>();
        // The URLs are copied into a list owned by the adapter, so later changes to the caller's
        // list do not change the page count unless a new adapter is built.
        mPhotoUrl.addAll(photoUrls);
    }

    @Override
    public int getCount() {
        return mPhotoUrl == null ? 0 : mPhotoUrl.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its view, because instantiateItem returns the view it added.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        FaceLog.d(TAG,"instantiateItem");
        String url = mPhotoUrl.get(position);
        // Both views are built for every page, but only one of them is added and returned; the
        // other is hidden and dropped.
        SubsamplingScaleImageView imageLong = new SubsamplingScaleImageView(mContext);
        ImageView imageView = new ImageView(mContext);
        // The test checks only the end of the URL and knows just these two spellings, so a URL
        // ending in "Gif" takes the zoomable path.
        if (url.endsWith("gif") || url.endsWith("GIF")) {
            imageLong.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            GlideLoadUtils.getInstance().glideLoadAdjustSize(mContext, url, imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setOnClickListener(v -> {
                FaceLog.d(TAG,"onClick");
                if (mListener != null) {
                    mListener.onPhotoClick();
                }
            });
            return imageView;
        } else {
            imageLong.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            // The zoom cap allows scaling up to 100 times, far beyond the default, so very large
            // images can be inspected closely.
            imageLong.setMaxScale(100F);
            // The download runs asynchronously: the view is added and returned at once, and it
            // gets its image only when the file is ready.
            Glide.with(mContext).load(mPhotoUrl.get(position)).diskCacheStrategy(DiskCacheStrategy.ALL).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    // ImageUtil derives the starting scale from the downloaded file; the view
                    // opens at that scale, centred on source point (0, 0) and without rotation.
                    float scale = ImageUtil.getImageScale(mContext, resource.getAbsolutePath(), 0);
                    FaceLog.d(TAG,"scale=" + scale);
                    imageLong.setImage(ImageSource.uri(resource.getAbsolutePath()),
                            new ImageViewState(scale, new PointF(0, 0), SubsamplingScaleImageView.ORIENTATION_0));
                    imageLong.setZoomEnabled(true);
                }
            });
            container.addView(imageLong, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageLong.setOnClickListener(v -> {
                FaceLog.d(TAG,"onClick");
                if (mListener != null) {
                    mListener.onPhotoClick();
                }
            });
            return imageLong;
        }

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // Clearing after removal stops a Glide load still bound to this view from finishing into a
        // page that is gone.
        Glide.with(mContext).clear(view);
    }


}

package com.velsavex.facework.home;

import android.os.Bundle;

import com.velsavex.facework.R;
import com.velsavex.facework.adapter.PhotoAdapter;
import com.velsavex.facework.base.BaseActivity;
import com.velsavex.facework.listener.OnPhotoClickListener;
import com.velsavex.facework.view.PhotoViewPager;

import java.util.Collections;

/**
 * Full-screen view of the "pic" extra (a local path or a URL). The pager carries the transition
 * name "sharedView" the callers animate into; a tap on the picture closes the screen.
 */
public class CheckBigimgActivity extends BaseActivity implements OnPhotoClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_bigimg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhotoViewPager vp_big_pic = findViewById(R.id.vp_big_pic);
        vp_big_pic.setAdapter(new PhotoAdapter(this,
                Collections.singletonList(getIntent().getStringExtra("pic")), this));
    }

    @Override
    public void onPhotoClick() {
        finish();
    }
}

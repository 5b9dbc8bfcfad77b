/*
 * Full-screen, focusable PopupWindow that pages through the listed images in a PhotoViewPager,
 * opening at currentIndex. When the list has more than one entry, it shows a one-based position
 * such as "3/" next to the total. Tapping the background dismisses it, and so does a photo tap
 * reported through onPhotoClick.
 */
package com.velsavex.facework.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velsavex.facework.R;
import com.velsavex.facework.adapter.PhotoAdapter;
import com.velsavex.facework.listener.OnPhotoClickListener;
import com.velsavex.facework.utils.FaceLog;
import com.velsavex.facework.view.PhotoViewPager;

import java.util.List;

public class PopGoodPic extends PopupWindow implements OnPhotoClickListener {

    private static final String TAG = "PopGoodPic";

    /**
     * 商品PopupWindow构造方法
     *
     * @param context      上下文环境
     * @param listData     数据源
     * @param currentIndex 当前展示的位置索引
     */
    public PopGoodPic(Context context, List<String> listData, int currentIndex) {
        // Inflated with no parent; the window's size is set explicitly at the end of the
        // constructor.
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_pic_detail, null);
        PhotoViewPager viewPager = popView.findViewById(R.id.view_photo);
        TextView txtIndex = popView.findViewById(R.id.txt_good_index);
        TextView txtSum = popView.findViewById(R.id.txt_good_sum);
        if (listData.size() > 1) {
            // Builds a one-based position: currentIndex 2 in a list of 5 gives "3/" and "5". With
            // one or zero entries, both texts keep what the layout sets.
            txtIndex.setText(1 + currentIndex + "/");
            txtSum.setText(String.valueOf(listData.size()));
        }
        popView.setOnClickListener(v -> dismiss());
        // The popup passes itself as the OnPhotoClickListener, so a photo tap reaches
        // onPhotoClick.
        PhotoAdapter picsAdapter = new PhotoAdapter(context, listData, this);
        viewPager.setAdapter(picsAdapter);
        // Set after the adapter so the requested page exists; currentIndex must be a valid
        // position in listData.
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                FaceLog.d(TAG, "onPageSelected=" + position);
                if (listData.size() > 1) {
                    // Same formatting on each page change: position 0 shows "1/".
                    txtIndex.setText(1 + position + "/");
                    txtSum.setText(String.valueOf(listData.size()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        setContentView(popView);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the window takes key input such as back.
        setFocusable(true);
    }

    @Override
    public void onPhotoClick() {
        dismiss();
    }

}

/*
 * Sets up process-wide pieces at start: keeps this Application in a static field for
 * getInstance(), which EasyHttpUtils and LoginActivity use to reach stored preferences and to
 * start the login screen, initializes the toast helper, and gives Album its image loader.
 * getInstance() returns null until onCreate has run.
 */
package com.velsavex.facework;

import android.app.Application;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hjq.toast.ToastUtils;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

public class App extends Application {

    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ToastUtils.init(this);
        // Album draws nothing in its picker until it is given a loader: pictures load with Glide.
        Album.initialize(AlbumConfig.newBuilder(this).setAlbumLoader(new AlbumLoader() {
            @Override
            public void load(ImageView imageView, AlbumFile albumFile) {
                // A picker file entry is drawn by its path string, through the URL overload below.
                load(imageView, albumFile.getPath());
            }

            @Override
            public void load(ImageView imageView, String url) {
                Glide.with(imageView.getContext()).load(url).into(imageView);
            }
        }).build());
    }
}

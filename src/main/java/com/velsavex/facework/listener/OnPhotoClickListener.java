package com.velsavex.facework.listener;

/**
 * Tap on a photo page of PhotoAdapter.
 */
public interface OnPhotoClickListener {
    void onPhotoClick();
}

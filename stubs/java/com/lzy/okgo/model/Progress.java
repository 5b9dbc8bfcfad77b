package com.lzy.okgo.model;

/**
 * Stand-in for OkGo 3's Progress (no registry serves OkGo): the share of the download done, 0..1.
 */
public class Progress {

    public float fraction;
}

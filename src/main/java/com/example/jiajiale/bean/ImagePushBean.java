/*
 * Pairs a local file path with its slot number; both are set in the constructor and read through
 * getters.
 */
package com.example.jiajiale.bean;

/**
 * A picked photo waiting for upload: content is the slot (0 first, 1 second), path the local file.
 */
public class ImagePushBean {
    public int content;
    public String path;

    public ImagePushBean(int content, String path) {
        this.content = content;
        this.path = path;
    }

    public int getContent() {
        return content;
    }

    public String getPath() {
        return path;
    }
}

/*
 * Holds only the id that the upload returns for one file.
 */
package com.example.jiajiale.bean;

/**
 * An uploaded image as /piece/CommonFileHandle/upload answers it; callers collect the ids.
 */
public class ImageBean {
    public long id;
}

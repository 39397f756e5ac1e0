// Stand-in for the image picker library's ImageItem: a small working replacement written for this project.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** One picked image: its file path or URL, name, size in bytes and MIME type. */
public class ImageItem implements Serializable {
    public String path;
    public String name;
    public long size;
    public String mimeType;
}

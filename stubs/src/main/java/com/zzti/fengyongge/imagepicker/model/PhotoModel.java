// Stand-in for the photo preview library's PhotoModel: a small working replacement written for this project.
package com.zzti.fengyongge.imagepicker.model;

import java.io.Serializable;

/** One photo to preview: a local file path or a URL. */
public class PhotoModel implements Serializable {
    private String originalPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}

// Stand-in for lzy ImagePicker's ImageItem: one picked image (local file path and file name).
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * Only path and name are kept, unlike the real ImageItem, which also carries size, dimensions,
 * MIME type and time added.
 */
public class ImageItem implements Serializable {
    public String path;
    public String name;
}

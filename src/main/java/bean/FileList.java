/*
 * Data holder for one attachment URL; it is Serializable, so it can travel in Intent extras or a
 * Bundle.
 */
package bean;

import java.io.Serializable;

/**
 * One attachment of an event (SJ_FJ_GetListForSJID row field URL).
 */
public class FileList implements Serializable {
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}

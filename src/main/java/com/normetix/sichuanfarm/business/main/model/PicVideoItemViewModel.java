/*
 * One picture or video slot, holding its path, its video file and whether it has been uploaded.
 */
package com.normetix.sichuanfarm.business.main.model;

import com.yanzhenjie.album.AlbumFile;

public class PicVideoItemViewModel {
    public int type = 0;
    public String path = "";
    public AlbumFile videoFile = null;
    public boolean hasUploaded = false;
}

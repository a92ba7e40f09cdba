// Stand-in for com.mabeijianxi.smallvideorecord2.model.BaseMediaBitrateConfig of
// small-video-record2 (not served): the base of the bitrate modes; the stand-in encodes nothing.
package com.mabeijianxi.smallvideorecord2.model;

public abstract class BaseMediaBitrateConfig {
}

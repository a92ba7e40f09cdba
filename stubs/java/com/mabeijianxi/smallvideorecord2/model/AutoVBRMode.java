// Stand-in for com.mabeijianxi.smallvideorecord2.model.AutoVBRMode of small-video-record2 (not
// served): the automatic variable-bitrate mode.
package com.mabeijianxi.smallvideorecord2.model;

public class AutoVBRMode extends BaseMediaBitrateConfig {
    public AutoVBRMode() {
    }
}

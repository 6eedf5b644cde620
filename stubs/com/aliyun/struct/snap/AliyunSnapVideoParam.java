// Stand-in for the Aliyun short-video recorder (com.aliyun.struct): part of a camera recorder, a device that is not here.
// It only carries the settings the app hands to AliyunVideoRecorder.
package com.aliyun.struct.snap;

import com.aliyun.struct.common.ScaleMode;
import com.aliyun.struct.common.VideoQuality;
import com.aliyun.struct.recorder.CameraType;
import com.aliyun.struct.recorder.FlashType;

public class AliyunSnapVideoParam {

    public int resulutionMode;
    public int ratioMode;
    public int recordMode;
    public String[] filterList;
    public int beautyLevel;
    public boolean beautyStatus;
    public CameraType cameraType;
    public FlashType flashType;
    public boolean needClip;
    public int maxDuration;
    public int minDuration;
    public VideoQuality videoQuality;
    public int sortMode;
    public ScaleMode cropMode;
    public boolean needRecord;
    public int minVideoDuration;
    public int maxVideoDuration;
    public int minCropDuration;

    public void setFilterList(String[] filterList) {
        this.filterList = filterList;
    }

    public static class Builder {
        private final AliyunSnapVideoParam p = new AliyunSnapVideoParam();

        public Builder setResulutionMode(int v) {
            p.resulutionMode = v;
            return this;
        }

        public Builder setRatioMode(int v) {
            p.ratioMode = v;
            return this;
        }

        public Builder setRecordMode(int v) {
            p.recordMode = v;
            return this;
        }

        public Builder setFilterList(String[] v) {
            p.filterList = v;
            return this;
        }

        public Builder setBeautyLevel(int v) {
            p.beautyLevel = v;
            return this;
        }

        public Builder setBeautyStatus(boolean v) {
            p.beautyStatus = v;
            return this;
        }

        public Builder setCameraType(CameraType v) {
            p.cameraType = v;
            return this;
        }

        public Builder setFlashType(FlashType v) {
            p.flashType = v;
            return this;
        }

        public Builder setNeedClip(boolean v) {
            p.needClip = v;
            return this;
        }

        public Builder setMaxDuration(int v) {
            p.maxDuration = v;
            return this;
        }

        public Builder setMinDuration(int v) {
            p.minDuration = v;
            return this;
        }

        public Builder setVideQuality(VideoQuality v) {
            p.videoQuality = v;
            return this;
        }

        public Builder setSortMode(int v) {
            p.sortMode = v;
            return this;
        }

        public Builder setCropMode(ScaleMode v) {
            p.cropMode = v;
            return this;
        }

        public Builder setNeedRecord(boolean v) {
            p.needRecord = v;
            return this;
        }

        public Builder setMinVideoDuration(int v) {
            p.minVideoDuration = v;
            return this;
        }

        public Builder setMaxVideoDuration(int v) {
            p.maxVideoDuration = v;
            return this;
        }

        public Builder setMinCropDuration(int v) {
            p.minCropDuration = v;
            return this;
        }

        public AliyunSnapVideoParam build() {
            return p;
        }
    }
}

// Stand-in for the Aliyun short-video recorder screen (com.aliyun.demo.recorder): a camera recorder, a device that is not here.
// There is no camera, so no recording screen opens and no clip is ever reported. The last request is kept in lastRequest;
// whatever result the calling Activity gets in onActivityResult must come from elsewhere (a test hands it in).
package com.aliyun.demo.recorder;

import android.app.Activity;

import com.aliyun.struct.snap.AliyunSnapVideoParam;

public class AliyunVideoRecorder {

    /** The last startRecordForResult call, or null. */
    public static Request lastRequest;

    public static class Request {
        public final int requestCode;
        public final AliyunSnapVideoParam param;

        Request(int requestCode, AliyunSnapVideoParam param) {
            this.requestCode = requestCode;
            this.param = param;
        }
    }

    public static void startRecordForResult(Activity activity, int requestCode, AliyunSnapVideoParam param) {
        lastRequest = new Request(requestCode, param);
    }
}

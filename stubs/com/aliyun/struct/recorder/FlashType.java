// Stand-in for the Aliyun short-video recorder (com.aliyun.struct): part of a camera recorder, a device that is not here.
package com.aliyun.struct.recorder;

public enum FlashType {
    ON, OFF, AUTO
}

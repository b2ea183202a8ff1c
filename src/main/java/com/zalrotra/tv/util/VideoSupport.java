/*
 * On Android 5.0 (API 21) or later, it logs the name and supported MIME types of every encoder the
 * device lists. On older versions it does nothing. The output goes only to the debug log under
 * TAG.
 */
package com.zalrotra.tv.util;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.util.Log;

public class VideoSupport {

    private static String TAG = VideoSupport.class.getSimpleName();

    public static void getCapabilities() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // ALL_CODECS lists every codec, not only the ones meant for regular playback.
            MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
            MediaCodecInfo[] codecInfos = mediaCodecList.getCodecInfos();
            for (MediaCodecInfo codecInfo : codecInfos) {
                // Decoders are skipped, so only encoders are logged.
                if (codecInfo.isEncoder()) {
                    Log.d(TAG, String.format("Code: %s", codecInfo.getName()));
                    String[] types = codecInfo.getSupportedTypes();
                    for (String type : types) {
                        Log.d(TAG, String.format("Type: %s", type));
                    }
                }
            }
        }
    }

}

package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the YouTube Android Player API, which no registry serves. Its intent asks the
 * YouTube app for its player; where that app is missing, nothing resolves it.
 */
public final class YouTubeStandalonePlayer {

    static final String ACTION_PLAY = "com.google.android.youtube.player.PLAY";
    static final String EXTRA_RESULT = "initializationResult";

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId, int timeMillis,
                                           boolean autoplay, boolean lightboxMode) {
        return new Intent(ACTION_PLAY)
                .setPackage("com.google.android.youtube")
                .putExtra("developerKey", developerKey)
                .putExtra("videoId", videoId)
                .putExtra("timeMillis", timeMillis)
                .putExtra("autoplay", autoplay)
                .putExtra("lightboxMode", lightboxMode);
    }

    /**
     * The result that the player put in its reply, UNKNOWN_ERROR when it put none.
     */
    public static YouTubeInitializationResult getReturnedInitializationResult(Intent data) {
        String result = data != null ? data.getStringExtra(EXTRA_RESULT) : null;
        for (YouTubeInitializationResult value : YouTubeInitializationResult.values()) {
            if (value.name().equals(result)) {
                return value;
            }
        }
        return YouTubeInitializationResult.UNKNOWN_ERROR;
    }
}

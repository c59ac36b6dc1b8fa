// Stand-in for Answers, the outside analytics service, which no registry here serves: it writes each
// event that it is given to the log, so that a run shows what the app reported.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, "custom: " + event.name);
    }

    public void logLevelStart(LevelStartEvent event) {
        Log.i(TAG, "level start: " + event.levelName);
    }
}

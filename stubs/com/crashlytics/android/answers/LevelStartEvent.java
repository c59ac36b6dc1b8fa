// Stand-in for the Answers level start event, which no registry here serves: it holds the level's
// name.
package com.crashlytics.android.answers;

public class LevelStartEvent {
    String levelName;

    public LevelStartEvent putLevelName(String levelName) {
        this.levelName = levelName;
        return this;
    }
}

// Stand-in for the Answers custom event, which no registry here serves: it holds the event's name.
package com.crashlytics.android.answers;

public class CustomEvent {
    final String name;

    public CustomEvent(String name) {
        this.name = name;
    }
}

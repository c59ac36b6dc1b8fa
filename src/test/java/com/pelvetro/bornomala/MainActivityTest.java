/*
 * Robolectric tests that start MainActivity and check its section grid, what tapping a header or
 * an item does, and the rating menu and dialog. setUp builds and shows a fresh activity for each
 * test and records each MediaPlayer created afterwards, so tests can count and inspect players.
 * Analytics are checked through log lines under the Answers tag, which answers gathers in order.
 */
package com.pelvetro.bornomala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelvetro.bornomala.models.RatingDialogBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private RecyclerView recyclerView;
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        recyclerView = activity.findViewById(R.id.recycler_view);
        // Installed after the activity is set up, so only players created by a test's taps are
        // recorded.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    /**
     * Only positions already laid out have a holder; any other position makes this throw
     * NullPointerException.
     */
    private View row(int position) {
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> answers() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Answers")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void screenShowsTheSixSectionsInOrderThreeItemsToARow() {
        assertEquals(activity.getString(R.string.activity_label), activity.getTitle());
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        List<String> headers = new ArrayList<>();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Creates and binds a holder for every position, not just those on screen, so all six
            // headers are read.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            // Header rows are the ones whose layout has no image view.
            if (holder.itemView.findViewById(R.id.image) == null) {
                headers.add(((TextView) holder.itemView.findViewById(R.id.name)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("স্বরবর্ণ", "ব্যাঞ্জনবর্ণ", "সংখ্যা", "সপ্তাহ সমূহের নাম", "বাংলা মাসের নাম", "বাংলা ঋতু চক্র"), headers);
        // Six header rows plus 86 item rows.
        assertEquals(6 + 86, adapter.getItemCount());
        assertEquals(recyclerView.getWidth(), row(0).getWidth());
        // Each item takes a third of the width with three columns; the tolerance of 1 allows for
        // pixel rounding.
        assertEquals(recyclerView.getWidth() / 3.0, row(1).getWidth(), 1);
        // Rows 1 to 3, the first three items, share one grid row and row 4 wraps to the next.
        assertEquals(row(1).getTop(), row(3).getTop());
        assertTrue(row(4).getTop() > row(3).getTop());
    }

    @Test
    public void itemTapPlaysItsSoundAndReportsIt() throws Exception {
        // Every data source gets a duration of 200 and no preparation delay, so the player can be
        // prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Turns a file descriptor source into a string holding its offset, so the player's source
        // can be matched to a raw resource.
        DataSource.setFileDescriptorTransform((fd, offset) -> "offset " + offset);
        row(2).performClick();
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        try (AssetFileDescriptor sound = activity.getResources().openRawResourceFd(R.raw.aa)) {
            // The raw resource aa is matched by its start offset within the packaged file.
            assertEquals(DataSource.toDataSource("offset " + sound.getStartOffset()), shadowOf(players.get(0)).getDataSource());
        }
        assertEquals(Arrays.asList("custom: Reading - আ", "level start: আ"), answers());
    }

    @Test
    public void itemTapWithAnUnplayableSoundLogsAndGoesOn() {
        // No media info provider is set here, so the player for this item cannot be created.
        row(1).performClick();
        // The failure is only logged; the analytics events below are still sent.
        assertEquals("create failed:", ShadowLog.getLogsForTag("MainActivity").get(0).msg);
        assertEquals(Arrays.asList("custom: Reading - অ", "level start: অ"), answers());
    }

    @Test
    public void headerTapShowsTheSectionNameAndPlaysNothing() {
        row(0).performClick();
        assertEquals("স্বরবর্ণ", ShadowToast.getTextOfLatestToast());
        assertTrue(players.isEmpty());
    }

    @Test
    public void rateMenuItemShowsTheRatingDialog() {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_rate)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialogBox);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("custom: Showing Rating Dialog Box!"), answers());
    }

    /**
     * Opens the dialog through the rate menu item and taps one button; idling the main looper runs
     * the posted dismiss, so isShowing is false after a tap that closes it.
     */
    private AlertDialog tapRatingButton(int which) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void ratingDialogRateButtonOpensTheStorePageAndTheOtherCloses() {
        tapRatingButton(DialogInterface.BUTTON_POSITIVE);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store URI carries the app's package name.
        assertEquals("market://details?id=com.pelvetro.bornomala", intent.getDataString());
        assertFalse(tapRatingButton(DialogInterface.BUTTON_NEGATIVE).isShowing());
        // The rate intent was already taken off the queue above, so the later button started
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void otherMenuItemGoesToSuperAndIsNotHandled() {
        // An unhandled id returns false and opens no dialog.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.copy)));
        assertNull(ShadowDialog.getLatestDialog());
    }
}

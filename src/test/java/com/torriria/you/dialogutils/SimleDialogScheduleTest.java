/*
 * Robolectric tests for the SimleDialogSchedule singleton, which counts down and shows its
 * SimPleDialog at set moments. Each test moves the main-looper clock with pass and reads the
 * persisted show count. Because getInstance returns one shared object, tearDown releases it and
 * zeroes allTime, so no timer or value carries into the next test.
 */
package com.torriria.you.dialogutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.CountDownTimer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SimleDialogScheduleTest {

    private final SimleDialogSchedule schedule = SimleDialogSchedule.getInstance();
    private final SimPleDialog dialog =
            new SimPleDialog.Builder(Robolectric.buildActivity(Activity.class).setup().get()).build();

    @After
    public void tearDown() {
        schedule.release();
        schedule.allTime = 0;
    }

    /** Moves the clock, then closes the dialog as a person would. */
    private void pass(int seconds) {
        // Advances Robolectric's main-looper clock and runs the tasks that fall due, which is what
        // fires the CountDownTimer ticks.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        // Closing the dialog lets the next scheduled show count, since a show while the dialog is
        // already showing adds nothing.
        dialog.dismiss();
    }

    @Test
    public void startShowsDialogAtAThirdAndTwoThirdsOfTenMinutes() {
        schedule.setSimPleDialog(dialog);
        schedule.start();

        // With the default ten minutes, shows come at 200 s and 400 s: none at 199 s, one at 200
        // s, two at 400 s. By 600 s the timer has finished and been cleared.
        pass(199);
        assertEquals(0, SimPleDialog.dialogShowCount());
        pass(1);
        assertEquals(1, SimPleDialog.dialogShowCount());
        pass(200);
        assertEquals(2, SimPleDialog.dialogShowCount());

        pass(200);
        assertNull(schedule.mDialogTimer);
    }

    @Test
    public void startWithSecondsShowsAtThem() {
        schedule.setDelayTime(6);
        schedule.setSimPleDialog(dialog);
        schedule.start(1, 3, 5);

        // The shows are due at seconds 1, 3 and 5 of a 6 s run; passing 1 s, then 2 s, then 2 s
        // more reaches each one in turn.
        pass(1);
        assertEquals(1, SimPleDialog.dialogShowCount());
        pass(2);
        assertEquals(2, SimPleDialog.dialogShowCount());
        pass(2);
        assertEquals(3, SimPleDialog.dialogShowCount());
    }

    @Test
    public void startDoesNothingWithoutDialogOrWhileRunning() {
        schedule.start();
        schedule.start(1, 2, 3);
        assertNull(schedule.mDialogTimer);

        schedule.setSimPleDialog(dialog);
        schedule.start();
        CountDownTimer running = schedule.mDialogTimer;
        schedule.start();
        schedule.start(1, 2, 3);

        assertSame(running, schedule.mDialogTimer);
    }

    @Test
    public void countAboveThreeStopsStartAndRunningShows() {
        schedule.setDelayTime(6);
        schedule.setSimPleDialog(dialog);
        schedule.start();
        // With a 6 s run, the first default show falls at 2 s, a third of the run.
        pass(2);
        assertEquals(1, SimPleDialog.dialogShowCount());

        // makeDialogUnShow is expected to set the count to 5. After that, the show due at 4 s is
        // skipped and start refuses to create a timer.
        SimPleDialog.makeDialogUnShow();
        pass(2);
        assertFalse(dialog.isShowing());
        assertEquals(5, SimPleDialog.dialogShowCount());

        schedule.release();
        schedule.setSimPleDialog(dialog);
        schedule.start();
        schedule.start(1, 2, 3);
        assertNull(schedule.mDialogTimer);
    }

    @Test
    public void releaseStopsTheCountdown() {
        schedule.setDelayTime(6);
        schedule.setSimPleDialog(dialog);
        schedule.start();

        schedule.release();
        pass(6);

        assertEquals(0, SimPleDialog.dialogShowCount());
    }
}

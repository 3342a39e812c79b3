/*
 * Checks the reminder job. Running MyJobService must post one notification, which carries one of
 * the quotes in QUOTES and opens MainActivity. The run must also leave exactly one pending job for
 * MyJobService with the expected minimum latency. Starting MainActivity must schedule that same
 * job. reminderJob is the shared check for the single pending job.
 */
package com.mireno.cbcrevision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class ReminderTest extends AppTest {
    /**
     * contains compares whole strings, so each quote, including its curly apostrophes, must match
     * the service's text exactly.
     */
    static final List<String> QUOTES = List.of("Success doesn't come easy.", "keep your eyes on the prize. Remain focused",
            "Learn from others who have walked the same path.", "Hard work beats talent when talent doesn’t work hard.",
            "Do the best you can until you know better.", "Success is no accident. It is hard work.", "Hard work. That is the recipe.",
            "Success is continuous progress. Setting goals is the first step.",
            "Good things come to people who wait, but better things come to those who go-get them.",
            "Opportunities don’t happen, you create them.",
            "When you stop chasing the wrong things, you give the right things a chance to catch you.",
            "No masterpiece was ever created by a lazy artist.", "The harder I work, the more luck I seem to have.",
            "The road to success and the road to failure are almost exactly the same.",
            "Success is liking yourself, what you do, and how you do it.");

    /**
     * Fails if no job or more than one job is pending, or if the job targets a different service.
     */
    static JobInfo reminderJob() {
        List<JobInfo> jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(MyJobService.class.getName(), jobs.get(0).getService().getClassName());
        return jobs.get(0);
    }

    @Test
    public void theJobPostsTheReminderAndSchedulesTheNext() {
        // Under the JobService contract, false means the work finished within onStartJob.
        assertFalse(Robolectric.setupService(MyJobService.class).onStartJob(null));
        // Looks the notification up by the id it was posted under.
        Notification notification = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(5803);
        assertEquals("mirenoRev", notification.getChannelId());
        assertEquals("Brightpath CBC Revision", shadowOf(notification).getContentTitle().toString());
        // Any quote from the list passes, whichever one was chosen.
        assertTrue(QUOTES.contains(shadowOf(notification).getContentText().toString()));
        assertEquals(2131165345, notification.getSmallIcon().getResId());
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The run schedules the next reminder with this minimum latency.
        assertEquals(42300000, reminderJob().getMinLatencyMillis());
    }

    @Test
    public void mainActivitysStartSchedulesTheFirstReminder() throws Exception {
        start(null);
        // The first reminder uses the same latency as the ones the job schedules itself.
        assertEquals(42300000, reminderJob().getMinLatencyMillis());
    }
}

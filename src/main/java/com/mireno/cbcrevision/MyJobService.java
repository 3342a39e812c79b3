/*
 * Runs a repeating reminder. Each job run posts a notification with a random motivational line,
 * starts BackgroundService, and schedules the same job id again about 11.75 hours later. The chain
 * continues as long as each run reaches that last step. Tapping the notification opens
 * MainActivity.
 */
package com.mireno.cbcrevision;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.Random;

@SuppressLint({"SpecifyJobSchedulerIdRange"})
public class MyJobService extends JobService {
    /** The reminder's one job: scheduling it again replaces the pending run. */
    public static final int REMINDER_JOB_ID = 5803;

    /** Schedules the next reminder delayMillis from now. */
    public static void scheduleReminder(Context context, long delayMillis) {
        // setMinimumLatency is only a lower bound, so the system may start the job later than
        // delayMillis.
        JobInfo job = new JobInfo.Builder(REMINDER_JOB_ID, new ComponentName(context, MyJobService.class))
                .setMinimumLatency(delayMillis)
                .build();
        context.getSystemService(JobScheduler.class).schedule(job);
    }

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        // The channel id must match the one given to the builder below, or the notification has no
        // channel to post on. Creating the same channel again on each run does not add a second
        // one.
        NotificationChannel notificationChannel = new NotificationChannel("mirenoRev", "Brightpath Notification", NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setDescription("Brightpath Reminder");
        getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
        ArrayList<String> quotes = new ArrayList<>();
        quotes.add("Success doesn't come easy.");
        quotes.add("keep your eyes on the prize. Remain focused");
        quotes.add("Learn from others who have walked the same path.");
        quotes.add("Hard work beats talent when talent doesn’t work hard.");
        quotes.add("Do the best you can until you know better.");
        quotes.add("Success is no accident. It is hard work.");
        quotes.add("Hard work. That is the recipe.");
        quotes.add("Success is continuous progress. Setting goals is the first step.");
        quotes.add("Good things come to people who wait, but better things come to those who go-get them.");
        quotes.add("Opportunities don’t happen, you create them.");
        quotes.add("When you stop chasing the wrong things, you give the right things a chance to catch you.");
        quotes.add("No masterpiece was ever created by a lazy artist.");
        quotes.add("The harder I work, the more luck I seem to have.");
        quotes.add("The road to success and the road to failure are almost exactly the same.");
        quotes.add("Success is liking yourself, what you do, and how you do it.");
        // nextInt(size) picks an index from 0 to 14 for the fifteen lines, so adding or removing
        // lines needs no other change.
        int quote = new Random().nextInt(quotes.size());
        // FLAG_IMMUTABLE is required for pending intents on recent Android releases.
        // FLAG_UPDATE_CURRENT reuses an existing matching pending intent and refreshes its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "mirenoRev");
        builder.setSmallIcon(R.drawable.ic_notify);
        builder.setContentTitle("Brightpath CBC Revision");
        builder.setContentText(quotes.get(quote));
        builder.setContentIntent(contentIntent);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);
        Notification notification = builder.build();
        // The notification id equals the job id, 5803, so each reminder replaces the previous one
        // if it is still showing.
        managerCompat.notify(5803, notification);
        Intent intent = new Intent(getApplicationContext(), BackgroundService.class);
        getApplicationContext().startService(intent);
        // 42,300,000 ms is 42,300 s, or 11.75 hours, before the next run at the earliest.
        scheduleReminder(getApplicationContext(), 42300000);
        // The work is done here, so the job ends now rather than waiting for jobFinished.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        // Returning true asks the scheduler to retry the job if it is stopped while still running.
        return true;
    }
}

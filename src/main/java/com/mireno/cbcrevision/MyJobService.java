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
        JobInfo job = new JobInfo.Builder(REMINDER_JOB_ID, new ComponentName(context, MyJobService.class))
                .setMinimumLatency(delayMillis)
                .build();
        context.getSystemService(JobScheduler.class).schedule(job);
    }

    @Override
    public final boolean onStartJob(JobParameters jobParameters) {
        NotificationChannel notificationChannel = new NotificationChannel("mirenoRev", "Brightpath Notification", 3);
        notificationChannel.setDescription("Brightpath Reminder");
        getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
        ArrayList arrayList = new ArrayList();
        arrayList.add("Success doesn't come easy.");
        arrayList.add("keep your eyes on the prize. Remain focused");
        arrayList.add("Learn from others who have walked the same path.");
        arrayList.add("Hard work beats talent when talent doesn’t work hard.");
        arrayList.add("Do the best you can until you know better.");
        arrayList.add("Success is no accident. It is hard work.");
        arrayList.add("Hard work. That is the recipe.");
        arrayList.add("Success is continuous progress. Setting goals is the first step.");
        arrayList.add("Good things come to people who wait, but better things come to those who go-get them.");
        arrayList.add("Opportunities don’t happen, you create them.");
        arrayList.add("When you stop chasing the wrong things, you give the right things a chance to catch you.");
        arrayList.add("No masterpiece was ever created by a lazy artist.");
        arrayList.add("The harder I work, the more luck I seem to have.");
        arrayList.add("The road to success and the road to failure are almost exactly the same.");
        arrayList.add("Success is liking yourself, what you do, and how you do it.");
        int nextInt = new Random().nextInt(arrayList.size());
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        PendingIntent activity = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 201326592);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "mirenoRev");
        builder.setSmallIcon(2131165345);
        builder.setContentTitle("Brightpath CBC Revision");
        builder.setContentText((CharSequence) arrayList.get(nextInt));
        builder.setContentIntent(activity);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(this);
        Notification notification = builder.build();
        managerCompat.notify(5803, notification);
        Intent intent = new Intent(getApplicationContext(), BackgroundService.class);
        getApplicationContext().startService(intent);
        scheduleReminder(getApplicationContext(), 42300000);
        // The work is done here, so the job ends now rather than waiting for jobFinished.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        return true;
    }
}

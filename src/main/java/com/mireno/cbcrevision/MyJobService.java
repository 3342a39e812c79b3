package com.mireno.cbcrevision;

import E.A_2;
import E.D_2;
import E.E_2;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.BaseBundle;

import java.util.ArrayList;
import java.util.Random;

@SuppressLint({"SpecifyJobSchedulerIdRange"})
public class MyJobService extends JobService {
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
        E.p_2 builder = new E.p_2(this, "mirenoRev");
        builder.p.icon = 2131165345;
        builder.e = E.p_2.b("Brightpath CBC Revision");
        builder.f = E.p_2.b((CharSequence) arrayList.get(nextInt));
        builder.g = activity;
        builder.c();
        builder.i = 0;
        E_2 managerCompat = new E_2(this);
        Notification notification = builder.a();
        BaseBundle extras = notification.extras;
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            A_2 task = new A_2(getPackageName(), notification);
            synchronized (E_2.e) {
                if (E_2.f == null) {
                    E_2.f = new D_2(getApplicationContext());
                }
                E_2.f.Y.obtainMessage(0, task).sendToTarget();
            }
            managerCompat.a.cancel(null, 5803);
        } else {
            managerCompat.a.notify(null, 5803, notification);
        }
        Intent intent = new Intent(getApplicationContext(), BackgroundService.class);
        getApplicationContext().startService(intent);
        M1.a_2.L(getApplicationContext(), 42300000);
        return true;
    }

    @Override
    public final boolean onStopJob(JobParameters jobParameters) {
        return true;
    }
}

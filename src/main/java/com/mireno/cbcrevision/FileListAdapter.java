/*
 * RecyclerView adapter for a list that mixes DriveItem rows and AdView rows. Position 3 is an ad
 * slot only while there is no active subscription; every other position is a file row. A file row
 * gets a random asset icon, its title and a download image chosen by the downloaded flag. Its
 * clicks go to ItemClickListener, which calls back through the listener field or starts downloads.
 * The two download images are loaded once in the constructor and shared by all rows.
 */
package com.mireno.cbcrevision;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public final class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final MainActivity activity;
    /**
     * Raw list holding DriveItem and AdView entries; binding checks each entry's class before
     * casting it.
     */
    public final ArrayList items;
    public Drawable downloadedDrawable;
    public Drawable downloadNowDrawable;
   /**
    * Set by the owner; ItemClickListener checks it for null before calling onItemClick, so clicks
    * that arrive while it is null are dropped.
    */
   public OnItemClickListener listener;

    public FileListAdapter(MainActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;

        AssetManager assets = activity.getAssets();
        // The second image is opened inside the first try, so if downloaded.png fails both
        // drawables stay null; if only download_now.png fails, the first one is kept.
        try (InputStream downloaded = assets.open("downloaded.png")) {
            downloadedDrawable = Drawable.createFromStream(downloaded, null);
            try (InputStream downloadNow = assets.open("download_now.png")) {
                downloadNowDrawable = Drawable.createFromStream(downloadNow, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 3 can be an ad slot, and only when subscriptionInfo is null or inactive;
        // with an active subscription it is laid out as a file row.
        if(position==3) {
            SubscriptionStatus subscriptionInfo = MainActivity.subscriptionInfo;
            if(subscriptionInfo==null || !subscriptionInfo.isSubscriptionActive())return 1;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 gets the ad container.
        if(viewType==0){
            // Inflate the layout for each item in the RecyclerView
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.file_list_item, parent, false);
            FileViewHolder fileViewHolder = new FileViewHolder(view);
            fileViewHolder.titleView = view.findViewById(R.id.titleview);
            fileViewHolder.iconView = view.findViewById(R.id.iconview);
            fileViewHolder.downloadIcon = view.findViewById(R.id.downloadcon);
            return fileViewHolder;

        }

        // Inflate the layout for each ad in the RecyclerView
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ad_item, parent, false);
        return new AdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position)==0){
            FileViewHolder fileViewHolder = (FileViewHolder) holder;
            // If position 3 holds an AdView while a subscription is active, the file holder is
            // left unbound.
            if(!(items.get(position) instanceof AdView)){
                // The listeners keep the holder, not the position, and read
                // getBindingAdapterPosition at click time, so they stay correct after rows move.
                ItemClickListener clickListener =  new ItemClickListener(this,holder,0);
                fileViewHolder.itemView.setOnClickListener(clickListener);
                ItemClickListener downloadClickListener =  new ItemClickListener(this,holder,1);
                ImageView downloadIcon = fileViewHolder.downloadIcon;
                downloadIcon.setOnClickListener(downloadClickListener);

                DriveItem fileItem= (DriveItem) items.get(position);
                // Folders hide the download icon; isFolder is compared with the string 1.
                if(fileItem.isFolder.equals("1")){
                    downloadIcon.setVisibility(View.GONE);
                }else {
                    downloadIcon.setVisibility(View.VISIBLE);
                }
                // With a null or empty driveCode, no icon, title or download image is set, so the
                // row keeps whatever the holder showed before.
                if(fileItem.driveCode!=null && !fileItem.driveCode.isEmpty()) {
                    // nextInt(18)+1 gives 1 to 18, so the icon is one of icon1.png to icon18.png;
                    // a new one is drawn on every bind, so a row's icon can change when it is
                    // rebound.
                    String iconName = "icon" + (new Random().nextInt(18) + 1);
                    String title = fileItem.driveName;
                    Drawable downloadDrawable;
                    // Any downloaded value other than 1 shows the download-now image.
                    if (fileItem.downloaded == 1 ) {
                        downloadDrawable = downloadedDrawable;

                    } else {
                        downloadDrawable = downloadNowDrawable;
                    }
                    AssetManager assets = activity.getAssets();
                    try (InputStream icon = assets.open(iconName + ".png")) {
                        // Create a Drawable from the input stream
                        Drawable iconDrawable = Drawable.createFromStream(icon, null);
                        fileViewHolder.iconView.setImageDrawable(iconDrawable);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    fileViewHolder.titleView.setText(title);


                    downloadIcon.setImageDrawable(downloadDrawable);
                }

            }
        }
        else{
            // If an ad-type position holds a DriveItem, nothing is bound.
            if(!(items.get(position) instanceof DriveItem)){
                AdViewHolder adViewHolder = (AdViewHolder) holder;
                View adView = (AdView) items.get(position);

                // Remove any previous ad from the container
                ViewGroup parent = (ViewGroup) adViewHolder.itemView;
                // Emptying the container keeps a recycled holder from showing two ads.
                if(parent.getChildCount() > 0) {
                    parent.removeAllViews();
                }

                // Detach the ad from its previous parent before adding it to the container
                if(adView.getParent() != null ) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                // A View can have only one parent, and addView throws IllegalStateException if the
                // ad is still attached to another row's container, which the detach step above
                // prevents.
                parent.addView(adView);

            }
        }

    }





}

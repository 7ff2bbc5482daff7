/*
 * Shows announcements in a RecyclerView. onCreateViewHolder inflates one row layout, and the
 * holder binds its views through ButterKnife. onBindViewHolder fills the place, address, text and
 * time fields from the item at that position, then loads either the bundled avatar or a remote
 * picture with Glide. Row clicks go to an optional listener set through setEventlistener, which
 * receives the row's position. The list given to the constructor is kept and grown by addAll.
 */
package com.torvino.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.CTextView;
import com.torvino.R;
import com.torvino.objects.AnnouncementRes;
import com.torvino.utils.URLs;
import com.torvino.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.MyViewHolder> {
    /**
     * The caller's list is stored as given, so changes the caller makes to it also change what the
     * adapter shows.
     */
    List<AnnouncementRes.Info> items;
    Context context;
    Eventlistener listener;

    public AnnouncementAdapter(Context context, List<AnnouncementRes.Info> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Appends to the stored list, then redraws every row rather than only the new ones.
     */
    public void addAll(List<AnnouncementRes.Info> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public interface Eventlistener {
        void onItemviewClick(int position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The position comes from the RecyclerView and stays below getItemCount, which is the size
        // of this same list.
        final AnnouncementRes.Info item = items.get(position);

        holder.tvAnnouncePlace.setText(Utils.nullSafe(item.place));
        holder.tvAnnounceAddress.setText(Utils.nullSafe(item.address));
        holder.tvAnnounceText.setText(Utils.nullSafe(item.text));
        holder.tvAnnounceTime.setText(Utils.nullSafe(item.datetime));

        // An empty or missing picture path shows the bundled avatar. Any other value is appended
        // to URLs.MAIN_URL, so it must be a path relative to that base.
        if (Utils.nullSafe(item.profilePic).equals("")) {
            Glide.with(context)
                    .load(R.drawable.ic_avatar)
                    .apply(RequestOptions.centerCropTransform())
                    .into(holder.ivUser);
        } else {
            Glide.with(context)
                    .load(URLs.MAIN_URL+item.profilePic)
                    .apply(RequestOptions.centerCropTransform())
                    .into(holder.ivUser);
        }

        // The listener is read at click time, so one set after binding still receives clicks. The
        // reported position is the one the row had when it was bound.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemviewClick(position);
                }
            }
        });

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches each row itself; the parent is
        // passed only so the row's layout parameters are resolved.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_announcement_list, parent, false);
        return new MyViewHolder(view);
    }


    /**
     * As a non-static inner class, each holder also keeps a reference to its adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvAnnouncePlace)
        CTextView tvAnnouncePlace;
        @BindView(R.id.tvAnnounceAddress)
        CTextView tvAnnounceAddress;
        @BindView(R.id.tvAnnounceText)
        CTextView tvAnnounceText;
        @BindView(R.id.tvAnnounceTime)
        CTextView tvAnnounceTime;
        @BindView(R.id.ivUser)
        CircleImageView ivUser;
        @BindView(R.id.container)
        View container;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Runs the generated binding, which fills the annotated fields from this row's views.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Passing null stops click reports, because the click handler checks for null before calling.
     */
    public void setEventlistener(Eventlistener listener) {
        this.listener = listener;
    }
}

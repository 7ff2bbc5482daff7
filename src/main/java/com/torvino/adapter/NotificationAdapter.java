/*
 * Shows notifications in a RecyclerView. Each row gets a heading built from the poster's first
 * name, the notification text, an age label and an avatar. onBindViewHolder reduces the created
 * timestamp to its date part and passes it with today's date from getCurrentDate to
 * calculateTimeDifference. It then turns the returned whole days into "Today", a day count or a
 * month count. The whole binding runs inside one try block, so an exception in any step is printed
 * and the remaining steps for that row are skipped. The list handling and the click listener work
 * as in the announcement adapter.
 */
package com.torvino.adapter;

import android.content.Context;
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
import com.torvino.objects.NotificationRes;
import com.torvino.utils.URLs;
import com.torvino.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    /**
     * The empty list set here is replaced by the list passed to the constructor, which addAll then
     * grows.
     */
    public List<NotificationRes.Info> NotifyData =new ArrayList<>();
    Context context;
    Eventlistener listener;

    public NotificationAdapter(Context context, List<NotificationRes.Info> data) {
        this.context = context;
        this.NotifyData = data;
    }

    public void addAll(List<NotificationRes.Info> data) {
        this.NotifyData.addAll(data);
        notifyDataSetChanged();
    }

    public interface Eventlistener {
        void onItemviewClick(int position);
    }

    @Override
    public int getItemCount() {
        return NotifyData.size();
    }

    /**
     * Parses both strings with the given pattern and returns only the whole days from the first
     * date to the second. Example: a difference of 2,678,400,000 ms gives 31. If either string
     * fails to parse, the result stays 0, and an earlier first date than the second gives a
     * positive count.
     */
    public int calculateTimeDifference(String format,String reg_date ,String cur_date) {
        int days = 0, hours = 0, min = 0;

        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            Date d1 = dateFormat.parse(reg_date);
            Date d2 = dateFormat.parse(cur_date);

            // Calculate time difference in milliseconds
            long difference = d2.getTime() - d1.getTime();

            // Division of the long millisecond difference by 86,400,000 truncates toward zero, so
            // a partial day is dropped.
            days = Integer.parseInt(String.valueOf(difference / (1000 * 60 * 60 * 24)));
            hours = Integer.parseInt((int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60)) + "");
            min = Integer.parseInt((int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60) + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return days;
    }

    public String getCurrentDate(String date_format) {

        // Formats the current time in the default time zone and locale, using the same pattern the
        // caller later parses with.
        SimpleDateFormat dateFormat = new SimpleDateFormat(date_format);
        Date date = new Date();
        return dateFormat.format(date);

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final NotificationRes.Info item = NotifyData.get(position);

        String created_date=item.createdDate;

        try {

            // Keeps only the text before the first space, the date part, so that it matches
            // "yyyy-MM-dd". Without a space, the whole value is taken as the date.
            if (item.createdDate.contains(" ")){
                created_date=item.createdDate.substring(0,item.createdDate.indexOf(" "));
                System.out.println(created_date);
            }


            // Both dates use the same pattern, so the result counts calendar days from the created
            // date to today.
            int days = calculateTimeDifference("yyyy-MM-dd",created_date ,getCurrentDate("yyyy-MM-dd"));

            holder.tvNotification.setText(Utils.nullSafe(item.firstName+" added announcement!"));
            holder.tvNotificationDetails.setText(Utils.nullSafe(""+item.text));

           // Example: 0 days shows "Today", 12 days shows "12 Days", and 65 days shows 65/30 = 2,
           // giving "2 Month". Negative counts fall into the second branch.
           if (days==0){
                holder.tvNotificationTime.setText(Utils.nullSafe(" Today"));
            }
            else if (days <30)
            {
                holder.tvNotificationTime.setText(Utils.nullSafe(days+" Days"));
            }else {

                int months = days/30;
                holder.tvNotificationTime.setText(Utils.nullSafe(months+" Month"));
            }

            // profilePic is compared directly here, so a null value throws and the catch below
            // skips the avatar and the click handler for this row.
            if (item.profilePic.equals("")) {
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

            // The listener is read when the row is clicked, and the reported position is the one
            // the row had when it was bound.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemviewClick(position);
                    }
                }
            });

        } catch (Exception e) {
            // Exceptions are only printed, so a failing row keeps whatever its recycled views
            // showed before.
            e.printStackTrace();
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row; the parent only supplies
        // layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_list, parent, false);
        return new MyViewHolder(view);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvNotificationDetails)
        CTextView tvNotificationDetails;
        @BindView(R.id.tvNotification)
        CTextView tvNotification;
        @BindView(R.id.tvNotificationTime)
        CTextView tvNotificationTime;
        @BindView(R.id.ivUser)
        CircleImageView ivUser;
        @BindView(R.id.container)
        View container;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A null listener turns off click reports, because the click handler checks for null.
     */
    public void setEventlistener(Eventlistener listener) {
        this.listener = listener;
    }
}

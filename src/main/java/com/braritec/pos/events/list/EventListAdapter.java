/*
 * Binds a list of Event objects to rows of a RecyclerView, filling each row's photo, status,
 * title, date, interested and going counts, share button and guest-list view. In landscape it also
 * keeps one highlighted row. lastCheckedPos holds that row's event uuid and lastChecked holds the
 * view painted red. onBindViewHolder repaints every bound row from this state, so recycled views
 * never keep a stale colour. Row clicks go to the OnEventAction listener given to setOnItemAction.
 * Callers reset the selection with defaultLasChecked before swapping data, or force one with
 * setSelectItem.
 */
package com.braritec.pos.events.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.events.model.Event;
import com.braritec.pos.events.model.component.StatusEventHelper;
import com.braritec.pos.util.ImageLoaderHelper;
import com.braritec.pos.util.ScreenHelper;
import com.braritec.pos.util.ShareTextHelper;
import com.braritec.pos.util.TimeFormatHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EventListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row view currently painted red; null means nothing has been highlighted since the last
     * reset, which lets onBindViewHolder auto-highlight the first event.
     */
    private View lastChecked = null;
    /**
     * Uuid of the highlighted event, compared with each bound event's uuid to choose its
     * background.
     */
    private String lastCheckedPos = "";
    private String firstCheckPos = "0";

    private static final int VIEW_TYPE_ITEM = 0;

    private Context mContext;
    private List<Event> mItems;
    private OnEventAction mOnAction;

    public EventListAdapter(Context ctx, List<Event> items) {
        this.mContext = ctx;
        this.mItems = items;
        // Guarded because get(0) throws on an empty list.
        if (!mItems.isEmpty()) {
            firstCheckPos = mItems.get(0).getEventUuid();
        }
    }

    public void defaultLasChecked() {
        lastChecked = null;
        lastCheckedPos = "";
    }

    /**
     * Highlights by uuid rather than by view, then rebinds all rows so the matching row turns red
     * and the others white; pos must be in 0..size-1 or get throws.
     */
    public void setSelectItem(int pos) {
        Event event = mItems.get(pos);
        lastCheckedPos = event.getEventUuid();
        notifyDataSetChanged();
    }

    public void setOnItemAction(OnEventAction listener) {
        this.mOnAction = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an event when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_event_list_detail, parent, false);
                return new ItemHolder(v);
            default:
                break;
        }
        // getItemViewType only ever returns VIEW_TYPE_ITEM, so the switch always returns from its
        // first case.
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemHolder) {
            Event event = getItem(position);
            ((ItemHolder) holder).bind(event);
            // The click listener captures this bind-time position and reads mItems.get(position),
            // so it relies on a rebind after every data change.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ScreenHelper.isLandscape(mContext)) {
                        String currentUrl = mItems.get(position).getEventUuid();
                        // Clicking the already highlighted row skips recolouring but still
                        // notifies the listener.
                        if (!currentUrl.equals(lastCheckedPos)) {
                            // The old row is whitened before the new one is painted, keeping a
                            // single red row.
                            if (lastChecked != null) {
                                lastChecked.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                            }
                            lastCheckedPos = currentUrl;
                            lastChecked = holder.itemView;
                            lastChecked.setBackgroundColor(ContextCompat.getColor(mContext, R.color.event_status_bg_red));
                        }

                    }

                    if (mOnAction != null) {
                        mOnAction.onClickEvent(position, mItems.get(position));
                    }
                }
            });
        }

        // Auto-selection of the first event: in landscape with nothing highlighted, binding the
        // row whose uuid equals item 0's makes it the selection. Example: after defaultLasChecked
        // and notifyDataSetChanged, row 0 binds, gets lastCheckedPos set and turns red, and rows
        // 1, 2 and onward take the else branch and stay white. This code only runs when
        // getItemCount is above zero, so get(0) has an item.
        if (mItems.get(position).getEventUuid().equals(mItems.get(0).getEventUuid()) && ScreenHelper.isLandscape(mContext) && lastChecked == null) {
            lastCheckedPos = mItems.get(0).getEventUuid();
            lastChecked = holder.itemView;
            lastChecked.setBackgroundColor(ContextCompat.getColor(mContext, R.color.event_status_bg_red));
        } else {
            // Otherwise the colour depends only on the uuid match, so a recycled view that was red
            // is reset to white.
            if (!mItems.get(position).getEventUuid().equals(lastCheckedPos)) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.event_status_bg_red));
                // Remembers the view showing the selected event so the next click can whiten it.
                lastChecked = holder.itemView;
            }
        }
    }

    private Event getItem(int position) {
        if (mItems == null)
            return null;
        else
            return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Empties the stored list object in place. setData keeps the caller's reference, so this also
     * empties the list the caller passed. clear, setData and addData do not notify; the caller
     * must.
     */
    public void clear() {
        mItems.clear();
    }

    public void setData(List<Event> events) {
        this.mItems = events;
    }

    /**
     * Appends to the current list, creating it first if it is null.
     */
    public void addData(List<Event> items) {
        if (mItems == null) {
            mItems = new ArrayList<>();
        }
        mItems.addAll(items);
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        private final View mRootView;
        private final View viewGuestList;
        private final ImageView imgPhoto, imgShare;
        private final TextView tvStatus, tvTitle, tvDate, tvInterested, tvGoing;

        public ItemHolder(View itemView) {
            super(itemView);
            this.mRootView = itemView;
            imgPhoto = (ImageView) itemView.findViewById(R.id.imgPhoto);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvInterested = (TextView) itemView.findViewById(R.id.tvInterested);
            tvGoing = (TextView) itemView.findViewById(R.id.tvGoing);
            imgShare = itemView.findViewById(R.id.imgShare);
            viewGuestList = itemView.findViewById(R.id.viewGuestList);
        }

        /**
         * Called from onBindViewHolder for every bind, so each field is overwritten, including
         * listeners and visibility.
         */
        public void bind(final Event event) {
            ImageLoader.getInstance().displayImage(event.getPhoto(), imgPhoto, ImageLoaderHelper.EVENT_OPTIONS);
            StatusEventHelper.setStatusEvent(tvStatus, event);
            tvTitle.setText(event.getMultiLingualName());
            String interestedText = PosApplication.getInstance().getString(R.string.Interested);
            String goingText = PosApplication.getInstance().getString(R.string.Going);
            // A null list shows "--" instead of a count; an empty list shows 0.
            if (event.getInteresting() == null) {
                tvInterested.setText("-- " + interestedText);
            } else {
                tvInterested.setText(String.valueOf(event.getInteresting().size() + " " + interestedText));
            }
            if (event.getOngoing() == null) {
                tvGoing.setText("-- " + goingText);
            } else {
                tvGoing.setText(String.valueOf(event.getOngoing().size()) + " " + goingText);
            }

            tvDate.setText(TimeFormatHelper.eventDateTimeFormat(event.getStartDate()));
            // The share button is hidden for draft and canceled events.
            if (event.getStatus() == Event.STATUS_DRAFT || event.getStatus() == Event.STATUS_CANCELED) {
                imgShare.setVisibility(View.GONE);
            } else {
                imgShare.setVisibility(View.VISIBLE);
            }
            imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Casts mContext to Activity, so sharing only works when the adapter was built
                    // with an Activity context.
                    ShareTextHelper.shareUrl((Activity) mContext, mContext.getString(R.string.ShareEvent), event.getMultiLingualName(), event.getLinks());
                }
            });
            setEnableGuestList(event, viewGuestList);
        }
    }

    /**
     * Hides the guest-list view only for drafts; a null event leaves the view unchanged.
     */
    protected void setEnableGuestList(Event event, View view) {
        if (event != null) {
            if (event.getStatus() == Event.STATUS_DRAFT) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Callback for a row click, given the bind-time position and its event.
     */
    public interface OnEventAction {
        void onClickEvent(int position, Event event);
    }
}

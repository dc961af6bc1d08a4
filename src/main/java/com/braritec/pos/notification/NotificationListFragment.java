/*
 * Shows the outlet's notifications in a pull-to-refresh list and lets the user mark them read or
 * delete them, one at a time or all at once. Every user action (refresh, row tap, right swipe, the
 * read-all and delete buttons) starts a server call through RestClient. After a successful read or
 * delete, and also after a rejected delete, getNotifications runs again. It refills
 * notificationList, rebuilds the adapter, switches between the list and the blank view, and sends
 * the unread count to the base activity. Each request shows the progress indicator before it is
 * queued and hides it in both callbacks.
 */
package com.braritec.pos.notification;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.configuration.Configuration;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.gson.GsonUtils;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestError;
import com.braritec.pos.notification.response.Notification;
import com.braritec.pos.notification.response.NotificationDeleteResponse;
import com.braritec.pos.notification.response.NotificationListResponse;
import com.braritec.pos.notification.response.NotificationUpdateResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class NotificationListFragment extends BaseFragment implements View.OnClickListener, NotificationAdapter.OnClickAction {

    /**
     * The same list object is cleared and refilled on each fetch and passed to every new adapter,
     * so the swipe handler can look up a row's Notification by adapter position.
     */
    List<Notification> notificationList = new ArrayList<>();
    RecyclerView mRecyclerView;
    NotificationAdapter adapter;
    LinearLayout llTopMenu;
    LinearLayout llFilter;
    LinearLayout llDelete;
    TextView tvBlank;
    SwipeRefreshLayout srl;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_notification_list;
    }

    @Override
    protected void initViews() {
        updateMenuTitle(getString(R.string.menu_item_notification));
        tvBlank = (TextView) findViewById(R.id.tvBlank);
        llFilter = (LinearLayout) findViewById(R.id.llReadAll);
        llTopMenu = (LinearLayout) findViewById(R.id.llTopMenu);
        llDelete = (LinearLayout) findViewById(R.id.llDelete);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl);

        llFilter.setOnClickListener(this);
        llDelete.setOnClickListener(this);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stops the pull-to-refresh spinner at once, because getNotifications shows its
                // own processing indicator while the request runs.
                srl.setRefreshing(false);
                getNotifications();
            }
        });

        // Swiping an item to the right deletes that notification
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                Toast.makeText(getActivity(), "on Move", Toast.LENGTH_SHORT).show();
                // Returning false means a drag never reorders rows; with drag directions set to 0
                // in the constructor, no drag is enabled anyway.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                int position = viewHolder.getAdapterPosition();
                if (direction != ItemTouchHelper.LEFT) {
                    // Redraws the swiped row back in place. The row only disappears when the
                    // delete succeeds and the re-fetch replaces the list, so after a failed call
                    // it stays visible.
                    adapter.notifyItemChanged(position);
                    // Passes the Notification itself, so deleteNotifications sends its uuid with
                    // an empty outlet id and deletes only this one.
                    deleteNotifications(notificationList.get(position));
                }
            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Replaces the swipe directions given to the constructor, so only right swipes are
                // enabled on every row.
                return ItemTouchHelper.RIGHT;
            }
        };
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
    }

    @Override
    protected void initData() {
        getNotifications();
    }

    /**
     * Fetches the current outlet's notifications with the session token and secret key. An error
     * response shows the server's general message, or the generic connect-error text when none can
     * be parsed. A network failure shows the throwable's message.
     */
    public void getNotifications() {
        showProcessing(getContext());
        // Every request in this class first points RestClient at the business API root.
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().getNotifications(PosApplication.getToken(), Configuration.getSecretKey(), PosApplication.getOutletId(), 1).enqueue(new Callback<NotificationListResponse>() {
            @Override
            public void onResponse(Response<NotificationListResponse> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.isSuccess() && response.body() != null) {
                    // The unread count is taken from the full response list before the view
                    // switches between list and blank states.
                    setNavMenuCount(response.body().getResult().getNotifications());
                    if (response.body().getResult().getNotifications().size() > 0) {
                        listVisible();
                    } else {
                        setBlank();
                    }

                    notificationList.clear();
                    notificationList.addAll(response.body().getResult().getNotifications());
                    // A new adapter, bound to this fragment's row-click handler, is created on
                    // every successful fetch instead of notifying the old one.
                    adapter = new NotificationAdapter(getContext(), notificationList, NotificationListFragment.this::onClick, 1);
                    mRecyclerView.setAdapter(adapter);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    if (error != null && error.getMessage() != null) {
                        Toast.makeText(getContext(), "" + error.getMessage().getGeneral(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getContext(), PosApplication.getInstance().getResources().getString(R.string.ConnectServerError), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_LONG).show();
                PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            }
        });
    }

    /**
     * A null argument means "all": it sends the outlet id and an empty uuid. Otherwise it sends
     * that notification's uuid and an empty outlet id, so exactly one of the two carries a value.
     * For example, the read-all button passes null.
     */
    public void setNotificationToRead(Notification uuid) {
        String notification_uuid = "";
        String outletId = "";
        if (uuid == null) {
            notification_uuid = "";
            outletId = PosApplication.getOutletId();
        } else {
            outletId = "";
            notification_uuid = uuid.getNotification_uuid();
        }
        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().setNotificationToRead(PosApplication.getToken(), Configuration.getSecretKey(), outletId, notification_uuid).enqueue(new Callback<NotificationUpdateResponse>() {
            @Override
            public void onResponse(Response<NotificationUpdateResponse> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.isSuccess() && response.body() != null) {
                    // Re-fetching brings in the new read states and recalculates the
                    // navigation-menu count.
                    getNotifications();
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    if (error != null && error.getMessage() != null) {
                        Toast.makeText(getContext(), "" + error.getMessage().getGeneral(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getContext(), PosApplication.getInstance().getResources().getString(R.string.ConnectServerError), Toast.LENGTH_LONG).show();
                    }
                    // Logs the whole failed response as JSON for debugging.
                    Log.d("======Error ", GsonUtils.objectToJson(response));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_LONG).show();
                PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            }
        });
    }

    /**
     * Uses the same null-means-all rule as setNotificationToRead, and calls the same endpoint for
     * deleting one or all.
     */
    public void deleteNotifications(Notification uuid) {
        String notification_uuid = "";
        String outletId = "";
        if (uuid == null) {
            notification_uuid = "";
            outletId = PosApplication.getOutletId();
        } else {
            outletId = "";
            notification_uuid = uuid.getNotification_uuid();
        }

        showProcessing(getContext());
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().deleteAllNotifications(PosApplication.getToken(), Configuration.getSecretKey(), outletId, notification_uuid).enqueue(new Callback<NotificationDeleteResponse>() {
            @Override
            public void onResponse(Response<NotificationDeleteResponse> response, Retrofit retrofit) {
                hideProcessing();
                if (response != null && response.isSuccess() && response.body() != null) {
                    getNotifications();
                } else {
                    RestError error = RestClient.parseError(retrofit, response);
                    if (error != null && error.getMessage() != null) {
                        Toast.makeText(getContext(), "" + error.getMessage().getGeneral(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getContext(), PosApplication.getInstance().getResources().getString(R.string.ConnectServerError), Toast.LENGTH_LONG).show();
                    }
                    // Re-fetches even after a rejected delete, so the list shown still matches the
                    // server.
                    getNotifications();
                    Log.d("======Error ", GsonUtils.objectToJson(response));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                hideProcessing();
                Toast.makeText(getContext(), "" + t.getMessage(), Toast.LENGTH_LONG).show();
                PosApplication.getInstance().getResources().getString(R.string.ConnectServerError);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.llReadAll) {
            setNotificationToRead(null);
        } else if (id == R.id.llDelete) {
            deleteNotifications(null);
        }
    }

    @Override
    public void onClick(int position, Notification data) {
        setNotificationToRead(data);
    }

    /**
     * The top menu is hidden with the list, so the read-all and delete actions are not offered
     * when there are no notifications.
     */
    void setBlank() {
        tvBlank.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        llTopMenu.setVisibility(View.GONE);
    }

    void listVisible() {
        tvBlank.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        llTopMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Counts the notifications whose status is 0 and sends that count to the base activity. For
     * example, statuses [0, 1, 0] give 2, and an empty list gives 0.
     */
    void setNavMenuCount(List<Notification> notificationList) {
        List<Notification> notList = new ArrayList<>();
        notList.clear();
        for(Notification notification : notificationList ){
            if(notification.getStatus()==0){
                notList.add(notification);
            }
        }
        int count= notList.size();

        if (count > 0) {
            getBaseActivity().updateNotificationCount(count);
        } else {
            getBaseActivity().updateNotificationCount(0);
        }
    }

}

/*
 * Turns an event push into a localized notification. getEventDetail fetches the event from the
 * business API for the current outlet and saved language, and stores it through EventRealmHelper.
 * Only after that does it build the text with getMessageNotifyByStatus and show it via
 * POSFireBaseMsgService with an event-id extra. No notification appears when the request fails or
 * the response lacks data.
 */
package com.braritec.pos.fcm.model;

import android.content.Context;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.constant.Constant;
import com.braritec.pos.data.realm.event.EventRealmHelper;
import com.braritec.pos.events.model.Event;
import com.braritec.pos.fcm.POSFireBaseMsgService;
import com.braritec.pos.network.api.RestClient;
import com.braritec.pos.network.api.RestData;
import com.braritec.pos.setting.language.LanguageHelper;
import com.braritec.pos.util.EventHelper;
import com.braritec.pos.util.TextUtils;
import com.braritec.pos.util.TimeFormatHelper;

import java.util.Date;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class EventNotify {
    public Context mContext;

    public EventNotify(Context context) {
        this.mContext = context;
    }

    public void getEventDetail(String eventId, String status, String title, String defMsg, String[] name) {
        // RestClient is re-initialised with the business API root on each call, because the same
        // client is also pointed at other roots, such as the orders API in OrderNotify.
        RestClient.init(Constant.API_ROOT_BUSINESS);
        RestClient.INSTANCE.getRestService().getEventDetail(eventId, PosApplication.getOutletId(), LanguageHelper.getSavedLanguageCode(mContext)).enqueue(new Callback<RestData<Event>>() {
            @Override
            public void onResponse(Response<RestData<Event>> response, Retrofit retrofit) {
                // Requires a successful HTTP status plus a body with non-null data. Anything else
                // ends without a notification or a saved event, as does onFailure, whose body is
                // empty.
                if (response != null && response.isSuccess() && response.body() != null && response.body().data != null) {
                    EventRealmHelper.saveEvent(response.body().data);
                    String msg = getMessageNotifyByStatus(response.body().data, status, defMsg, name);
                    POSFireBaseMsgService.showNotification(mContext, title, msg, new EventHelper("key_event_id", eventId));
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }


    /**
     * Selects a localized template by status and fills it with fields of the event. An
     * unrecognized status returns defMsg unchanged, and a null status throws NullPointerException
     * from the string switch. Only the attending and interested cases read name, and they use just
     * its first element.
     */
    public String getMessageNotifyByStatus(Event event, String status, String defMsg, String[] name) {
        String msg = defMsg;
        String userName = null;
        String tempStr = "";
        switch (status) {
            case "start":
                msg = String.format(PosApplication.getInstance().getResources().getString(R.string.EventNotificationStarted), event.getName());
                break;
            case "completed":
                msg = String.format(PosApplication.getInstance().getResources().getString(R.string.EventNotificationCompleted), event.getName());
                break;
            case "reminder":
                // Fills three placeholders: the event name, the start date converted to local time
                // and formatted by TimeFormatHelper.dateFormatWithHourMinus, and the event
                // address.
                msg = String.format(PosApplication.getInstance().getResources().getString(R.string.EventNotificationRemind),
                        event.getName(),
                        TimeFormatHelper.dateFormatWithHourMinus(new Date(TimeFormatHelper.convertToLocalTime(event.getStartDate())))
                        ,
                        event.getAddress()
                );
                break;
            case "attending":
                // For name {"guest"}, tempStr becomes " guest ". For a null or empty array, or an
                // empty first entry, it is a single space.
                if (name != null && name.length != 0) {
                    userName = name[0];
                }
                if (!TextUtils.isEmpty(userName)) {
                    tempStr = " " + userName + " ";
                } else {
                    tempStr = " ";
                }
                msg = String.format(PosApplication.getInstance().getResources().getString(R.string.EventNotificationNewGoing), tempStr, event.getName());
                break;
            case "interested":
                if (name != null && name.length != 0) {
                    userName = name[0];
                }
                // Same padding rule as the attending case, feeding a different template.
                if (!TextUtils.isEmpty(userName)) {
                    tempStr = " " + userName + " ";
                } else {
                    tempStr = " ";
                }
                msg = String.format(PosApplication.getInstance().getResources().getString(R.string.EventNotificationNewInterested), tempStr, event.getName());
                break;
            case "cancelled":
                msg = String.format(PosApplication.getInstance().getResources().getString(R.string.EventNotificationCanceled), event.getName());
                break;
            case "published":
                msg = String.format(PosApplication.getInstance().getResources().getString(R.string.EventNotificationPublished), event.getName());
                break;
            case "modified":
                msg = String.format(PosApplication.getInstance().getResources().getString(R.string.EventNotificationModified), event.getName());
                break;
        }
        return msg;
    }
}

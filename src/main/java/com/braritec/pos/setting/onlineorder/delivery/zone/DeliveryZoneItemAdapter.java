package com.braritec.pos.setting.onlineorder.delivery.zone;

import android.content.Context;

import com.braritec.pos.data.model.setting.deliveryfee.DeliveryFeeSettingItem;
import com.braritec.pos.signup.adapter.DeliveryZonesAdapter;

import java.util.List;

/**
 * Draggable list of the outlet's delivery zones in the settings: the sign-up zone list, with ids
 * that follow each zone while it is dragged.
 */
public class DeliveryZoneItemAdapter extends DeliveryZonesAdapter {

    public DeliveryZoneItemAdapter(Context context, List<DeliveryFeeSettingItem> items) {
        super(context, items);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mItems.get(position));
    }

    public interface OnClickItemZoneListener extends OnClickItemHourListener {
    }
}

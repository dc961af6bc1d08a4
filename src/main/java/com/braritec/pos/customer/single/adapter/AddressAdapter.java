/*
 * Shows a customer's addresses as a list, one row per address with its text and a close icon. The
 * adapter keeps its own copy of the list it is given. Listeners are reattached on every bind
 * because holders are recycled across items. In management mode the icon is visible and row taps
 * are reported. In either mode, taps on the close icon go to the same OnTagItemSelected listener.
 * That listener is optional, and taps are ignored while it is null.
 */
package com.braritec.pos.customer.single.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.customer.model.Customer;
import com.braritec.pos.view.OnSingleClickListener;

import java.util.ArrayList;
import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context mContext;
	private boolean isAddressManagement = false;
	private List<Customer.Address> items;
	private OnTagItemSelected onTagItemSelected;

	public AddressAdapter(Context context, List<Customer.Address> items, boolean isAddressManagement) {
		this.mContext = context;
		// Copies the given list, so later changes to the caller's list do not affect the rows. A
		// null list becomes empty.
		this.items = initItems(items);
		this.isAddressManagement = isAddressManagement;
	}

	private List<Customer.Address> initItems(List<Customer.Address> itemDataList) {
		List<Customer.Address> addresses = new ArrayList<>();
		addresses.addAll(itemDataList == null ? new ArrayList<Customer.Address>()
				: itemDataList);
		return addresses;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_address, parent, false);
		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
			int position) {
		if (holder instanceof ViewHolder) {
			final Customer.Address item = getItem(position);
			((ViewHolder) holder).bind(item);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	private Customer.Address getItem(int position) {
		if(items==null){
			return null;
		}
		return items.get(position);
	}

	/**
	 * Neither clear nor setData notifies the RecyclerView. The caller must call a notify method
	 * afterwards for the rows to refresh.
	 */
	public void clear() {
		items.clear();
	}

	public void setData(List<Customer.Address> itemDataList) {
		items = initItems(itemDataList);
	}

	/**
	 * Returns the adapter's own list, not a copy, so changes made through it change what is shown.
	 */
	public List<Customer.Address> getItems() {
		return items;
	}

	public void setOnTagItemSelected(OnTagItemSelected onTagItemSelected) {
		this.onTagItemSelected = onTagItemSelected;
	}

	public OnTagItemSelected getOnTagItemSelected() {
		return onTagItemSelected;
	}

	class ViewHolder extends RecyclerView.ViewHolder {
		private final TextView tvName;
		private final ImageView imgClose;
		private final View mRootView;

		public ViewHolder(View itemView) {
			super(itemView);
			this.mRootView = itemView;
			tvName = (TextView) itemView.findViewById(R.id.tvName);
			imgClose = (ImageView) itemView.findViewById(R.id.imgClose);
		}

		public void bind(Customer.Address item) {
			if (isAddressManagement) {
				imgClose.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE keeps the icon's space, so the address text sits in the same place in
				// both modes.
				imgClose.setVisibility(View.INVISIBLE);
			}
			tvName.setText(item.getAddress());
			// Listeners are set again on each bind so a recycled holder reports its current item,
			// not the one it showed before.
			setOnClickItem(mRootView, item);
			setOnClickCloseItem(imgClose, item);
		}
	}

	private void setOnClickCloseItem(View view, final Customer.Address item) {
		view.setOnClickListener(new OnSingleClickListener() {
			@Override public void onSingleClick(View v) {
				if (onTagItemSelected != null) {
					onTagItemSelected.onDeleteAddressItem(item);
				}
			}
		});
	}

	private void setOnClickItem(View view, final Customer.Address item) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				// Outside management mode, row taps do nothing.
				if (isAddressManagement) {
					if (onTagItemSelected != null) {
						onTagItemSelected.onClickAddressItem(item);
					}
				}
			}
		});
	}

	/**
	 * Receives row taps and close-icon taps, each with the address that was tapped.
	 */
	public interface OnTagItemSelected {
		void onClickAddressItem(Customer.Address address);

		void onDeleteAddressItem(Customer.Address address);
	}
}

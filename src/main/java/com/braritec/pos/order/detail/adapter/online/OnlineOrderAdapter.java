/*
 * Backs an expandable RecyclerView from the advrecyclerview library that shows one Order as nine
 * fixed sections: plain items, course items, delivery fee, taxes, discounts, payments, refunds,
 * tips and remark. A group position is mapped to a group type, the group type to a child view
 * type, and each group's child count is read from the Order held in mOrder. Plus and minus taps on
 * item rows change the Item's count in place, redraw that row, post the new count on the default
 * EventBus and report to the ActionOrderListener. The other listeners are set through setters and
 * receive taps on delivery, tax, discount and remark rows.
 */
package com.braritec.pos.order.detail.adapter.online;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.braritec.pos.R;
import com.braritec.pos.data.model.deliveryfee.DeliveryFee;
import com.braritec.pos.data.model.item.Item;
import com.braritec.pos.data.model.order.Order;
import com.braritec.pos.data.room.discount.DiscountItem;
import com.braritec.pos.data.room.tax.TaxItem;
import com.braritec.pos.event.menu.EventChangeProductionItemCount;
import com.braritec.pos.menu.model.ProductModel;
import com.braritec.pos.order.detail.adapter.online.viewholder.BaseChildViewHolder;
import com.braritec.pos.order.detail.adapter.online.viewholder.BaseGroupViewHolder;
import com.braritec.pos.order.detail.adapter.online.viewholder.ChildCourseViewHolder;
import com.braritec.pos.order.detail.adapter.online.viewholder.ChildDiliveryViewHolder;
import com.braritec.pos.order.detail.adapter.online.viewholder.ChildDiscountViewHolder;
import com.braritec.pos.order.detail.adapter.online.viewholder.ChildPaymentViewHolder;
import com.braritec.pos.order.detail.adapter.online.viewholder.ChildRemarkViewHolder;
import com.braritec.pos.order.detail.adapter.online.viewholder.ChildTaxViewHolder;
import com.braritec.pos.order.detail.adapter.online.viewholder.GroupPaymentViewHolder;
import com.braritec.pos.order.detail.adapter.online.viewholder.GroupRefundViewHolder;
import com.braritec.pos.payment.model.PaymentMethod;
import com.braritec.pos.util.CalculationHelper;
import com.braritec.pos.util.NumberFormatHelper;
import com.braritec.pos.view.OnSingleClickListener;
import com.braritec.pos.view.dialog.MaterialDialogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Group types double as stable group ids and are separate from the child view types below. The
 * enclosing library shows an expandable list, so child rows only appear when their group is
 * expanded.
 */
public class OnlineOrderAdapter extends AbstractExpandableItemAdapter<BaseGroupViewHolder, BaseChildViewHolder> {
    private static final String TAG = OnlineOrderAdapter.class.getSimpleName();
    /**
     * Group type values are not display positions: getGroupItemViewTypeByPosition decides the
     * order, so for example position 5 yields GROUP_TYPE_PAYMENT, which is 7.
     */
    protected static final int GROUP_TYPE_FOOD_NO_COURSE = 0;
    protected static final int GROUP_TYPE_DILIVERY = 1;
    protected static final int GROUP_TYPE_REMARK = 2;
    protected static final int GROUP_TYPE_FOOD_COURSE = 3;
    protected static final int GROUP_TYPE_TAX = 4;
    protected static final int GROUP_TYPE_DISCOUNT = 5;
    protected static final int GROUP_TYPE_PAYMENT = 7;
    protected static final int GROUP_TYPE_REFUND = 8;
    protected static final int GROUP_TYPE_TIPS = 6;

    /**
     * Chooses between the editable create-order view and the read-only view. It changes what item
     * rows and the remark row display, and it makes the remark group always have one row.
     */
    private boolean isCreateOrder;
    /**
     * Child view types, chosen from the group type in getChildItemViewType and matched in
     * onCreateChildViewHolder and onBindChildViewHolder.
     */
    protected static final int ITEM_TYPE_FOOD_COURSE = 0;
    protected static final int ITEM_TYPE_DIVIDER = 1;
    protected static final int ITEM_TYPE_TAX = 2;
    protected static final int ITEM_TYPE_DISCOUNT = 3;
    protected static final int ITEM_TYPE_SET_MENU = 4;
    protected static final int ITEM_TYPE_TIPS = 5;
    protected static final int ITEM_TYPE_FOOD_NO_COURSE = 6;
    protected static final int ITEM_TYPE_REMARK = 7;
    protected static final int ITEM_TYPE_PAYMENT = 8;
    protected static final int ITEM_TYPE_REFUND = 9;
    /**
     * Returned for a group type that has no child type mapped.
     */
    protected static final int ITEM_TYPE_NONE = -1;
    private ActionOrderListener orderListener;
    private ActionDiscountListener mActionDiscountListener;
    private ActionTaxListener mActionTaxListener;
    /**
     * Set when the remark row holder is created, so getRemark can read the text being typed. Until
     * then it stays null.
     */
    private ChildRemarkViewHolder childRemarkViewHolder;
    private ActionDeliveryListener mActionDelivery;
    private ActionRemark actionRemark;

    public ActionOrderListener getOrderListener() {
        return orderListener;
    }

    public void setOrderListener(ActionOrderListener orderListener) {
        this.orderListener = orderListener;
    }

    /**
     * Callbacks for item rows. Each receives the child position captured when the row was bound.
     */
    public interface ActionOrderListener {
        void onClickItem(int position);

        void onChangeCountItem(int position, boolean isPlus);

        void onRemoveItem(int position);
    }

    public void setActionDiscountListener(ActionDiscountListener mActionDiscountListener) {
        this.mActionDiscountListener = mActionDiscountListener;
    }

    public void setActionTaxListener(ActionTaxListener mActionTaxListener) {
        this.mActionTaxListener = mActionTaxListener;
    }

    public void setActionDelivery(ActionDeliveryListener actionDeliveryListener) {
        mActionDelivery = actionDeliveryListener;
    }

    public void setActionRemark(ActionRemark remark) {
        this.actionRemark = remark;
    }

    private Order mOrder;
    private Context context;

    /**
     * Returns null until a remark row has been created. After that it returns the remark text,
     * which may be empty.
     */
    public String getRemark() {
        if (childRemarkViewHolder!=null && childRemarkViewHolder.edtRemark!=null){
            return childRemarkViewHolder.edtRemark.getText().toString();
        }


        return null;
    }

    /**
     * Stable ids are turned on, so getGroupId and getChildId must give the same value for the same
     * row across updates. They do, because both depend only on positions.
     */
    public OnlineOrderAdapter(Order order, Context context, boolean isCreateOrder) {
        setHasStableIds(true);
        this.mOrder = order;
        this.context = context;
        this.isCreateOrder = isCreateOrder;
    }

    @Override
    public int getGroupCount() {
        return getGroupCountByOrder();
    }

    @Override
    public int getChildCount(int groupPosition) {
        return getChildCountByGroupPosition(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return getGroupIdByPosition(groupPosition);
    }

    /**
     * Child ids are only the position inside the group, so two groups can share the same child id
     * number.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        return getGroupItemViewTypeByPosition(groupPosition);
    }

    /**
     * Maps a group to one child view type for all of its children. For example, position 3 maps to
     * GROUP_TYPE_TAX, which gives ITEM_TYPE_TAX.
     */
    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        int groupItem = getGroupItemViewType(groupPosition);
        switch (groupItem) {
            case GROUP_TYPE_FOOD_COURSE:
                return ITEM_TYPE_FOOD_COURSE;

            case GROUP_TYPE_DILIVERY:
                return ITEM_TYPE_DIVIDER;

            case GROUP_TYPE_FOOD_NO_COURSE:
                return ITEM_TYPE_FOOD_NO_COURSE;

            case GROUP_TYPE_REMARK:
                return ITEM_TYPE_REMARK;

            case GROUP_TYPE_TAX:
                return ITEM_TYPE_TAX;

            case GROUP_TYPE_DISCOUNT:
                return ITEM_TYPE_DISCOUNT;
            case GROUP_TYPE_TIPS:
                return ITEM_TYPE_TIPS;
            case GROUP_TYPE_PAYMENT:
                return ITEM_TYPE_PAYMENT;
            case GROUP_TYPE_REFUND:
                return ITEM_TYPE_REFUND;

        }
        // Reached only for a group type that none of the cases above handles.
        return ITEM_TYPE_NONE;
    }

    /**
     * Returning false means taps never expand or collapse a group.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(BaseGroupViewHolder groupViewHolder, int groupPosition, int x, int y, boolean expand) {
        return false;
    }

    /**
     * Returns null when there is no order, no tax list or the position is out of range, and that
     * null is passed on to the row's bind.
     */
    private TaxItem getTaxAt(int position) {
        if (mOrder == null || mOrder.getTaxes() == null || position < 0 || mOrder.getTaxes().size() <= position)
            return null;
        return mOrder.getTaxes().get(position);
    }

    private DiscountItem getDiscountAt(int position) {
        if (mOrder == null || mOrder.getDiscounts() == null || position < 0 || mOrder.getDiscounts().size() <= position)
            return null;
        return mOrder.getDiscounts().get(position);
    }

    private PaymentMethod getPaymentAt(int position) {
        if (mOrder == null || mOrder.getPayment() == null || position < 0 || mOrder.getPayment().size() <= position)
            return null;
        return mOrder.getPayment().get(position);
    }

    /**
     * Unlike the three lookups above, this one does not check for a null refund list before
     * reading its size.
     */
    private PaymentMethod getRefundAt(int position) {
        if (mOrder == null || position < 0 || mOrder.getRefundMethods().size() <= position) {
            return null;
        }
        return mOrder.getRefundMethods().get(position);
    }

    /**
     * Only payment and refund groups get a visible header. Every other group type gets an empty
     * holder whose view is GONE, so those sections show only their children.
     */
    @Override
    public BaseGroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        BaseGroupViewHolder baseGroupViewHolder;
        View view;
        switch (viewType) {
            case GROUP_TYPE_PAYMENT:
                view = mInflater.inflate(R.layout.item_online_order_detail_group, parent, false);
                baseGroupViewHolder = new GroupPaymentViewHolder(context, view);
                break;
            case GROUP_TYPE_REFUND:
                view = mInflater.inflate(R.layout.item_online_order_detail_group, parent, false);
                baseGroupViewHolder = new GroupRefundViewHolder(context, view);
                break;
            default:
                baseGroupViewHolder = getEmptyGroupHolder();
                break;
        }
        return baseGroupViewHolder;
    }

    /**
     * Builds a header-less holder around a bare View. Both the view and the holder's itemView are
     * set to GONE so the header takes no space.
     */
    BaseGroupViewHolder getEmptyGroupHolder() {
        View view = new View(context);
        view.setVisibility(View.GONE);
        BaseGroupViewHolder groupViewHolder = new BaseGroupViewHolder(context, view);
        groupViewHolder.itemView.setVisibility(View.GONE);
        return groupViewHolder;
    }

    /**
     * Payment and refund rows share one layout and holder class. A view type without a case, such
     * as ITEM_TYPE_FOOD_COURSE, gets a hidden empty view.
     */
    @Override
    public BaseChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        BaseChildViewHolder baseChildViewHolder;
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case ITEM_TYPE_FOOD_NO_COURSE:
                view = mInflater.inflate(R.layout.item_online_order_detail_food, parent, false);
                baseChildViewHolder = new ChildCourseViewHolder(context, view);
                break;
            case ITEM_TYPE_DIVIDER:
                view = mInflater.inflate(R.layout.item_online_order_detail_delivery, parent, false);
                baseChildViewHolder = new ChildDiliveryViewHolder(context, view);
                break;
            case ITEM_TYPE_REMARK:
                view = mInflater.inflate(R.layout.item_online_order_detail_remark, parent, false);
                // Keeps a reference to the newest remark holder for getRemark. If the holder is
                // recycled or replaced, the field follows the last one created.
                childRemarkViewHolder = new ChildRemarkViewHolder(context, view);

                childRemarkViewHolder.edtRemark.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {


                    }
                });
                baseChildViewHolder = childRemarkViewHolder;
                break;
            case ITEM_TYPE_TAX:
                view = mInflater.inflate(R.layout.item_online_order_detail_tax, parent, false);
                baseChildViewHolder = new ChildTaxViewHolder(context, view);
                break;

            case ITEM_TYPE_DISCOUNT:
                view = mInflater.inflate(R.layout.item_online_order_detail_discount, parent, false);
                baseChildViewHolder = new ChildDiscountViewHolder(context, view);
                break;
            case ITEM_TYPE_PAYMENT:
            case ITEM_TYPE_REFUND:
                view = mInflater.inflate(R.layout.item_online_order_detail_payment, parent, false);
                baseChildViewHolder = new ChildPaymentViewHolder(context, view);
                break;
            // Fallback for view types with no layout, so the list still has a holder for every
            // position.
            default:
                view = new View(context);
                view.setVisibility(View.GONE);
                baseChildViewHolder = new BaseChildViewHolder(context, view);
                break;
        }
        return baseChildViewHolder;
    }

    /**
     * Both group headers share the same rule: the header is shown and bound only when its section
     * has at least one child, and hidden otherwise.
     */
    @Override
    public void onBindGroupViewHolder(BaseGroupViewHolder holder, int groupPosition, int viewType) {
        holder.itemView.setClickable(false);
        switch (viewType) {
            case GROUP_TYPE_PAYMENT:
                if (holder instanceof GroupPaymentViewHolder) {
                    GroupPaymentViewHolder viewGroupHolder = (GroupPaymentViewHolder) holder;
                    // The child count is taken from the order directly, not from groupPosition,
                    // because each group type appears at exactly one position.
                    if (getChildCountByGroupType(GROUP_TYPE_PAYMENT) > 0) {
                        viewGroupHolder.itemView.setVisibility(View.VISIBLE);
                        viewGroupHolder.tvName.setVisibility(View.VISIBLE);
                        viewGroupHolder.bind();
                    } else {
                        viewGroupHolder.itemView.setVisibility(View.GONE);
                        viewGroupHolder.tvName.setVisibility(View.GONE);
                    }
                }
                break;
            case GROUP_TYPE_REFUND:
                if (holder instanceof GroupRefundViewHolder) {
                    GroupRefundViewHolder viewGroupHolder = (GroupRefundViewHolder) holder;
                    if (getChildCountByGroupType(GROUP_TYPE_REFUND) > 0) {
                        viewGroupHolder.itemView.setVisibility(View.VISIBLE);
                        viewGroupHolder.tvName.setVisibility(View.VISIBLE);
                        viewGroupHolder.bind();
                    } else {
                        viewGroupHolder.itemView.setVisibility(View.GONE);
                        viewGroupHolder.tvName.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onBindChildViewHolder(BaseChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        // Each click listener captures the row's data and childPosition at bind time. A callback
        // therefore reports the values from the last bind of that view.
        switch (viewType) {
            case ITEM_TYPE_FOOD_NO_COURSE:
                // Fetched without a bounds check. It relies on getChildCountByGroupType returning
                // the item list size for this group.
                Item item = mOrder.getItems().get(childPosition);
                if (item != null && holder instanceof ChildCourseViewHolder) {
                    initChildCourseViewHolder((ChildCourseViewHolder) holder, childPosition);
                }
                break;
            case ITEM_TYPE_DIVIDER:
                if (holder instanceof ChildDiliveryViewHolder) {
                    ChildDiliveryViewHolder childDiliveryViewHolder = (ChildDiliveryViewHolder) holder;
                    // Besides the group's child count, the row also hides itself when the fee is
                    // zero or negative.
                    if (mOrder.getmDeliveryFee() > 0) {
                        childDiliveryViewHolder.itemView.setVisibility(View.VISIBLE);
                        childDiliveryViewHolder.tvDelivery.setText(NumberFormatHelper.priceFormatWithCurrency(mOrder.getmDeliveryFee(),mOrder.getOutlet().getCurrency().getSymbolNative()));
                        // A new DeliveryFee that carries only the amount is handed to the delivery
                        // listener on tap.
                        final DeliveryFee deliveryFee = new DeliveryFee();
                        deliveryFee.setAmount(mOrder.getmDeliveryFee());
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mActionDelivery != null) {
                                    mActionDelivery.onClickDeliveryItem(deliveryFee, childPosition);
                                }
                            }
                        });
                    } else {
                        childDiliveryViewHolder.itemView.setVisibility(View.GONE);
                    }
                }
                break;
            case ITEM_TYPE_SET_MENU:
                break;
            case ITEM_TYPE_REMARK:
                if (holder instanceof ChildRemarkViewHolder) {
                    // Passes the adapter's current flag, order and listener, so rebinding after
                    // they change picks up the new values.
                    binItemRemark((ChildRemarkViewHolder) holder, isCreateOrder, mOrder, actionRemark);

                }
                break;
            case ITEM_TYPE_TAX:
                // May be null when the position is beyond the tax list. The tap listener then
                // reports a null item with that position.
                final TaxItem taxItem = getTaxAt(childPosition);
                ((ChildTaxViewHolder) holder).bind(taxItem, mOrder);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mActionTaxListener != null) {
                            mActionTaxListener.onClickTaxItem(taxItem, childPosition);
                        }
                    }
                });
                break;
            case ITEM_TYPE_DISCOUNT:
                final DiscountItem dicountItem = getDiscountAt(childPosition);
                ((ChildDiscountViewHolder) holder).bind(dicountItem, mOrder);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mActionDiscountListener != null) {
                            mActionDiscountListener.onClickDiscountItem(dicountItem, childPosition);
                        }
                    }
                });
                break;
            case ITEM_TYPE_PAYMENT:
                // Payment and refund rows bind with the same holder type and differ only in which
                // list the entry comes from.
                final PaymentMethod paymentMethod = getPaymentAt(childPosition);
                ((ChildPaymentViewHolder) holder).bind(paymentMethod, mOrder);
                break;
            case ITEM_TYPE_REFUND:
                final PaymentMethod refundMethod = getRefundAt(childPosition);
                ((ChildPaymentViewHolder) holder).bind(refundMethod, mOrder);
                break;
            case ITEM_TYPE_TIPS:
                break;
        }
    }

    /**
     * Posts the item's id and its count, cut to an int, on the default EventBus. This keeps other
     * screens' cart counts in step, and it is sent after every plus, minus or removal.
     */
    void updateNewCount(Item item) {
        ProductModel productModel = new ProductModel();
        productModel.setItemUuid(item.getId());
        // The count is truncated by the cast. For example, 2.0 becomes 2.
        productModel.setCoutInCart((int) item.getCount());
        EventBus.getDefault().post(new EventChangeProductionItemCount(productModel));
    }

    /**
     * Binds one item row and wires its tap, minus and plus actions. Each action works on the same
     * Item object held in the order, so a count change updates the order in place before any
     * listener is told.
     */
    private void initChildCourseViewHolder(final ChildCourseViewHolder holder, final int position) {
        final Item item = mOrder.getItems().get(position);
        holder.fillDataItem(isCreateOrder, item, mOrder.getOutlet().getCurrency().getSymbolNative());
        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (orderListener != null) {
                    orderListener.onClickItem(position);
                }
            }
        });

        // A count above 1 is lowered by one. A count of exactly 1 asks for confirmation before
        // removal. Any other count, such as 0, does nothing when tapped.
        holder.getImgMinus().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, a count of 3 becomes 2, the event posts 2, and the price shown is
                // recomputed from the item's new total.
                if (item.getCount() > 1) {
                    item.setCount(item.getCount() - 1);
                    updateNewCount(item);
                    holder.getTvCount().setText("" + (int) item.getCount());
                    holder.getTvPrice().setText("" + NumberFormatHelper.priceFormatWithCurrency(CalculationHelper.getTotalOfItem(item), mOrder.getOutlet().getCurrency().getSymbolNative()));
                    if (orderListener != null) {
                        orderListener.onChangeCountItem(position, false);
                    }
                } else if (item.getCount() == 1) {
                    // Removing the last unit asks for confirmation first
                    MaterialDialogUtil.buildDialog(context,
                            null,
                            context.getString(R.string.message_confirm_remove_item_in_order),
                            context.getString(R.string.remove),
                            context.getString(R.string.no_thanks),
                            true,
                            new MaterialDialog.SingleButtonCallback() {
                                // Confirming asks the listener to remove the row at this position
                                // first, then sets the count to 0 and posts it, so other screens
                                // see the item leave the cart.
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                    orderListener.onRemoveItem(position);
                                    item.setCount(0);
                                    updateNewCount(item);
                                }
                            }, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).show();


                }
            }
        });
        // Plus has no upper limit. Each tap adds one, posts the new count, redraws the count and
        // the item's total price, and reports the change with isPlus true.
        holder.getImgPlus().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                item.setCount(item.getCount() + 1);
                updateNewCount(item);
                holder.getTvCount().setText("" + (int) item.getCount());
                holder.getTvPrice().setText("" + NumberFormatHelper.priceFormatWithCurrency(CalculationHelper.getTotalOfItem(item), mOrder.getOutlet().getCurrency().getSymbolNative()));
                if (orderListener != null) {
                    orderListener.onChangeCountItem(position, true);
                }
            }
        });
    }


    /**
     * Gives the number of rows for each section. Sections not listed here, such as course items
     * and tips, always have zero rows.
     */
    private int getChildCountByGroupType(int groupType) {
        switch (groupType) {
            case GROUP_TYPE_DILIVERY:
                // A delivery row exists only for orders that are neither takeaway nor dine-in and
                // that have a fee above zero.
                if (mOrder.getType() != Order.ORDER_TAKEAWAY_TYPE && mOrder.getType() != Order.ORDER_DINE_IN_TYPE && mOrder.getmDeliveryFee() > 0)
                    return 1;
                return 0;
            case GROUP_TYPE_FOOD_NO_COURSE:
                return mOrder.getItems() != null ? mOrder.getItems().size() : 0;
            case GROUP_TYPE_REMARK:
                // In the read-only view the remark row is shown only when the order has a
                // non-empty remark. In the create view it is always shown so the user can type
                // one.
                if (!isCreateOrder) {
                    if (mOrder.getRemark() != null && !mOrder.getRemark().equals(""))
                        return 1;
                    else
                        return 0;
                }
                return 1;
            case GROUP_TYPE_PAYMENT:
                return mOrder.getPayment() != null ? mOrder.getPayment().size() : 0;
            case GROUP_TYPE_DISCOUNT:
                return mOrder.getDiscounts() != null ? mOrder.getDiscounts().size() : 0;
            case GROUP_TYPE_TAX:
                return mOrder.getTaxes() != null ? mOrder.getTaxes().size() : 0;
            case GROUP_TYPE_REFUND:
                // The refund list is read without a null check, unlike the other lists.
                return mOrder.getRefundMethods().size();
            default:
                return 0;
        }
    }

    /**
     * Goes from position to type to count. For example, position 6 gives GROUP_TYPE_REFUND, which
     * gives the refund list size.
     */
    private int getChildCountByGroupPosition(int groupPosition) {
        return getChildCountByGroupType(getGroupItemViewType(groupPosition));
    }

    /**
     * Rebinds a remark row. The old watcher is removed before fillData sets the text, and the new
     * one is added afterwards, so filling the field never reports a remark change. Removing it
     * also stops watchers from piling up on a recycled view.
     */
    public void binItemRemark(final ChildRemarkViewHolder childRemarkViewHolder, boolean isCreateOrder, Order order, final ActionRemark actionRemark) {
        // The watcher is kept on the holder so the next bind can find it and remove it.
        if (childRemarkViewHolder.remarkWatcher != null) {
            childRemarkViewHolder.edtRemark.removeTextChangedListener(childRemarkViewHolder.remarkWatcher);
        }
        childRemarkViewHolder.fillData(isCreateOrder, order);
        childRemarkViewHolder.remarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit that inserts or removes characters is reported as a remark change
                boolean isEditTextAvailable = count > 0 || before > 0;
                // A remark change is reported only when characters were actually inserted or
                // removed, and the full current text is sent each time.
                if (isEditTextAvailable) {
                    if (actionRemark != null) {
                        actionRemark.onChangeRemark(s + "");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        childRemarkViewHolder.edtRemark.addTextChangedListener(childRemarkViewHolder.remarkWatcher);

        // A tap on the permission text hands that view to the remark listener. Unlike the other
        // callbacks, this listener is called without a null check.
        childRemarkViewHolder.tvPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionRemark.onAddRemark(childRemarkViewHolder.tvPermission);

            }
        });
    }

    public interface ActionRemark {
        void onChangeRemark(String value);

        void onAddRemark(TextView tvPermission);

    }

    /**
     * Packs a group id and a child position into one number. For example, group 5 with child 3
     * gives 50003. Results stay distinct only while childPosition is below 10000.
     */
    public static int getChildIdByGroupIdAndPosition(int groupId, int childPosition) {
        return groupId * 10000 + childPosition;
    }

    /**
     * Uses the same mapping as getGroupItemViewTypeByPosition, so a group's stable id equals its
     * type. Out-of-range positions return 0, which is also GROUP_TYPE_FOOD_NO_COURSE.
     */
    private int getGroupIdByPosition(int groupPosition) {
        switch (groupPosition) {
            case 0:
                return GROUP_TYPE_FOOD_NO_COURSE;
            case 1:
                return GROUP_TYPE_FOOD_COURSE;
            case 2:
                return GROUP_TYPE_DILIVERY;
            case 3:
                return GROUP_TYPE_TAX;
            case 4:
                return GROUP_TYPE_DISCOUNT;
            case 5:
                return GROUP_TYPE_PAYMENT;
            case 6:
                return GROUP_TYPE_REFUND;
            case 7:
                return GROUP_TYPE_TIPS;
            case 8:
                return GROUP_TYPE_REMARK;
            default:
                return 0;

        }
    }

    /**
     * Fixes the display order of the sections: plain items, course items, delivery, tax, discount,
     * payment, refund, tips and remark. Any position outside 0 to 8 is treated as plain items.
     */
    private int getGroupItemViewTypeByPosition(int groupPosition) {
        switch (groupPosition) {
            case 0:
                return GROUP_TYPE_FOOD_NO_COURSE;
            case 1:
                return GROUP_TYPE_FOOD_COURSE;
            case 2:
                return GROUP_TYPE_DILIVERY;
            case 3:
                return GROUP_TYPE_TAX;
            case 4:
                return GROUP_TYPE_DISCOUNT;
            case 5:
                return GROUP_TYPE_PAYMENT;
            case 6:
                return GROUP_TYPE_REFUND;
            case 7:
                return GROUP_TYPE_TIPS;
            case 8:
                return GROUP_TYPE_REMARK;
            default:
                return GROUP_TYPE_FOOD_NO_COURSE;
        }
    }

    /**
     * Always nine, one for each case in the position mapping, whatever the order holds. Empty
     * sections stay in the list with no children and a hidden header.
     */
    public int getGroupCountByOrder() {
        return 9;
    }

    /**
     * Every group starts collapsed.
     */
    @Override
    public boolean getInitialGroupExpandedState(int groupPosition) {
        return false;
    }

    /**
     * Receives the discount tapped and its position, and the discount may be null when the
     * position has no entry.
     */
    public interface ActionDiscountListener {
        void onClickDiscountItem(DiscountItem item, int position);
    }

    public interface ActionTaxListener {
        void onClickTaxItem(TaxItem item, int position);
    }

    public interface ActionDeliveryListener {
        void onClickDeliveryItem(DeliveryFee deliveryFee, int position);
    }
}

/*
 * Shows tags as a single-choice or multi-choice list, with the selection flags kept on the TagItem
 * objects. In multi mode a non-empty list is led by a synthetic "All" row, marked selectAll, that
 * is kept in step with the real tags. Every tap goes through onClickItem, which applies the mode's
 * rules, tells the listener about the tapped item and redraws every row. getItems and
 * getSelectedItems return the real tags only, without the synthetic row.
 */
package com.braritec.pos.signup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.application.PosApplication;
import com.braritec.pos.signup.model.TagItem;

import java.util.ArrayList;
import java.util.List;

public class TagChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public static int MODE_SINGLE = 0;
  public static int MODE_MULTI = 1;
  private Context mContext;
  private List<TagItem> items;
  private OnTagItemSelected onTagItemSelected;
  private int mode;


  public TagChoiceAdapter(Context mContext, List<TagItem> items, int mode) {
    this.mContext = mContext;
    // mode must be set before initItems runs, because initItems decides from it whether to add the
    // All row.
    this.mode =mode;
    this.items = initItems(items);
  }

  private List<TagItem> initItems(List<TagItem> items) {
    List<TagItem> list = new ArrayList<>();
    if (items == null) {
      items = new ArrayList<>();
    }
    // The All row is added only for MODE_MULTI with at least one real tag, so single mode and
    // empty lists never have it.
    if (mode == MODE_MULTI && !items.isEmpty()) {
      TagItem item = new TagItem();
      item.setName(PosApplication.getInstance().getString(R.string.all));
      item.setSelectAll(true);
      list.add(item);
    }
    list.addAll(items);
    return list;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v;
    if (mode == MODE_SINGLE) {
      v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_sign_up_single_choice, parent, false);
    } else {
      v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_sign_up_multi_choice, parent, false);
    }
    return new TagChoiceAdapter.ViewHolder(v);
  }

  @Override
  public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ViewHolder) {
      ((ViewHolder) holder).bind(getItem(position));
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  private TagItem getItem(int position) {
    if (items == null) {
      return null;
    }
    return items.get(position);
  }

  /**
   * This also removes the All row, and the rows are redrawn only when a notify call is made.
   */
  public void clear() {
    this.items.clear();
  }

  /**
   * Re-running initItems gives a fresh All row, which starts unselected.
   */
  public void setData(List<TagItem> items) {
    this.items = initItems(items);
  }

  public List<TagItem> getSelectedItems() {
    List<TagItem> tagItems = new ArrayList<>();
    for (TagItem tag : items) {
      if (tag.isSelected() && !tag.isSelectAll()) {
        tagItems.add(tag);
      }
    }
    return tagItems;
  }

  public List<TagItem> getItems() {
    List<TagItem> tagItems = new ArrayList<>();
    for (TagItem tag : items) {
      if (!tag.isSelectAll()) {
        tagItems.add(tag);
      }
    }
    return tagItems;
  }

  public void setOnTagItemSelected(OnTagItemSelected onTagItemSelected) {
    this.onTagItemSelected = onTagItemSelected;
  }

  public OnTagItemSelected getOnTagItemSelected() {
    return onTagItemSelected;
  }

  public interface OnTagItemSelected {
    void onTagsLoaded(TagItem tag);
  }

  /**
   * In single mode every flag is cleared before the toggle, so the tapped tag always ends up
   * selected; tapping it again does not deselect it.
   */
  private void onClickItem(TagItem item) {
    if (mode == MODE_SINGLE) {
      resetSelectedItems();
      item.setSelected(!item.isSelected());
    } else if (mode == MODE_MULTI) {
      item.setSelected(!item.isSelected());
      // Tapping All sets every row to its new state. Tapping a real tag sets All to true only if
      // every real tag is now selected. For example, with three tags of which two are selected,
      // tapping the third selects All.
      if (item.isSelectAll()) {
        selectAll(item.isSelected());
      } else if (checkSelectAll()) {
        updateSelectAll(true);
      } else {
        updateSelectAll(false);
      }
    }
    if (onTagItemSelected != null) {
      onTagItemSelected.onTagsLoaded(item);
    }
    // A full redraw is needed because one tap can change many rows, not just the tapped one.
    notifyDataSetChanged();
  }

  /**
   * Only the first selectAll row is updated; there is at most one, added by initItems.
   */
  private void updateSelectAll(boolean isSelect) {
    for (TagItem tag : items) {
      if (tag.isSelectAll()) {
        tag.setSelected(isSelect);
        break;
      }
    }
  }

  /**
   * A list with no real tags counts as all selected, because the loop finds nothing unselected.
   */
  private boolean checkSelectAll() {
    boolean check = true;
    for (TagItem tag : items) {
      if (!tag.isSelectAll() && !tag.isSelected()) {
        check = false;
        break;
      }
    }
    return check;
  }

  /**
   * This includes the All row itself, and the rows are redrawn only when a notify call is made.
   */
  public void selectAll(boolean isSelect) {
    for (TagItem tag : items) {
      tag.setSelected(isSelect);
    }
  }

  private void resetSelectedItems() {
    for (TagItem tag : items) {
      tag.setSelected(false);
    }
  }


  class ViewHolder extends RecyclerView.ViewHolder {
    private final View mRootView;
    private final TextView  tvName;
    private final Button btnCheck;

    public ViewHolder(View parentView) {
      super(parentView);
      mRootView = parentView;
      tvName= parentView.findViewById(R.id.tvName);
      btnCheck= parentView.findViewById(R.id.btnCheck);
      // Because the check button is not clickable, taps on it reach the row's listener instead.
      btnCheck.setClickable(false);
    }

    /**
     * Bind data to the item view.
     *
     * @param tagItem the data used to populate this view
     */
    public void bind(final TagItem tagItem) {
      tvName.setText(tagItem.getName());
      btnCheck.setSelected(tagItem.isSelected());
      if(tagItem.isSelected()){
        tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.red));
      }else{
        tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.event_text_grey));
      }
      // The listener is set again on every bind, so a recycled row always acts on the tag it
      // currently shows.
      View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          onClickItem(tagItem);
        }
      };
      mRootView.setOnClickListener(onClickListener);
    }
  }
}

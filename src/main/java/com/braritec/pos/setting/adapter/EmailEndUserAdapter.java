/*
 * Shows the recipient email addresses as a row of chips with a text field after them as the last
 * item, and lets the user add and remove addresses from the keyboard. Typing a trailing space,
 * pressing editor action 6 or calling onKeyboardHide passes the text to validateChip. validateChip
 * appends a chip only when the trimmed text is a valid address, then refreshes the whole list.
 * That refresh rebinds the input row and empties its field. Pressing delete on an empty field
 * removes the last chip. The chip list belongs to the caller, and the chips and the input row all
 * read and change it.
 */
package com.braritec.pos.setting.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;
import com.braritec.pos.util.TextUtils;

import java.util.List;

public class EmailEndUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types. The last adapter position always gets TYPE_INPUT and every earlier position gets
     * TYPE_CHIP.
     */
    private static final int TYPE_CHIP = 1;
    private static final int TYPE_INPUT = 1 << 1;
    private Context mContext;
    private List<EmailChip> items;
    private String hint;
    /**
     * Text last seen in the input field. It is updated on each text change and reset to null on
     * each bind of the input row, and onKeyboardHide reads it.
     */
    private String currentInput;
    private OnClickItem onClickItem;

    public EmailEndUserAdapter(Context mContext, List<EmailChip> items, OnClickItem onClickItem) {
        this.items = items;
        this.mContext = mContext;
        this.onClickItem = onClickItem;
    }

    @Override
    public int getItemViewType(int position) {
        // With two chips the count is 3, so positions 0 and 1 are chips and position 2 is the
        // input row.
        if (position == getItemCount() - 1) {
            return TYPE_INPUT;
        }
        return TYPE_CHIP;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CHIP) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chip, parent, false);
            return new ChipViewHolder(itemView);
        } else if (viewType == TYPE_INPUT) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chip_input, parent, false);
            return new InputViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChipViewHolder) {
            ((ChipViewHolder) holder).bind(getItem(position));
        } else if (holder instanceof InputViewHolder) {
            ((InputViewHolder) holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the trailing input row, so an empty list still shows the text field.
        // items must not be null here.
        return items.size() + 1;
    }

    private EmailChip getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Neither clear nor setData notifies the RecyclerView, so the caller has to refresh it
     * afterwards.
     */
    public void clear() {
        items.clear();
    }

    public void setData(List<EmailChip> items) {
        this.items = items;
    }

    public List<EmailChip> getData() {
        return items;
    }

    class ChipViewHolder extends RecyclerView.ViewHolder {
        private final View mRootView;
        private final TextView tvName;

        public ChipViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = itemView;
            tvName = itemView.findViewById(R.id.tvChipName);
        }

        public void bind(EmailChip emailChip) {
            tvName.setText(emailChip.getEmail());
        }
    }

    class InputViewHolder extends RecyclerView.ViewHolder {
        private final View mRootView;
        private final EditText editInput;
        private TextWatcher textChangeListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentInput = s.toString();
                if (s.length() > 0) {
                    char c = s.charAt(s.length() - 1);
                    if (c == ' ') {
                        validateChip(s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        private View.OnKeyListener keyListener = new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                String name = editInput.getText().toString();
                boolean isDeletePress = event.getAction() == KeyEvent.ACTION_DOWN &&
                        keyCode == KeyEvent.KEYCODE_DEL;
                // Backspace on an empty field removes the last chip. Returning true consumes the
                // key so nothing else handles it.
                if (isDeletePress && TextUtils.isEmpty(name)) {
                    deletePreviousChip();
                    return true;
                }
                return false;
            }
        };

        TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                String name = editInput.getText().toString();
                // Only editor action id 6 commits the text. Returning false still lets the default
                // editor handling run.
                if (actionId == 6) {
                    validateChip(name);
                }
                return false;
            }
        };

        public InputViewHolder(@NonNull View itemView) {
            super(itemView);
            mRootView = itemView;
            editInput = itemView.findViewById(R.id.tvChipName);

        }


        public void bind() {
            // The hint is shown only when there are no chips, that is when the input row is the
            // only item.
            if (getItemCount() == 1) {
                editInput.setHint(TextUtils.isEmpty(hint) ? "" : hint);
            } else {
                editInput.setHint("");
            }
            // The watcher is detached before the field is cleared, so clearing it cannot run
            // onTextChanged. For the same reason currentInput has to be reset by hand.
            editInput.removeTextChangedListener(textChangeListener);
            editInput.setText("");
            currentInput = null;
            // Focus goes back to the field after each refresh, so the user can keep typing the
            // next address.
            editInput.requestFocus();
            editInput.addTextChangedListener(textChangeListener);
            editInput.setOnKeyListener(keyListener);
            editInput.setOnEditorActionListener(onEditorActionListener);
        }


    }

    /**
     * Commits any text still in the field when the keyboard closes, so a typed address that was
     * never followed by a space or action is not lost.
     */
    public void onKeyboardHide() {
        if (!TextUtils.isEmpty(currentInput)) {
            validateChip(currentInput);
        }
    }

    /**
     * The text is trimmed before it is checked and stored. notifyDataSetChanged rebinds the input
     * row, and that clears the field of the accepted address.
     */
    private void validateChip(CharSequence name) {
        boolean isValidEmail = TextUtils.isValidEmailAddress(name.toString().trim());

        if (isValidEmail) {
            EmailChip emailChip = new EmailChip(name.toString().trim());
            items.add(emailChip);
            notifyDataSetChanged();
        }
    }

    private void deletePreviousChip() {
        if (items == null || items.isEmpty()) {
            return;
        }
        // Removes the last chip, the one shown just before the input field, then refreshes all
        // rows.
        items.remove(items.get(items.size() - 1));
        notifyDataSetChanged();
    }

    public static class EmailChip {
        String email;

        public EmailChip(String email) {
            this.email = email;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }

    public interface OnClickItem {
        void onDelete(int position);
    }
}

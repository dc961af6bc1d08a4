/*
 * Shows the result of a finished payment: the order number, the amount paid and the change due,
 * each formatted with the given currency symbol. The values are placed into fields by newInstance
 * before the fragment is attached, and initData copies them into the views that initViews looked
 * up. The single button hands control to the host activity's back handling.
 */
package com.braritec.pos.payment.screen.change;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.braritec.pos.R;
import com.braritec.pos.base.BaseFragment;
import com.braritec.pos.util.NumberFormatHelper;

public class ChangeFragment extends BaseFragment implements View.OnClickListener {

    private double change;
    private double total;
    private String noOrder;
    private String currentSymbol;
    private TextView tvChange;
    private TextView tvTotal;
    private TextView tvNo;
    private Button btnNews;

    /**
     * Stores the values straight on the new instance, not in arguments. So they exist only on a
     * fragment built here and have to be set before initData runs.
     */
    public static ChangeFragment newInstance(String no, double change, double total, String currentSymbol) {
        ChangeFragment fragment = new ChangeFragment();
        fragment.change = change;
        fragment.noOrder = no;
        fragment.total = total;
        fragment.currentSymbol = currentSymbol;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_payment_change;
    }

    @Override
    protected void initViews() {
        tvChange = (TextView) findViewById(R.id.tv_change);
        tvTotal = (TextView) findViewById(R.id.tv_total);
        tvNo = (TextView) findViewById(R.id.tv_no_order);
        btnNews = (Button) findViewById(R.id.btn_change_news);
        btnNews.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The order number gets a "no." prefix. The two amounts go through the same currency
        // formatter as the payment screen.
        tvNo.setText("no." + noOrder);
        tvTotal.setText(NumberFormatHelper.priceFormatWithCurrency(total, currentSymbol));
        tvChange.setText(NumberFormatHelper.priceFormatWithCurrency(change,currentSymbol));
    }

    @Override
    public void onClick(View view) {
        // Only the button wired in initViews reacts. Any other view passed in is ignored.
        if (view == btnNews) {
            getActivity().onBackPressed();
        }
    }
}

package com.braritec.pos.CreateBundleOffer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braritec.pos.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for building a bundle offer. The products ticked in the picker dialog are listed on the
 * screen. productList and wishList hold the same BundleProduct objects, and each product's checked
 * flag is the only record of whether it is selected.
 */
public class CreateBundleOfferActivity extends AppCompatActivity implements OfferBundleClick{

    Spinner sp_bundle_type,sp_bundle_value;
    RecyclerView rvProductList;
    OfferBundleProductListAdapter productListAdapter;
    List<BundleProduct> productList;
    List<BundleProduct> wishList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_bundle_offer);

        setTitle("Create Bundle Offer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        LinearLayout llAddProduct = (LinearLayout) findViewById(R.id.ll_add_product);
        rvProductList = (RecyclerView) findViewById(R.id.rvProductList);
        sp_bundle_type = (Spinner) findViewById(R.id.sp_bundle_type);
        sp_bundle_value = (Spinner) findViewById(R.id.sp_bundle_value);

        TextView tv_action = (TextView) findViewById(R.id.tv_product_action);

        RelativeLayout rl_chkbox = (RelativeLayout) findViewById(R.id.rl_chkBox);
        // In the screen's own layout, the checkbox area is hidden and the action text is shown,
        // matching rows bound with isDialogActive false.
        rl_chkbox.setVisibility(View.GONE);
        tv_action.setVisibility(View.VISIBLE);
        productList = new ArrayList<>();
        wishList = new ArrayList<>();

       // Sample products offered in the picker dialog
       for (int i=0; i < 10; i++) {
           BundleProduct product = new BundleProduct();
           product.setProduct("Pro "+i);
           product.setName("Test "+i);
           product.setAmount("100 "+i);
           product.setAction("Del " +i);
           productList.add(product);
       }

        // The adapter keeps a reference to wishList itself. Refilling wishList and calling
        // notifyDataSetChanged is therefore enough to refresh the list.
        productListAdapter = new OfferBundleProductListAdapter(CreateBundleOfferActivity.this, wishList, false,this);
        rvProductList.setAdapter(productListAdapter);
        rvProductList.setLayoutManager(new LinearLayoutManager(this));


        String[] typeSpinner = new String[]{"Bonus", "Discount"};
        String[] valueSpinner = new String[]{"%", "Fixed"};

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, typeSpinner);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ArrayAdapter<String> valueAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, valueSpinner);
        valueAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        sp_bundle_type.setAdapter(typeAdapter);
        sp_bundle_value.setAdapter(valueAdapter);

        llAddProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listDialog();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen. The item is still passed to super.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the product picker. Its rows show checkboxes and write their state straight onto the
     * shared productList objects.
     */
    private void listDialog() {

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_product_list, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(view);

        RecyclerView rvProductList = (RecyclerView) view.findViewById(R.id.rvProductList);

        TextView tv_action = (TextView) view.findViewById(R.id.tv_product_action);
        RelativeLayout rl_chkbox = (RelativeLayout) view.findViewById(R.id.rl_chkBox);
        rl_chkbox.setVisibility(View.GONE);
        tv_action.setVisibility(View.VISIBLE);

        // Ticks made here stay on the shared objects even if the dialog is cancelled. They show up
        // in wishList at the next rebuild.
        rvProductList.setAdapter(new OfferBundleProductListAdapter(this, productList, true,this));

        rvProductList.setLayoutManager(new LinearLayoutManager(this));

        alertDialogBuilder
                .setCancelable(false)
                .setPositiveButton("APPLY", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // wishList is cleared before rebuilding so it never holds duplicates. It
                        // follows productList order, not the order of ticking.
                        wishList.clear();
                        for (int i=0; i <productList.size(); i++) {
                            BundleProduct product = productList.get(i);
                            if (product.isChecked()) {
                                wishList.add(product);
                            }
                        }
                        productListAdapter.notifyDataSetChanged();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void click(int position) {
        BundleProduct product = wishList.get(position);
        // This is the same object that productList holds, so unticking it here also unticks it in
        // the picker.
        product.setChecked(false);
        wishList.clear();
        for (int i=0; i <productList.size(); i++) {
            BundleProduct product1 = productList.get(i);
            if (product1.isChecked()) {
                wishList.add(product1);
            }
        }
        productListAdapter.notifyDataSetChanged();
    }
}

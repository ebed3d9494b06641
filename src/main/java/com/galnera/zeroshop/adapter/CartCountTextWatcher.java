package com.galnera.zeroshop.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.galnera.zeroshop.model.ShopCartEntity;

/**
 * Writes the typed count back to buyNum, capped at nowNum, and then notifies
 * countChangeListener.
 */
class CartCountTextWatcher implements TextWatcher {
    final ShopCartAdapter adapter;
    private final TextView view;
    private final int position;

    CartCountTextWatcher(ShopCartAdapter shopCartAdapter, TextView view, int position) {
        this.adapter = shopCartAdapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // An empty field counts as 0. A lone minus sign or a number too long for an int counts as
        // the int bound of its sign, which the rules below turn into 1 or nowNum.
        int buyNum = 0;
        if (this.view.getText().toString().length() > 0) {
            try {
                buyNum = Integer.parseInt(this.view.getText().toString());
            } catch (NumberFormatException e) {
                buyNum = this.view.getText().toString().startsWith("-") ? Integer.MIN_VALUE : Integer.MAX_VALUE;
            }
        }
        // Negative input is replaced by 1.
        if (buyNum < 0) {
            buyNum = 1;
            this.view.setText(buyNum + "");
        }
        // Values over nowNum are capped. For example, typing 12 with nowNum 5 stores 5 and
        // rewrites the field, which runs this watcher again with 5.
        if (buyNum > ((ShopCartEntity) this.adapter.items.get(this.position)).nowNum) {
            buyNum = ((ShopCartEntity) this.adapter.items.get(this.position)).nowNum;
            view.setText(buyNum + "");
        }
        ((ShopCartEntity) this.adapter.items.get(this.position)).buyNum = buyNum;
        if (this.adapter.countChangeListener != null)
            this.adapter.countChangeListener.onCountChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}

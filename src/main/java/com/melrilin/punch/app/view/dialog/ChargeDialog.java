package com.melrilin.punch.app.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.charge.get.gift.R;

/**
 * Shown on the claim button while unplugged: tells how charging earns coins.
 */
public class ChargeDialog extends Dialog {

    public ChargeDialog(Context context) {
        super(context, R.style.dialogNoBg);
        setContentView(R.layout.dialog_charge_layout);
        findViewById(R.id.charge_dialog_button).setOnClickListener(v -> dismiss());
    }
}

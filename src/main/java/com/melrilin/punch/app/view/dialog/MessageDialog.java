package com.melrilin.punch.app.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.charge.get.gift.R;

/**
 * A plain dialog with a title, a message and one button that closes it.
 */
public class MessageDialog extends Dialog {
    public TextView titleTv;
    public TextView messageTv;
    public TextView buttonTv;

    public MessageDialog(Context context) {
        super(context, R.style.dialogNoBg);
        setContentView(R.layout.dialog_message_layout);
        titleTv = findViewById(R.id.message_dialog_title);
        messageTv = findViewById(R.id.message_dialog_message);
        buttonTv = findViewById(R.id.message_dialog_button);
        buttonTv.setOnClickListener(v -> dismiss());
    }

    @Override
    public void setTitle(CharSequence title) {
        titleTv.setText(title);
    }

    public void setMessage(CharSequence message) {
        messageTv.setText(message);
    }

    public void setButtonText(CharSequence text) {
        buttonTv.setText(text);
    }
}

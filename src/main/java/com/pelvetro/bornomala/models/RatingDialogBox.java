package com.pelvetro.bornomala.models;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.pelvetro.bornomala.R;

// Asks the user to rate the app: one button opens its store page, the other closes the dialog.
public class RatingDialogBox extends AlertDialog {
    public RatingDialogBox(final Context context) {
        super(context);
        setTitle(R.string.rate_title);
        setMessage(context.getString(R.string.rate_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.rate_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
            }
        });
        // A button with no listener closes the dialog when tapped.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.rate_later), (DialogInterface.OnClickListener) null);
    }
}

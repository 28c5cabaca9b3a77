/*
 * Shows an alert asking the user to remove ads and reports the choice to a listener that the
 * caller supplies. The Remove button calls onRemoveAdsOk, and the optional Exit button calls
 * onRemoveAdsCancel. The listener decides what follows, such as starting a purchase; the dialog
 * itself stores nothing.
 */
package com.renlenix.four.qul.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.renlenix.four.qul.R;

@SuppressLint("ValidFragment")
public class RemoveAdsDialog extends DialogFragment {

    public interface WarningListener {
        void onRemoveAdsOk(DialogInterface dialog);
        void onRemoveAdsCancel(DialogInterface dialog);
    }

    private boolean showExit = true;

    private WarningListener warningListener;

    /**
     * Both values are kept in fields and read only when onCreateDialog builds the alert.
     */
    public RemoveAdsDialog (boolean showExit, WarningListener warningListener) {
        this.showExit = showExit;
        this.warningListener = warningListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder  = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);
        builder.setTitle("REMOVE ADS");
        builder.setMessage("Please Donate and Remove ADS so we develop more Islamic Applications in future for you and your children. Stay Blessed!");

        // When showExit is false, Remove is the only button, so the dialog offers no button to
        // decline.
        if (showExit)
            builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // The dialog passes itself to the listener, so the caller can dismiss it or
                    // keep it open.
                    warningListener.onRemoveAdsCancel(dialog);
                }
            });

        builder.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                warningListener.onRemoveAdsOk(dialog);
            }
        });

        return builder.create();
    }
}

/*
 * Shows a titled single-choice list and hands the tapped index to a listener, closing at once
 * without an OK button. Callers set the title, items and listener through setters, and they must
 * put the preselected index in the fragment arguments under "position" before the dialog is shown.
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
public class SingleChoiceDialog extends DialogFragment {

    private String title = "";
    private String[] items = null;

    public interface WarningListener {
        void onPositive(DialogInterface dialog, int selectedIndex);
    }

    private WarningListener warningListener;

    public void setTitle(String title){
        this.title = title;
    }

    public void setItems(String[] items){
        this.items = items;
    }

    public void setListener(WarningListener warningListener){
        this.warningListener = warningListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // This index sets the preselected row; -1 would preselect nothing.
        int selectedIndex = getArguments().getInt("position");

        AlertDialog.Builder builder  = new AlertDialog.Builder(getActivity(), R.style.AppCompatAlertDialogStyle);

        builder.setTitle(title);

        builder.setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the checked position from the list view; for a single-choice list, after a
                // tap this equals which.
                int selectedIndex = ((AlertDialog)dialog).getListView().getCheckedItemPosition();
                warningListener.onPositive(dialog, selectedIndex);
                // The dialog closes after notifying the listener, so each tap is one final choice.
                getDialog().dismiss();
            }
        });

        return builder.create();
    }
}

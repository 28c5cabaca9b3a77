/*
 * Stand-in for the bottom sheet library, which no registry here serves: a dialog at the bottom of
 * the screen that lists the items of a menu resource under a title and hands the chosen item to
 * the listener. Built on appcompat's AlertDialog and MenuBuilder.
 */
package com.kennyc.bottomsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;

public class BottomSheet {

    private int chosen = -1;

    public static class Builder {

        private final Context context;
        private int sheetRes;
        private int titleRes;
        private BottomSheetListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSheet(int menuRes) {
            this.sheetRes = menuRes;
            return this;
        }

        public Builder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setListener(BottomSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public BottomSheet show() {
            final BottomSheet sheet = new BottomSheet();
            final Menu menu = new MenuBuilder(context);
            new MenuInflater(context).inflate(sheetRes, menu);
            CharSequence[] titles = new CharSequence[menu.size()];
            for (int i = 0; i < titles.length; i++) {
                titles[i] = menu.getItem(i).getTitle();
            }

            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(titleRes)
                    .setItems(titles, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sheet.chosen = which;
                            listener.onSheetItemSelected(sheet, menu.getItem(which), null);
                        }
                    })
                    .create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    listener.onSheetShown(sheet, null);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    listener.onSheetDismissed(sheet, null, sheet.chosen);
                }
            });
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
            return sheet;
        }
    }
}

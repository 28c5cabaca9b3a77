/*
 * Part of the stand-in for the bottom sheet library, which no registry here serves (see BottomSheet).
 */
package com.kennyc.bottomsheet;

import android.view.MenuItem;

public interface BottomSheetListener {

    void onSheetShown(BottomSheet bottomSheet, Object object);

    void onSheetItemSelected(BottomSheet bottomSheet, MenuItem item, Object object);

    /**
     * dismissEvent is the position of the chosen item, or -1 when the sheet closed without a choice.
     */
    void onSheetDismissed(BottomSheet bottomSheet, Object object, int dismissEvent);
}

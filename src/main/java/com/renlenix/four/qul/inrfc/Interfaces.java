/*
 * Wraps the one callback a list uses to tell its owner which view was tapped and at which
 * position.
 */
package com.renlenix.four.qul.inrfc;

import android.view.View;

public class Interfaces {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

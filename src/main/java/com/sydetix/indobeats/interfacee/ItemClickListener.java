/*
 * One callback reports a clicked view together with its integer position.
 */
package com.sydetix.indobeats.interfacee;

import android.view.View;

public interface ItemClickListener {
    void onClick(View view, int position);
}

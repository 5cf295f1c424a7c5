/*
 * One callback passes a JSON array and an integer slot position to the implementer.
 */
package com.sydetix.indobeats.interfacee;

import org.json.JSONArray;

public interface OnItemClickListener
{
    void onItemClick(JSONArray jsonArray, int slotPosition);
}

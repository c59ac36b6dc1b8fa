/*
 * Callback for grid taps, one method per row kind.
 */
package com.pelvetro.bornomala.adapters;

import com.pelvetro.bornomala.models.Item;

public interface ItemClickListener {
    void itemClicked(Item item);

    void itemClicked(Section section);
}

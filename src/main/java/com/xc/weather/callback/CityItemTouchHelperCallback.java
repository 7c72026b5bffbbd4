/*
 * Turns RecyclerView drag and swipe gestures into calls on an ItemActionListener. Vertical drags
 * report a source and a target adapter position, and left swipes report the swiped position. The
 * callback keeps no state besides the listener, so any change to the list is up to the listener.
 */
package com.xc.weather.callback;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CityItemTouchHelperCallback extends ItemTouchHelper.Callback {
    public ItemActionListener listener;

    public CityItemTouchHelperCallback(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // drag vertically, swipe to the left
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView,
                          @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        listener.move(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper that the item now sits at the target position.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        listener.remove(viewHolder.getAdapterPosition());
    }

    public interface ItemActionListener {
        void move(int start, int end);

        void remove(int position);
    }
}

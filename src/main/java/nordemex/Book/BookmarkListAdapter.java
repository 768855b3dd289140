/*
 * Adapter that shows each entry's title in an inflated item_list row. Tapping a title stores that
 * row's adapter position in bookmarkNumber and starts digital_1 with "creatorName1" set to "400"
 * and "bookmarknumber" set to that position. items is a raw List that getItem casts to
 * BookmarkItem, so the list given to the constructor must hold only BookmarkItem objects and must
 * not be null, because getItemCount reads its size directly.
 */
package nordemex.Book;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.attrs.BookmarkItem;

public class BookmarkListAdapter extends RecyclerView.Adapter {
    Context context;
    private BookmarkListener listener;
    List items;

    /**
     * Written on each title tap just before it is sent as the "bookmarknumber" extra, so it always
     * holds the position of the last tapped row.
     */
    private int bookmarkNumber = 0;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only ItemViewHolder, and this adapter
        // has one view type.
        bindItem((ItemViewHolder) holder, position);
    }

    public BookmarkItem getItem(int position) {
        // Any element that is not a BookmarkItem throws ClassCastException here while the row is
        // being bound.
        return (BookmarkItem) items.get(position);
    }

    public void bindItem(ItemViewHolder holder, int position) {
        BookmarkItem listItem = getItem(position);
        holder.titleView.setText(listItem.getTitle());

    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false with the parent lets RecyclerView attach the row itself while the parent's
        // layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list,parent,false);
        return new ItemViewHolder(view);
    }

    public void setListener(BookmarkListener listener) {
        this.listener = listener;
    }

    public interface BookmarkListener {
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is being
                    // removed or the data is being refreshed, and that -1 is then sent as the
                    // bookmark number.
                    bookmarkNumber = getAdapterPosition();

                    // context is the one given to the constructor, so it must be able to start an
                    // activity.
                    Intent in1 = new Intent(context, digital_1.class);
                    in1.putExtra("creatorName1","400");
                    in1.putExtra("bookmarknumber",bookmarkNumber);
                    context.startActivity(in1);

                }
            });


        }
    }

    public BookmarkListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }
}

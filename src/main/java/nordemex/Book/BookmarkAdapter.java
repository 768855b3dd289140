/*
 * Shows bookmark entries in a RecyclerView, one row per element of the list passed to the
 * constructor. Each row's title and subtitle come from a BookmarkItem. The adapter keeps the
 * caller's list rather than a copy, so getItemCount and binding see whatever that list holds at
 * the time, and whoever changes the list must notify the adapter. A tap on a row goes from the
 * holder's click handler to the optional BookmarkClickListener set through setClickListener.
 */
package nordemex.Book;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.attrs.BookmarkItem;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkHolder> {
    Context context;
    private BookmarkClickListener listener;
    /**
     * Holds raw elements that getItem casts to BookmarkItem, so an element of any other type
     * throws ClassCastException when its row is bound. getItemCount dereferences the list, so it
     * must be non-null once the adapter is attached.
     */
    List items = null;

    public interface BookmarkClickListener {
        /**
         * Receives the value from getAdapterPosition() in BookmarkHolder.
         */
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(BookmarkHolder bookmarkHolder, int position) {
        bindItem(bookmarkHolder, position);
    }

    public BookmarkItem getItem(int position) {
        // The position goes straight to List.get, so a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        return (BookmarkItem) this.items.get(position);
    }

    public void bindItem(BookmarkHolder bookmarkHolder, int position) {
        BookmarkItem item = getItem(position);
        bookmarkHolder.title.setText(item.getTitle());
        bookmarkHolder.subtitle.setText(item.getText());
    }

    @Override
    public BookmarkHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new BookmarkHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.nonehorisantal, viewGroup, false));
    }

    /**
     * Can be called before or after rows exist, because the click handler reads the field on every
     * click instead of capturing it once. Passing null turns clicks off.
     */
    public void setClickListener(BookmarkClickListener bookmarkClickListener) {
        this.listener = bookmarkClickListener;
    }

    public class BookmarkHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView subtitle;

        public BookmarkHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.highlighttext);
            this.subtitle = view.findViewById(R.id.highlightnote);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position;
                    // Clicks reach the listener only when one is set and getAdapterPosition() isn't NO_POSITION.
                    if (BookmarkAdapter.this.listener != null && (position = getAdapterPosition()) != RecyclerView.NO_POSITION) {
                        BookmarkAdapter.this.listener.onItemClick(position);
                    }
                }
            });
        }
    }

    public BookmarkAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
    }
}

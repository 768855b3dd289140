/*
 * Lists share items, each row showing a title and an image that Glide loads from the item's image
 * value. The share button on a row turns its adapter position into a one-based chapter number. It
 * starts digital_1 with that number as the string extra "creatorName1", which digital_1.onCreate
 * parses to pick the page to load. Like the bookmark adapter, it reads the caller's list directly,
 * so later changes to that list need a notify call.
 */
package nordemex.Book;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.attrs.ShareItem;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareHolder> {
    Context context;
    public ShareListener listener;
    private List items;
    /**
     * Receives the chapter number on every share-button tap, just before that number is sent, so
     * the click path never reads the initial 0.
     */
    private int clickedIndex = 0;

    public interface ShareListener {
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ShareHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    public ShareItem getItem(int position) {
        return (ShareItem) this.items.get(position);
    }

    public void bindItem(ShareHolder shareHolder, int position) {
        ShareItem item = getItem(position);
        shareHolder.title.setText(item.getTitle());
        // The load runs asynchronously into the holder's ImageView, so a row can show its title
        // before its image arrives.
        com.bumptech.glide.Glide.with(this.context).load(item.getImage()).into(shareHolder.image);
    }

    @Override
    public ShareHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ShareHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chaptersings, viewGroup, false));
    }

    public void setListener(ShareListener shareListener) {
        this.listener = shareListener;
    }

    public class ShareHolder extends RecyclerView.ViewHolder {
        TextView title;
        public ImageView image;
        public LinearLayout shareButton;

        public ShareHolder(View view) {
            super(view);
            System.out.println("clicksaveshare  =  4 ");
            this.title = view.findViewById(R.id.chaptertext);
            this.image = view.findViewById(R.id.chapterimg);
            // The row layout must contain share_button, or setOnClickListener is called on null.
            this.shareButton = view.findViewById(R.id.share_button);
            this.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chapters are numbered from 1
                    ShareAdapter.this.clickedIndex = getAdapterPosition() + 1;
                    // Example: tapping the third row gives position 2, clickedIndex 3 and the
                    // extra "3"; digital_1 treats values below 300 as ordinary chapters.
                    String chapterValue = Integer.toString(ShareAdapter.this.clickedIndex);
                    Intent intent = new Intent(ShareAdapter.this.context, digital_1.class);
                    intent.putExtra("creatorName1", chapterValue);
                    // The activity is started from the context given to the constructor, not from
                    // the clicked view.
                    ShareAdapter.this.context.startActivity(intent);
                }
            });
        }
    }

    public ShareAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
    }
}

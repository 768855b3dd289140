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

/**
 * Chapter list adapter. Items is a raw List, and each element is cast to ShareItem when read.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareHolder> {
    Context context;
    public ShareListener listener;
    private List items;
    private int clickedIndex = 0;

    /**
     * Declared and stored through setListener, but nothing in this adapter ever calls it.
     */
    public interface ShareListener {
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ShareHolder viewHolder, int i4) {
        bindItem(viewHolder, i4);
    }

    public ShareItem getItem(int i4) {
        return (ShareItem) this.items.get(i4);
    }

    public void bindItem(ShareHolder shareHolder, int i4) {
        ShareItem item = getItem(i4);
        shareHolder.title.setText(item.getTitle());
        // The image is loaded again on every bind, so recycled rows get their image replaced.
        com.bumptech.glide.Glide.with(this.context).load(item.getImage()).into(shareHolder.image);
    }

    @Override
    public ShareHolder onCreateViewHolder(ViewGroup viewGroup, int i4) {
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
            this.title = (TextView) view.findViewById(R.id.chaptertext);
            this.image = (ImageView) view.findViewById(R.id.chapterimg);
            this.shareButton = (LinearLayout) view.findViewById(R.id.share_button);
            // Only the share button opens the chapter. A tap elsewhere on the row does nothing
            // here.
            this.shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    // Chapters are numbered from 1
                    ShareAdapter.this.clickedIndex = getAdapterPosition() + 1;
                    // Passed as a String because digital_1 reads it with getStringExtra and parses
                    // it. digital_1 treats 100, 300 and 400 as special, so position 99 (value 100)
                    // opens the summary.
                    String creator1String = Integer.toString(ShareAdapter.this.clickedIndex);
                    Intent creator1Intent = new Intent(ShareAdapter.this.context, digital_1.class);
                    creator1Intent.putExtra("creatorName1", creator1String);
                    ShareAdapter.this.context.startActivity(creator1Intent);
                }
            });
        }
    }

    public ShareAdapter(Context context, List list) {
        this.context = context;
        this.items = list;
    }
}

package app.ui.attrs;

/**
 * One row of the chapter list: its title and the drawable shown beside it.
 */
public class ShareItem {
    private final String title;
    /**
     * A drawable resource id; Album_main passes the same one for every row.
     */
    private final int image;

    public ShareItem(String title, int image) {
        this.title = title;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public int getImage() {
        return image;
    }
}

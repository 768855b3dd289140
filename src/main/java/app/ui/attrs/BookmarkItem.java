package app.ui.attrs;

/**
 * One row of the bookmark, note and quote lists: a title and its text.
 */
public class BookmarkItem {
    /**
     * Both fields stay null until their setters run.
     */
    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

/*
 * Lists every title from the chapter_titles string array in a vertical RecyclerView, one ShareItem
 * per title in array order, and all of them use the same mv_m drawable. The list is handed to
 * ShareAdapter with this activity as its context. The toolbar's up arrow closes the screen.
 */
package nordemex.Book;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ui.attrs.ShareItem;

/**
 * Chapter list. Each row's open button starts digital_1 on that chapter, numbered from 1.
 */
public class Album_main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so whatever it changes is already in place when the layout
        // is inflated.
        Utils.applyTheme(this, getApplicationContext());
        setContentView(R.layout.album_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow is enabled only when the action bar exists; onOptionsItemSelected is what
        // reacts to it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        ArrayList<ShareItem> chapters = new ArrayList<>();
        for (String title : getResources().getStringArray(R.array.chapter_titles)) {
            chapters.add(new ShareItem(title, R.drawable.mv_m));
        }
        RecyclerView chapterList = findViewById(R.id.chapter_list);
        chapterList.setLayoutManager(new LinearLayoutManager(this));
        chapterList.setAdapter(new ShareAdapter(this, chapters));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow reports android.R.id.home. Finishing returns to the screen below, yet the
        // call still falls through and the superclass result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

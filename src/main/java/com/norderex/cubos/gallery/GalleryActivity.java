/*
 * Reads image ids from MediaStore once in onCreate, turns each into a content URI and hands the
 * list to a grid adapter that loads every cell through Picasso. The same list decides whether the
 * grid or the empty text is visible, so the two never show together. The album filter comes only
 * from the launching intent, which GalleryGate fills from a GalleryState.
 */
package com.norderex.cubos.gallery;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.norderex.cubos.common.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's images, newest first, in a three-column grid; only one album folder's images when
 * the EXTRA_ALBUM_FOLDER extra names one. An empty text shows when there are none.
 */
public class GalleryActivity extends Activity {

    /** MediaStore bucket (folder) name to show; absent or null shows every image. */
    public static final String EXTRA_ALBUM_FOLDER = "album_folder";

    /**
     * Divides the screen width to size each square cell, so it has to match the grid's column
     * count for three cells to fill one row.
     */
    private static final int COLUMNS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        GridView grid = findViewById(R.id.gallery_grid);
        TextView empty = findViewById(R.id.gallery_empty);

        // A missing extra reads as null, which queryImages treats as no filter.
        List<Uri> images = queryImages(getIntent().getStringExtra(EXTRA_ALBUM_FOLDER));
        grid.setAdapter(new ImageAdapter(images));
        // Both visibilities come from the same list, so exactly one of the empty text and the grid
        // shows.
        empty.setVisibility(images.isEmpty() ? View.VISIBLE : View.GONE);
        grid.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns content URIs of the matching images, newest DATE_ADDED first, or an empty list when
     * nothing matches or the resolver gives no cursor.
     */
    private List<Uri> queryImages(String albumFolder) {
        List<Uri> images = new ArrayList<>();
        String selection = null;
        String[] selectionArgs = null;
        if (albumFolder != null) {
            // The bucket name is bound as an argument rather than pasted into the selection, so
            // any folder name, quotes included, is matched literally.
            selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
            selectionArgs = new String[]{albumFolder};
        }
        // Only _ID is read here; Picasso later fetches each image's bytes through its URI.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, selection, selectionArgs,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor, as when no provider answers, gives an empty list and so the empty text.
        if (cursor == null) {
            return images;
        }
        try {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            while (cursor.moveToNext()) {
                images.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        cursor.getLong(idColumn)));
            }
        } finally {
            // Closed in finally, so a failure such as a missing _ID column still releases the
            // cursor.
            cursor.close();
        }
        return images;
    }

    private class ImageAdapter extends BaseAdapter {
        private final List<Uri> images;
        private final int cellSize;

        ImageAdapter(List<Uri> images) {
            this.images = images;
            // Integer division: a 1080-pixel-wide screen gives 360-pixel cells, and 1081 pixels
            // still gives 360.
            this.cellSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Uri getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell the grid passes in; only a newly made cell gets the layout
            // params and scale type.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(GalleryActivity.this);
                imageView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, cellSize));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Picasso cancels any earlier load aimed at a reused view, so a recycled cell does not
            // end up with its old position's image; resizing to the cell size keeps decoded
            // bitmaps small.
            Picasso.with(GalleryActivity.this).load(getItem(position))
                    .resize(cellSize, cellSize).centerCrop().into(imageView);
            return imageView;
        }
    }
}

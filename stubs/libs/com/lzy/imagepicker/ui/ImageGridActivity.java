// Stand-in for the ImagePicker library (com.lzy.imagepicker 0.6.x, locally modified): the picking
// screen. It shows the images the device offers (MediaStore, plus the app's own external Pictures
// folder), lets the user tick some (up to ImagePicker's select limit) and returns them, with a camera
// cell first where ImagePicker's showCamera is set; with extra "TAKE"=true it opens the camera at
// once and returns the shot. Either way the result is an ArrayList<ImageItem> under
// "extra_result_items" with result code -111, the code every caller of the picker checks.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.R;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ImageGridActivity extends Activity {
    /** The result code the app's callers check (the app's BaseActivity.ACTIVITY_RESULT_SUC). */
    private static final int RESULT_CODE_ITEMS = -111;
    private static final int REQUEST_TAKE_PICTURE = 1001;

    private final List<String> images = new ArrayList<>();
    private final Set<String> selected = new LinkedHashSet<>();
    private TextView tvTitle;
    private ImageAdapter adapter;
    private boolean showCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            ImagePicker.getInstance().restoreInstanceState(savedInstanceState);
        }
        setContentView(R.layout.imagepicker_activity_image_grid);
        tvTitle = findViewById(R.id.imagepicker_tv_title);
        findViewById(R.id.imagepicker_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.imagepicker_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.isEmpty()) {
                    returnImages(new ArrayList<>(selected));
                }
            }
        });

        if (getIntent().getBooleanExtra("TAKE", false)) {
            if (savedInstanceState == null) {
                takePicture();
            }
            return;
        }

        // Queries the media store without first asking for storage permission, unlike the
        // library's grid, which requests it before loading.
        loadImages();
        showCamera = ImagePicker.getInstance().isShowCamera();
        // The grid here is one flat list with no folder chooser, no preview screen, no crop step
        // and no single-select mode, all of which the library's picker offers.
        GridView grid = findViewById(R.id.imagepicker_grid);
        grid.setEmptyView(findViewById(R.id.imagepicker_tv_empty));
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showCamera && position == 0) {
                    takePicture();
                    return;
                }
                String path = images.get(showCamera ? position - 1 : position);
                if (!selected.remove(path)) {
                    int limit = ImagePicker.getInstance().getSelectLimit();
                    if (selected.size() >= limit) {
                        Toast.makeText(ImageGridActivity.this, getString(R.string.imagepicker_select_limit, limit),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selected.add(path);
                }
                adapter.notifyDataSetChanged();
                updateTitle();
            }
        });
        updateTitle();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ImagePicker.getInstance().saveInstanceState(outState);
    }

    private void updateTitle() {
        tvTitle.setText(getString(R.string.imagepicker_selected_count, selected.size()));
    }

    /** Newest first: MediaStore's images, then image files in the app's external Pictures folder. */
    private void loadImages() {
        Set<String> found = new LinkedHashSet<>();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataColumn);
                    if (path != null && new File(path).isFile()) {
                        found.add(path);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg")
                        || name.endsWith(".png") || name.endsWith(".webp") || name.endsWith(".gif"))) {
                    found.add(file.getAbsolutePath());
                }
            }
        }
        images.clear();
        images.addAll(found);
    }

    private void takePicture() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        ImagePicker.getInstance().setTakeImageFile(file);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // file:// Uris may not leave the app from API 24 on; the host's FileProvider shares the file
            try {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (IllegalArgumentException e) {
                // the host's provider does not share this folder: the camera returns a bitmap under "data"
            }
        } else {
            uri = Uri.fromFile(file);
        }
        if (uri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        try {
            startActivityForResult(intent, REQUEST_TAKE_PICTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.imagepicker_no_camera, Toast.LENGTH_SHORT).show();
            ImagePicker.getInstance().setTakeImageFile(null);
            if (getIntent().getBooleanExtra("TAKE", false)) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PICTURE) {
            return;
        }
        File file = ImagePicker.getInstance().getTakeImageFile();
        ImagePicker.getInstance().setTakeImageFile(null);
        if (resultCode == RESULT_OK && file != null) {
            // Without EXTRA_OUTPUT (or when the camera app ignores it) the shot comes back under "data".
            if (file.length() == 0 && data != null && data.getParcelableExtra("data") instanceof Bitmap) {
                writeJpeg((Bitmap) data.getParcelableExtra("data"), file);
            }
            if (file.length() > 0) {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(file.getAbsolutePath());
                // The library's grid asks the media scanner to add a new shot to the gallery
                // before returning it; this stub does not, so the file is only listed by
                // loadImages through the app's Pictures folder.
                returnImages(paths);
                return;
            }
        }
        if (getIntent().getBooleanExtra("TAKE", false)) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private static void writeJpeg(Bitmap bitmap, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            file.delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void returnImages(List<String> paths) {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : paths) {
            items.add(new ImageItem(path));
        }
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(RESULT_CODE_ITEMS, result);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return showCamera && position == 0 ? 1 : 0;
        }

        @Override
        public String getItem(int position) {
            return showCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 1) {
                TextView camera = (TextView) convertView;
                if (camera == null) {
                    camera = new TextView(ImageGridActivity.this);
                    camera.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            Utils.dp2px(ImageGridActivity.this, 100)));
                    camera.setGravity(Gravity.CENTER);
                    camera.setBackgroundColor(0xFF333333);
                    camera.setTextColor(0xFFFFFFFF);
                    camera.setText(R.string.imagepicker_take_photo);
                }
                return camera;
            }
            View view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.imagepicker_item_image, parent, false);
            }
            String path = getItem(position);
            ImageView thumb = view.findViewById(R.id.imagepicker_iv_thumb);
            CheckBox check = view.findViewById(R.id.imagepicker_cb_check);
            check.setChecked(selected.contains(path));
            int size = Utils.dp2px(ImageGridActivity.this, 100);
            ImageLoader loader = ImagePicker.getInstance().getImageLoader();
            if (loader != null) {
                loader.displayImage(ImageGridActivity.this, path, thumb, size, size);
            } else {
                thumb.setImageBitmap(decodeThumb(path, size));
            }
            return view;
        }
    }

    private static Bitmap decodeThumb(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}

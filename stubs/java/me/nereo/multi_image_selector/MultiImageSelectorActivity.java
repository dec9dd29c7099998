// Stand-in for the me.nereo multi_image_selector library, which no registry here serves.
// Written from this app's calls only: a plain list of the image files in the device's Pictures and DCIM
// folders; no camera entry and no thumbnails.
package me.nereo.multi_image_selector;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists image files, newest first, asking for the storage read permission when it is missing.
 * Reads "max_select_count" (default 1) and "default_list" (paths shown as already chosen). Once as
 * many files as max_select_count are ticked it returns RESULT_OK with their paths in
 * "select_result" (ArrayList&lt;String&gt;); with a maximum of one, a tap picks that file alone.
 */
public class MultiImageSelectorActivity extends Activity implements AdapterView.OnItemClickListener {

    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    private static final int REQUEST_READ = 1;

    private final List<String> images = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView listView;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择图片");
        maxCount = getIntent().getIntExtra("max_select_count", 1);
        listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, images);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        setContentView(listView);
        loadImages();
        // The folders can be read only with this permission; the list is loaded again once granted.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_READ && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    /**
     * Fills the list and ticks the paths passed in "default_list".
     */
    private void loadImages() {
        List<File> files = new ArrayList<>();
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        images.clear();
        for (File file : files) {
            images.add(file.getAbsolutePath());
        }
        adapter.notifyDataSetChanged();
        listView.clearChoices();
        ArrayList<String> chosen = getIntent().getStringArrayListExtra("default_list");
        if (chosen != null) {
            for (String path : chosen) {
                int position = images.indexOf(path);
                if (position >= 0) {
                    listView.setItemChecked(position, true);
                }
            }
        }
        if (images.isEmpty()) {
            Toast.makeText(this, "没有找到图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void collectImages(File dir, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectImages(child, out);
            } else {
                String name = child.getName().toLowerCase();
                for (String suffix : IMAGE_SUFFIXES) {
                    if (name.endsWith(suffix)) {
                        out.add(child);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (maxCount == 1) {
            listView.clearChoices();
            listView.setItemChecked(position, true);
        }
        ArrayList<String> result = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < images.size(); i++) {
            if (checked.get(i)) {
                result.add(images.get(i));
            }
        }
        if (result.size() >= maxCount) {
            Intent data = new Intent();
            data.putStringArrayListExtra("select_result", result);
            setResult(RESULT_OK, data);
            finish();
        }
    }
}

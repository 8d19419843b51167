// Stand-in for the lidong photopicker library's picker screen; not the library's code.
// Lists the jpg/png files under the external storage's DCIM and Pictures folders, lets the user
// tick up to the allowed number, and on "完成" returns them under "select_result".
package com.lidong.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_SELECT_MODE = "select_mode";
    public static final String EXTRA_MAX_TOTAL = "max_total";
    public static final String EXTRA_SELECTED_PATHS = "selected_paths";
    public static final String EXTRA_RESULT = "select_result";

    private final ArrayList<String> mImages = new ArrayList<>();
    private ListView mListView;
    private int mMaxTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMaxTotal = intent.getSerializableExtra(EXTRA_SELECT_MODE) == SelectModel.SINGLE
                ? 1 : intent.getIntExtra(EXTRA_MAX_TOTAL, 9);
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        collectImages(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setText("选择图片");
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(this);
        done.setText("完成");
        bar.addView(done);
        root.addView(bar);
        TextView empty = new TextView(this);
        empty.setText("没有找到图片");
        root.addView(empty);

        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Each row shows the file's full path as text, with no thumbnail image as in the library's
        // picker grid.
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mImages));
        mListView.setEmptyView(empty);
        ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED_PATHS);
        for (int i = 0; i < mImages.size(); i++) {
            if (selected != null && selected.contains(mImages.get(i))) {
                mListView.setItemChecked(i, true);
            }
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListView.getCheckedItemCount() > mMaxTotal) {
                    mListView.setItemChecked(position, false);
                    Toast.makeText(PhotoPickerActivity.this, "最多只能选择" + mMaxTotal + "张图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        root.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> result = new ArrayList<>();
                SparseBooleanArray checked = mListView.getCheckedItemPositions();
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        result.add(mImages.get(checked.keyAt(i)));
                    }
                }
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
                finish();
            }
        });
    }

    private void collectImages(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                collectImages(file);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                mImages.add(file.getAbsolutePath());
            }
        }
    }
}

package com.norrinix;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

/**
 * Lets the user say why an ad is unwanted. Picking a reason closes the dialog and reports the
 * reason to the listener; cancelling reports nothing.
 */
public class DislikeDialog extends Dialog {

    public interface OnDislikeSelectedListener {
        void onSelected(String reason);
    }

    public DislikeDialog(Activity activity, final List<String> reasons,
                         final OnDislikeSelectedListener listener) {
        super(activity);
        setTitle("Why don't you want this ad?");
        ListView listView = new ListView(activity);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, reasons));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onSelected(reasons.get(position));
                }
            }
        });
        setContentView(listView);
    }

    public static List<String> getDefaultReasons() {
        return Arrays.asList("Not interested", "Seen too often", "Low quality", "Misleading or offensive");
    }
}

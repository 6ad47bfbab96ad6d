/*
 * Shows the ad configuration held by AdConfigUtils as a debug screen: a summary text and five
 * lists of slots grouped by slot type, each list with a count label. onCreate sets the layout and
 * binds the views. If the config is not empty it calls refreshAll, which builds the summary, runs
 * parseSlots to fill the five list fields, then attaches one BaseAdapter per list and writes each
 * count label. Each row shows a slot's title and a text built from its integrations, and its
 * button opens APADDebugRunActivity for that slot. The five slot lists are activity fields:
 * parseSlots adds to them and the adapters read them directly.
 */
package com.ap.android.trunk.sdk.debug.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ap.android.trunk.sdk.StringFog;
import com.ap.android.trunk.sdk.ad.utils.AdConfigUtils;
import com.ap.android.trunk.sdk.ad.utils.DrawableUtils;
import com.ap.android.trunk.sdk.core.utils.CoreUtils;
import com.ap.android.trunk.sdk.core.utils.IdentifierGetter;
import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.debug.widget.ScrollFitListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class APADDebugActivity extends Activity {
    /**
     * Log tag used by parseSlots when it logs the slot list and when it logs a parsing failure.
     */
    private static final String TAG = StringFog.a(new byte[]{}, new byte[]{});
    private static final String EMPTY_TEXT = StringFog.a(new byte[]{}, new byte[]{});
    private static final String SUMMARY_TEXT = StringFog.a(new byte[]{}, new byte[]{});
    /**
     * Assigned in onCreate before any adapter exists; each adapter's getView uses it to inflate
     * row views.
     */
    private LayoutInflater inflater;
    
    /**
     * Receives the summary text, one line per summary entry.
     */
    private TextView summaryText;
    
    /**
     * Each count view's layout text serves as a format pattern: the refresh code reads the current
     * text back and formats the size of the matching slot list into it.
     */
    private TextView firstCountView;
    private TextView secondCountView;
    private TextView thirdCountView;
    private TextView fourthCountView;
    private TextView fifthCountView;
    /**
     * One list view per slot group, each paired with the count view and slot list of the same
     * ordinal.
     */
    private ScrollFitListView firstListView;
    private ScrollFitListView secondListView;
    private ScrollFitListView thirdListView;
    private ScrollFitListView fourthListView;
    private ScrollFitListView fifthListView;
    /**
     * Filled by parseSlots: type index 0 goes to the first list, 1 to the second, and so on up to
     * 4 for the fifth. A slot whose type matches no case goes into no list.
     */
    private List<SlotData> firstSlotList = new ArrayList();
    private List<SlotData> secondSlotList = new ArrayList();
    private List<SlotData> thirdSlotList = new ArrayList();
    private List<SlotData> fourthSlotList = new ArrayList();
    private List<SlotData> fifthSlotList = new ArrayList();
    private TextView hintTextView;
    private TextView noticeTextView;
    private TextView subtitleTextView;
    private TextView headerTextView;
    private TextView footerTextView;
    private TextView emptyHintTextView;
    private TextView moreTextView;
    /**
     * Shown as a pair in opposite states: the empty view when the ad config is empty, otherwise
     * the content view.
     */
    private View emptyView;
    private View contentView;

    /**
     * Builds one line per summary map from two values read under fixed keys. Each value is
     * formatted with its own pattern and a newline ends the line. A null summary list gives an
     * empty string; the size check holds for any non-null list.
     */
    private static String buildSummary() {
        StringBuilder sb = new StringBuilder();
        List<Map<String, Object>> summaryItems = AdConfigUtils.getSummaryList();
        AdConfigUtils.getSlotList();
        if (summaryItems != null && summaryItems.size() >= 0) {
            for (Map item : summaryItems) {
                // A value under these keys that is not a String throws ClassCastException here,
                // and this method does not catch it.
                String firstValue = (String) item.get(StringFog.a(new byte[]{}, new byte[]{}));
                String secondValue = (String) item.get(StringFog.a(new byte[]{}, new byte[]{}));
                sb.append(String.format(StringFog.a(new byte[]{}, new byte[]{}), new Object[]{firstValue}));
                sb.append(String.format(StringFog.a(new byte[]{}, new byte[]{}), new Object[]{secondValue}));
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * Turns each slot map from the config into a SlotData with a title, a type and a list of
     * AdIntegration, then adds it to one of the five group lists chosen by its type. A null slot
     * list leaves all groups as they were. The try block wraps the outer loop, so the first
     * exception is logged and ends parsing, while slots added before it stay in their lists.
     */
    private void parseSlots() {
        List slots = AdConfigUtils.getSlotList();
        if (slots != null) {
            // Logs the raw slot list before parsing, so the input can be checked if parsing stops
            // partway.
            LogUtils.i(TAG, StringFog.a(new byte[]{}, new byte[]{}) + slots);
            try {
                for (Map map : (List<Map>) slots) {
                    SlotData slotData = new SlotData();
                    slotData.setTitle((String) map.get(StringFog.a(new byte[]{-23, 48, -8, 63, -4, 49, -4, 50, -19, 3, -16, 56}, new byte[]{})));
                    slotData.setType((String) map.get(StringFog.a(new byte[]{}, new byte[]{})));
                    List<AdIntegration> list = new ArrayList<>();
                    // When a slot has no integration list, the slot is neither completed nor added
                    // to any group.
                    List integrationMaps = (List) map.get(StringFog.a(new byte[]{}, new byte[]{}));
                    if (integrationMaps != null) {
                        for (Map integrationMap : (List<Map>) integrationMaps) {
                            // Each integration map becomes an AdIntegration, whose constructor
                            // reads the fixed keys. A missing rank throws here and ends the whole
                            // parse.
                            list.add(new AdIntegration(integrationMap));
                        }
                        slotData.setIntegrations(list);
                        // A null type throws NullPointerException at hashCode below. The outer
                        // catch handles it, so the remaining slots are not parsed.
                        String type = slotData.getType();
                        // Sort the slot into one of the five lists by its type
                        int typeIndex = -1;
                        // Two-step match: the hash code picks a candidate case, then equals
                        // confirms the exact string, so a different type with the same hash leaves
                        // typeIndex at -1. For example, a type equal to the string in the third
                        // case sets typeIndex 0 and the slot goes into firstSlotList.
                        switch (type.hashCode()) {
                            case -1396342996:
                                if (type.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                                    typeIndex = 2;
                                    break;
                                }
                                break;
                            case -1052618729:
                                if (type.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                                    typeIndex = 3;
                                    break;
                                }
                                break;
                            case -895866265:
                                if (type.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                                    typeIndex = 0;
                                    break;
                                }
                                break;
                            case 604727084:
                                if (type.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                                    typeIndex = 1;
                                    break;
                                }
                                break;
                            case 1853460170:
                                if (type.equals(StringFog.a(new byte[]{}, new byte[]{}))) {
                                    typeIndex = 4;
                                    break;
                                }
                                break;
                        }
                        // typeIndex -1 falls to default and the slot is dropped. Each branch uses
                        // continue to move on to the next slot map.
                        switch (typeIndex) {
                            case 0:
                                firstSlotList.add(slotData);
                                continue;
                            case 1:
                                secondSlotList.add(slotData);
                                continue;
                            case 2:
                                thirdSlotList.add(slotData);
                                continue;
                            case 3:
                                fourthSlotList.add(slotData);
                                continue;
                            case 4:
                                fifthSlotList.add(slotData);
                                continue;
                            default:
                                continue;
                        }
                    }
                }
            } catch (Exception e) {
                // Logs with an empty message and the exception. Nothing is rethrown, so the screen
                // still shows whatever was parsed.
                LogUtils.e(TAG, "", e);
            }
        }
    }

    /**
     * Refreshes the whole content area. It puts the summary text, built as buildSummary builds it,
     * into summaryText. It then parses the slots, and finally attaches adapters and count labels.
     * It dereferences the bound views, so it must run after bindViews.
     */
    private void refreshAll() {
        TextView textView = summaryText;
        StringBuilder stringBuilder = new StringBuilder();
        List summaryItems = AdConfigUtils.getSummaryList();
        AdConfigUtils.getSlotList();
        String str = "";
       // When the summary list is null, str stays empty and the summary view is cleared.
       if (summaryItems != null && summaryItems.size() >= 0) {
            Iterator it = summaryItems.iterator();
            while (it.hasNext()) {
                Map map = (Map) it.next();
                String firstValue = (String) map.get(StringFog.a(new byte[]{}, new byte[]{}));
                String secondValue = (String) map.get(StringFog.a(new byte[]{}, new byte[]{}));
                String format = StringFog.a(new byte[]{}, new byte[]{});
                Object[] formatArgs = new Object[]{firstValue};
                stringBuilder.append(String.format(format, formatArgs));
                stringBuilder.append(String.format(StringFog.a(new byte[]{}, new byte[]{}), new Object[]{secondValue}));
                stringBuilder.append("\n");
            }
            str = stringBuilder.toString();
        }
        textView.setText(str);
        // Parsing comes before the adapters and labels, so their first getCount and the sizes
        // written below include the parsed slots.
        parseSlots();
        firstListView.setAdapter(createAdapter(firstSlotList));
        secondListView.setAdapter(createAdapter(secondSlotList));
        thirdListView.setAdapter(createAdapter(thirdSlotList));
        fourthListView.setAdapter(createAdapter(fourthSlotList));
        fifthListView.setAdapter(createAdapter(fifthSlotList));
        // For example, if the label text holds one %s and three slots were parsed into the first
        // list, the label shows that text with 3 in place of %s. Because the formatted result
        // replaces the label text, a later call formats that result rather than the original
        // pattern.
        firstCountView.setText(String.format(firstCountView.getText().toString(), new Object[]{firstSlotList.size() + ""}));
        secondCountView.setText(String.format(secondCountView.getText().toString(), new Object[]{secondSlotList.size() + ""}));
        thirdCountView.setText(String.format(thirdCountView.getText().toString(), new Object[]{thirdSlotList.size() + ""}));
        fourthCountView.setText(String.format(fourthCountView.getText().toString(), new Object[]{fourthSlotList.size() + ""}));
        fifthCountView.setText(String.format(fifthCountView.getText().toString(), new Object[]{fifthSlotList.size() + ""}));
    }

    /**
     * Chooses which area to show from the config. A non-empty config shows the content view and
     * performs the same rebuild as refreshAll. An empty one shows only the empty view and leaves
     * the lists and labels unchanged.
     */
    private void refreshState() {
        if (AdConfigUtils.getAdConfig().isNotEmpty()) {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            TextView textView = summaryText;
            StringBuilder stringBuilder = new StringBuilder();
            List summaryItems = AdConfigUtils.getSummaryList();
            AdConfigUtils.getSlotList();
            // Remains empty when the summary list is null, so the text view is cleared instead of
            // keeping old text.
            String summary = "";
            if (summaryItems != null && summaryItems.size() >= 0) {
                Iterator it = summaryItems.iterator();
                while (it.hasNext()) {
                    Map map = (Map) it.next();
                    String firstValue = (String) map.get(StringFog.a(new byte[]{}, new byte[]{}));
                    String secondValue = (String) map.get(StringFog.a(new byte[]{}, new byte[]{}));
                    String format = StringFog.a(new byte[]{}, new byte[]{});
                    Object[] formatArgs = new Object[]{firstValue};
                    stringBuilder.append(String.format(format, formatArgs));
                    stringBuilder.append(String.format(StringFog.a(new byte[]{}, new byte[]{}), new Object[]{secondValue}));
                    stringBuilder.append("\n");
                }
                summary = stringBuilder.toString();
            }
            textView.setText(summary);
            parseSlots();
            firstListView.setAdapter(createAdapter(firstSlotList));
            secondListView.setAdapter(createAdapter(secondSlotList));
            thirdListView.setAdapter(createAdapter(thirdSlotList));
            fourthListView.setAdapter(createAdapter(fourthSlotList));
            fifthListView.setAdapter(createAdapter(fifthSlotList));
            firstCountView.setText(String.format(firstCountView.getText().toString(), new Object[]{firstSlotList.size() + ""}));
            secondCountView.setText(String.format(secondCountView.getText().toString(), new Object[]{secondSlotList.size() + ""}));
            thirdCountView.setText(String.format(thirdCountView.getText().toString(), new Object[]{thirdSlotList.size() + ""}));
            fourthCountView.setText(String.format(fourthCountView.getText().toString(), new Object[]{fourthSlotList.size() + ""}));
            fifthCountView.setText(String.format(fifthCountView.getText().toString(), new Object[]{fifthSlotList.size() + ""}));
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    /**
     * Looks up each view by an id name resolved at runtime through IdentifierGetter. It must run
     * after setContentView, because findViewById searches the current content view.
     */
    private void bindViews() {
        summaryText = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        firstCountView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        secondCountView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        thirdCountView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        fourthCountView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        firstListView = (ScrollFitListView) findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        secondListView = (ScrollFitListView) findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        thirdListView = (ScrollFitListView) findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        fifthListView = (ScrollFitListView) findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        fifthCountView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        contentView = findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        emptyView = findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        emptyHintTextView = (TextView) findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        fourthListView = (ScrollFitListView) findViewById(IdentifierGetter.getIDIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
    }

    /**
     * Repeats the adapter and label step of refreshAll without parsing or the summary. It shows
     * whatever the slot lists hold at the time.
     */
    private void bindListAdapters() {
        firstListView.setAdapter(createAdapter(firstSlotList));
        secondListView.setAdapter(createAdapter(secondSlotList));
        thirdListView.setAdapter(createAdapter(thirdSlotList));
        fourthListView.setAdapter(createAdapter(fourthSlotList));
        fifthListView.setAdapter(createAdapter(fifthSlotList));
        firstCountView.setText(String.format(firstCountView.getText().toString(), new Object[]{firstSlotList.size() + ""}));
        secondCountView.setText(String.format(secondCountView.getText().toString(), new Object[]{secondSlotList.size() + ""}));
        thirdCountView.setText(String.format(thirdCountView.getText().toString(), new Object[]{thirdSlotList.size() + ""}));
        fourthCountView.setText(String.format(fourthCountView.getText().toString(), new Object[]{fourthSlotList.size() + ""}));
        fifthCountView.setText(String.format(fifthCountView.getText().toString(), new Object[]{fifthSlotList.size() + ""}));
    }

    /**
     * The adapter keeps the passed list itself, not a copy, so getCount and getItem reflect that
     * list's contents when they are called. Each item id is its position.
     */
    private BaseAdapter createAdapter(final List<SlotData> list) {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public Object getItem(int position) {
                return list.get(position);
            }

            @Override
            public long getItemId(int position) {
                return (long) position;
            }

            @Override
            public View getView(int position, View view, ViewGroup viewGroup) {
                LayoutInflater layoutInflater;
                int layoutIdentifier;
                // Inflates a row only when the list gives no recycled view. attachToRoot is false
                // because the ListView adds the returned view itself.
                if (view == null) {
                    layoutInflater = inflater;
                    APADDebugActivity activity = APADDebugActivity.this;
                    layoutIdentifier = IdentifierGetter.getLayoutIdentifier(activity, StringFog.a(new byte[]{}, new byte[]{}));
                    view = layoutInflater.inflate(layoutIdentifier, viewGroup, false);
                }
                // A holder is reused only when the row view carries one as its tag. Otherwise a
                // new SlotHolder looks up the three child views.
                SlotHolder slotHolder = (SlotHolder) view.getTag();
                if (slotHolder == null) {
                    slotHolder = new SlotHolder(view);
                }
                SlotData slotData = (SlotData) getItem(position);
                slotHolder.titleView.setText(slotData.getTitle());
                TextView detailView = slotHolder.detailView;
                StringBuilder stringBuilder = new StringBuilder();
                // For each integration, appends a labelled line for name and label through one
                // pattern, then platform, status and rank, each followed by a newline.
                for (AdIntegration adIntegration : slotData.getIntegrations()) {
                    stringBuilder.append(StringFog.a(new byte[]{}, new byte[]{}));
                    stringBuilder.append(String.format(StringFog.a(new byte[]{}, new byte[]{}), new Object[]{adIntegration.getName(), adIntegration.getLabel()}));
                    stringBuilder.append(StringFog.a(new byte[]{}, new byte[]{}));
                    stringBuilder.append(adIntegration.getPlatform());
                    stringBuilder.append("\n");
                    stringBuilder.append(StringFog.a(new byte[]{}, new byte[]{}));
                    stringBuilder.append(adIntegration.getStatus());
                    stringBuilder.append("\n");
                    stringBuilder.append(StringFog.a(new byte[]{}, new byte[]{}));
                    stringBuilder.append(adIntegration.getRank());
                    stringBuilder.append("\n");
                }
                // Removes the final newline so the detail text does not end on an empty line. With
                // no integrations the builder is empty and nothing is removed.
                if (stringBuilder.toString().length() > 0) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
                detailView.setText(stringBuilder.toString());
                // A new listener is set on every bind, capturing this row's slot, so a recycled
                // row opens the slot it shows now rather than the one it showed before.
                slotHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        APADDebugRunActivity.start(APADDebugActivity.this, slotData);
                    }
                });
                // The button background is set again on every bind from DrawableUtils.
                slotHolder.actionButton.setBackgroundDrawable(DrawableUtils.getButtonBackground());
                return view;
            }
        };
    }

    /**
     * One ad integration of a slot, with its fields copied out of a config map under fixed keys.
     * It implements Serializable along with SlotData.
     */
    public static class AdIntegration implements Serializable {
        String platform;
        int rank;
        String status;
        String name;
        private String appKey;
        String label;
        private String appId;

        public AdIntegration(Map<String, Object> map) {
            this.platform = (String) map.get(StringFog.a(new byte[]{}, new byte[]{}));
            this.name = (String) map.get(StringFog.a(new byte[]{}, new byte[]{}));
            this.appId = (String) map.get(StringFog.a(new byte[]{}, new byte[]{}));
            this.appKey = (String) map.get(StringFog.a(new byte[]{}, new byte[]{}));
            // The rank must be stored as an Integer. A missing key unboxes null and throws
            // NullPointerException, and a different type throws ClassCastException; parseSlots
            // catches either and stops parsing.
            this.rank = ((Integer) map.get(StringFog.a(new byte[]{}, new byte[]{}))).intValue();
            this.status = (String) map.get(StringFog.a(new byte[]{}, new byte[]{}));
            this.label = (String) map.get(StringFog.a(new byte[]{}, new byte[]{}));
        }

        private int getRank() {
            return this.rank;
        }

        private String getLabel() {
            return this.label;
        }

        private String getPlatform() {
            return this.platform;
        }

        private String getAppKey() {
            return this.appKey;
        }

        private String getName() {
            return this.name;
        }

        private String getAppId() {
            return this.appId;
        }

        private String getStatus() {
            return this.status;
        }
    }

    /**
     * One slot: its title, its type string that picks its group, and its integrations.
     * integrations starts as an empty list, so iterating a slot whose list was never set does not
     * hit null.
     */
    public static class SlotData implements Serializable {
        String type;
        List<AdIntegration> integrations = new ArrayList();
        String title;

        private void setIntegrations(List<AdIntegration> list) {
            this.integrations = list;
        }

        private void setType(String type) {
            this.type = type;
        }

        private List<AdIntegration> getIntegrations() {
            return this.integrations;
        }

        private void setTitle(String title) {
            this.title = title;
        }

        private String getTitle() {
            return this.title;
        }

        private String getType() {
            return this.type;
        }

        /**
         * Builds the same detail text that getView builds inline: labelled lines for each
         * integration, with the final newline removed.
         */
        private String buildDescription() {
            StringBuilder sb = new StringBuilder();
            for (AdIntegration adIntegration : this.integrations) {
                sb.append(StringFog.a(new byte[]{}, new byte[]{}));
                sb.append(String.format(StringFog.a(new byte[]{}, new byte[]{}), new Object[]{adIntegration.getName(), adIntegration.getLabel()}));
                sb.append(StringFog.a(new byte[]{}, new byte[]{}));
                sb.append(adIntegration.getPlatform());
                sb.append("\n");
                sb.append(StringFog.a(new byte[]{}, new byte[]{}));
                sb.append(adIntegration.getStatus());
                sb.append("\n");
                sb.append(StringFog.a(new byte[]{}, new byte[]{}));
                sb.append(adIntegration.getRank());
                sb.append("\n");
            }
            if (sb.toString().length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
    }

    /**
     * Inner class, so it can pass the enclosing activity to IdentifierGetter when resolving the
     * child view ids of a row.
     */
    class SlotHolder {
        Button actionButton;
        TextView detailView;
        TextView titleView;

        public SlotHolder(View view) {
            this.titleView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringFog.a(new byte[]{}, new byte[]{})));
            this.detailView = (TextView) view.findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringFog.a(new byte[]{}, new byte[]{})));
            this.actionButton = (Button) view.findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringFog.a(new byte[]{}, new byte[]{})));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // Called before super.onCreate and before the layout is set.
        CoreUtils.setFullScreenUseStatus(this);
        super.onCreate(bundle);
        setContentView(IdentifierGetter.getLayoutIdentifier(this, StringFog.a(new byte[]{}, new byte[]{})));
        // Must be assigned before refreshAll attaches adapters, since getView inflates rows
        // through this field.
        this.inflater = getLayoutInflater();
        bindViews();
        // Same visibility choice as refreshState. When the config is empty, no slots are parsed
        // and the adapters stay unset until a refresh runs.
        if (AdConfigUtils.getAdConfig().isNotEmpty()) {
            emptyView.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            refreshAll();
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }
}

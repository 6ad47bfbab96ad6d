/*
 * Shows a debug screen for the ad SDK that lists configured ad slots in five groups. When
 * APADDeveloperAPI reports debug mode on, initViews fills a summary from the summary list,
 * loadSlots turns the raw slot maps into SlotData objects holding AdIntegration entries and sorts
 * them into five lists by type, and each list gets its own adapter and count label. Otherwise only
 * the no-data view is shown. Layouts and view ids are looked up by name at runtime through
 * IdentifierGetter, with the names produced by StringDecoder, and the five lists are filled once,
 * inside initViews, before their adapters are attached.
 */
package com.zalnorex.sdk.debug.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalnorex.sdk.ad.utils.APADDeveloperAPI;
import com.zalnorex.sdk.ad.utils.DrawableUtils;
import com.zalnorex.sdk.core.utils.CoreUtils;
import com.zalnorex.sdk.core.utils.IdentifierGetter;
import com.zalnorex.sdk.core.utils.LogUtils;
import com.zalnorex.sdk.debug.widget.ScrollFitListView;
import com.zalnorex.sdk.others.strings.StringDecoder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 广告Debug模式 Activity
 */
public class APADDebugActivity extends Activity {
    /**
     * Tag for the info and error logs written by loadSlots.
     */
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Captured in onCreate and used by every adapter's getView to inflate rows, so it must be set
     * before any list is attached.
     */
    private LayoutInflater inflater;

    private static final String SLOT_LIST_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String SLOT_TYPE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Exactly one of dataView and noDataView is made visible, chosen by the debug flag in
     * initViews.
     */
    private View dataView;
    private View noDataView;
    private TextView statusText;
    private TextView hintText;
    //摘要信息
    private TextView summaryText;

    //五种类型的广告位
    private ScrollFitListView defaultListView;
    private ScrollFitListView secondListView;
    private ScrollFitListView thirdListView;
    private ScrollFitListView fourthListView;
    private ScrollFitListView fifthListView;

    /**
     * Each label's text from the layout is used as a format pattern for its group's slot count.
     */
    private TextView defaultCountText;
    private TextView secondCountText;
    private TextView thirdCountText;
    private TextView fourthCountText;
    private TextView fifthCountText;


    /**
     * Filled only by loadSlots, with each slot landing in at most one list; each list backs one
     * adapter, and its size feeds the matching count label.
     */
    private List<SlotData> defaultSlots = new ArrayList<SlotData>();
    private List<SlotData> secondSlots = new ArrayList<SlotData>();
    private List<SlotData> thirdSlots = new ArrayList<SlotData>();
    private List<SlotData> fourthSlots = new ArrayList<SlotData>();
    private List<SlotData> fifthSlots = new ArrayList<SlotData>();



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        CoreUtils.setFullScreenUseStatus(this);
        super.onCreate(savedInstanceState);
        setContentView(IdentifierGetter.getLayoutIdentifier(this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        inflater = getLayoutInflater();
        // Must follow setContentView, because initViews finds its views in the layout set there.
        initViews();
    }

    private void initViews() {
        // The lookups can run in any order; all of them finish before the debug check below uses
        // the fields.
        summaryText = (TextView)findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{})));

        defaultCountText = (TextView)findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        secondCountText = (TextView)findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        thirdCountText = (TextView)findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        fourthCountText = (TextView)findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{})));

        defaultListView = (ScrollFitListView)findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        secondListView = (ScrollFitListView)findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        thirdListView = (ScrollFitListView)findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        fifthListView = (ScrollFitListView)findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{})));

        fifthCountText = (TextView)findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{})));

        dataView = findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        noDataView = findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{})));

        hintText = (TextView)findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{})));
        fourthListView = (ScrollFitListView)findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{})));

        //从DeveloperAPI中检查是否可以debug模式，如果不可以，则显示无数据视图
        //能够debug模式，则初始化数据，并且显示
        if (APADDeveloperAPI.getInstance().isDebugEnabled()) {
            noDataView.setVisibility(View.GONE);
            dataView.setVisibility(View.VISIBLE);
            //初始化摘要信息
            summaryText.setText(buildSummary());
            //加载信息
            loadSlots();
            //设置Adapter
            defaultListView.setAdapter(createAdapter(defaultSlots));
            // The adapters read these lists directly and nothing calls notifyDataSetChanged, so
            // the lists must already be complete here, which the earlier loadSlots call ensures.
            secondListView.setAdapter(createAdapter(secondSlots));
            thirdListView.setAdapter(createAdapter(thirdSlots));
            fourthListView.setAdapter(createAdapter(fourthSlots));
            fifthListView.setAdapter(createAdapter(fifthSlots));
            //计算各个类型的广告位
            defaultCountText.setText(String.format(defaultCountText.getText().toString(), defaultSlots.size() + ""));
            // The label's current text is the pattern and the count is passed as a string; for
            // example, a pattern with one %s and three slots shows 3 in its place. Running this a
            // second time would use the already formatted text as the pattern.
            secondCountText.setText(String.format(secondCountText.getText().toString(), secondSlots.size() + ""));
            thirdCountText.setText(String.format(thirdCountText.getText().toString(), thirdSlots.size() + ""));
            fourthCountText.setText(String.format(fourthCountText.getText().toString(), fourthSlots.size() + ""));
            fifthCountText.setText(String.format(fifthCountText.getText().toString(), fifthSlots.size() + ""));
        } else {
            // With debug off, no slots are loaded and no adapters are attached, so the list views
            // stay empty.
            noDataView.setVisibility(View.VISIBLE);
            dataView.setVisibility(View.GONE);
        }
    }

    /**
     * One ad slot with its name, its type (which picks its group in loadSlots) and its
     * integrations. The accessors are private, so only this activity's code calls them.
     */
    public static class SlotData implements Serializable {
        public String name;
        public String type;
        public List<AdIntegration> integrations;

        public SlotData() {

        }

        private List<AdIntegration> getIntegrations() {
            return integrations;
        }

        private void setIntegrations(List<AdIntegration> integrations) {
            this.integrations = integrations;
        }

        private String getName() {
            return name;
        }

        private void setName(String name) {
            this.name = name;
        }

        private String getType() {
            return type;
        }

        private void setType(String type) {
            this.type = type;
        }

        /**
         * Builds the row text: for each integration, a header formatted with the placement name
         * and ad type name, then the network name, ad unit id and priority, each after its label
         * and each ending in a newline. Expects integrations to be non-null, which loadSlots
         * ensures for every slot it keeps; an empty list gives an empty string.
         */
        private String buildDescription() {
            StringBuilder sb = new StringBuilder();
            for (AdIntegration integration : integrations) {
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), integration.getPlacementName(), integration.getAdTypeName()));
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(integration.getNetworkName()).append("\n");
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(integration.getAdUnitId()).append("\n");
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                sb.append(integration.getPriority()).append("\n");
            }
            // Drops the final newline so the text view gets no blank last line; the length check
            // is needed because deleteCharAt(-1) on an empty builder would throw.
            if (sb.toString().length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            return sb.toString();
        }
    }

    /**
     * One third-party integration of a slot, read from a single map entry of the slot's
     * integration list.
     */
    public static class AdIntegration implements Serializable {
        /**
         * 广告位名
         */
        public String placementName;
        /**
         * 第三方平台名
         */
        public String networkName;
        /**
         * 优先级
         */
        public int priority;
        /**
         * 广告平台第三方广告位ID
         */
        public String adUnitId;
        public String adTypeName;
        /**
         * 三方广告接入状态
         */
        private String status;

        private String source;


        /**
         * The priority cast unboxes the value, so a missing or null priority throws
         * NullPointerException and a non-Integer value throws ClassCastException. The string
         * fields simply stay null when absent. Any such exception reaches the catch in loadSlots.
         */
        public AdIntegration(Map<String, Object> map) {
            this.priority = (int) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.placementName = (String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.adTypeName = (String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.networkName = (String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.adUnitId = (String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.status = (String) map.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        private String getPlacementName() {
            return placementName;
        }

        private String getNetworkName() {
            return networkName;
        }

        private String getAdUnitId() {
            return adUnitId;
        }

        private int getPriority() {
            return priority;
        }

        private String getAdTypeName() {
            return adTypeName;
        }

        private String getStatus() {
            return status;
        }

        private String getSource() {
            return source;
        }
    }

    /**
     * Builds an adapter over the given list. It does not copy the list, so the rows always reflect
     * the list's current contents.
     */
    private BaseAdapter createAdapter(final List<SlotData> slots) {
        return new BaseAdapter() {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final SlotData item = (SlotData) getItem(position);
                // Inflates a new row only when no recycled view is offered; otherwise the old row
                // is rebound.
                if (convertView == null) {
                    convertView = inflater.inflate(IdentifierGetter.getLayoutIdentifier(APADDebugActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{})), parent, false);
                }
                // The ItemHolder constructor stores itself as the tag, so each inflated row runs
                // its findViewById lookups only once. A recycled row reuses the stored holder.
                ItemHolder holder = (ItemHolder) convertView.getTag();
                if (holder == null) {
                    holder = new ItemHolder(convertView);
                }
                holder.nameText.setText(item.getName());
                holder.descriptionText.setText(item.buildDescription());

                holder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                // Reapplied on every bind, so recycled rows get the same button background as new
                // ones.
                holder.actionButton.setBackgroundDrawable(DrawableUtils.getButtonBackground());
                return convertView;

            }

            @Override
            public int getCount() {
                return slots.size();
            }

            @Override
            public Object getItem(int position) {
                return slots.get(position);
            }

            @Override
            public long getItemId(int position) {
                // Rows are identified by position; the ids are not stable across changes to the
                // list.
                return position;
            }
        };
    }

    /**
     * Converts each raw slot map into a SlotData with its AdIntegration list and appends it to one
     * of the five lists according to its type.
     */
    private void loadSlots() {
        List maps = APADDeveloperAPI.getSlotList();
        // A null slot list leaves all five lists empty, so every count label shows zero.
        if (maps == null) {
            return;
        }
        LogUtils.i(LOG_TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + maps);
        try {
            // The unchecked casts assume a list of maps; a differently shaped element throws
            // ClassCastException, which the catch below handles.
            for (Map slotInfo : (List<Map>) maps) {
                SlotData slot = new SlotData();
                byte[] nameKey = new byte[]{33, 118, 48, 121, 52, 119, 52, 116, 37, 69, 56, 126};
                slot.setName((String) slotInfo.get(StringDecoder.decode(nameKey, new byte[]{})));
                slot.setType((String) slotInfo.get(StringDecoder.decode(new byte[]{}, new byte[]{})));
                List<AdIntegration> integrations = new ArrayList<AdIntegration>();
                List<Map> infos = (List<Map>)slotInfo.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // A slot without an integration list is skipped before it reaches any list, so
                // every stored slot has non-null integrations, as buildDescription requires.
                if (infos == null) {
                    continue;
                }
                for (Map info : infos) {
                    integrations.add(new AdIntegration(info));
                }
                slot.setIntegrations(integrations);
                //按照type进行填充
                String type = slot.getType();
                // Matches the hash first and then confirms the type with equals, so each slot goes
                // into at most one list. A type that matches no case is dropped, and a null type
                // throws here.
                switch (type.hashCode()) {
                    case -895866265:
                        if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            defaultSlots.add(slot);
                        }
                        break;
                    case 604727084:
                        if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            secondSlots.add(slot);
                        }
                        break;
                    case -1396342996:
                        if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            thirdSlots.add(slot);
                        }
                        break;
                    case -1052618729:
                        if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            fourthSlots.add(slot);
                        }
                        break;
                    case 1853460170:
                        if (type.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            fifthSlots.add(slot);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception stops the loop, so the remaining maps are not processed; slots already
            // sorted stay in their lists and are still shown.
            LogUtils.e(LOG_TAG, "", e);
        }
    }

    /**
     * 构建摘要信息
     */
    private static String buildSummary() {
        // Adds one line per summary entry, made by formatting the entry's slot name and slot type
        // with two decoded patterns. It uses no instance state, which is why it can be static.
        StringBuilder sb = new StringBuilder();
        List<Map<String, Object>> maps = APADDeveloperAPI.getSummaryList();
        APADDeveloperAPI.getSlotList();
        // A null summary list yields an empty summary text rather than an error.
        if (maps == null) {
            return "";
        }
        for (Map<String, Object> slotInfo : maps) {
            String slotName = (String) slotInfo.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String slotType = (String) slotInfo.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), slotName));
            sb.append(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), slotType));
            sb.append("\n");
        }
        return sb.toString();
    }


    /**
     * An inner class rather than a static one, because its resource lookups need
     * APADDebugActivity.this as the context.
     */
    public final class ItemHolder {
        public TextView nameText;
        public TextView descriptionText;
        public Button actionButton;

        public ItemHolder(View paramView) {
            nameText = ((TextView) paramView.findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}))));
            descriptionText = ((TextView) paramView.findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{}))));
            actionButton = paramView.findViewById(IdentifierGetter.getIDIdentifier(APADDebugActivity.this, StringDecoder.decode(new byte[]{}, new byte[]{})));
            // Storing the holder as the tag is what lets getView find it again when the row is
            // recycled.
            paramView.setTag(this);
        }
    }
}

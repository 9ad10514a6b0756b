/*
 * Adapts a list of setting groups to an ExpandableListView. Each group row shows a title picked by
 * its group content's ordinal, and each item row shows a title picked by its content type, its
 * mode or the stored lock type. Tapping an item row works out that row's flat position, group rows
 * counted, and passes its content type, that position and the group's ordinal to the one
 * registered listener. The group list is held as given, not copied, and ids are plain positions.
 */
package ns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.obvivik.power.cleaner.R;
import com.supo.applock.constant.Constant;
import com.supo.applock.entity.SettingGroupInfo;
import com.supo.applock.entity.SettingItemInfo;
import com.supo.applock.mgr.PreferenceManager;

import java.util.List;

/**
 * The settings list: a title row for each group, then its item rows.
 */
public class SettingAdapter extends BaseExpandableListAdapter {

    /**
     * Indexed by the group content's ordinal, so that enum's first four constants must follow this
     * order; a fifth constant would throw ArrayIndexOutOfBoundsException in getGroupView.
     */
    private static final int[] GROUP_TITLES = {R.string.setting_group_lock_mode, R.string.setting_group_pass_code,
            R.string.setting_group_intruder, R.string.setting_group_feedback};

    private final Context mContext;
    private final List<SettingGroupInfo> mGroups;
    /**
     * Optional; while it is null, taps on item rows do nothing.
     */
    private OnItemClickListener mListener;

    public SettingAdapter(Context context, List<SettingGroupInfo> groups) {
        mContext = context;
        mGroups = groups;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mGroups.get(groupPosition).getItems().size();
    }

    @Override
    public SettingGroupInfo getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public SettingItemInfo getChild(int groupPosition, int childPosition) {
        return mGroups.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when the group list changes, so they are reported as not
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Reuses convertView when the list offers one, otherwise inflates the layout; either way the
     * row's root must be a TextView or the cast throws.
     */
    private TextView row(View convertView, ViewGroup parent, int layout) {
        return (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = row(convertView, parent, android.R.layout.simple_expandable_list_item_1);
        view.setText(GROUP_TITLES[getGroup(groupPosition).getGroupContent().ordinal()]);
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        TextView view = row(convertView, parent, android.R.layout.simple_list_item_1);
        final SettingItemInfo item = getChild(groupPosition, childPosition);
        view.setText(title(item));
        // The listener is set again on every bind because a recycled row still carries the
        // listener of the row it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's position in the whole list, group rows counted.
                int position = childPosition + 1;
                // Example: child 1 of group 2, where groups 0 and 1 hold 3 and 2 items: start at 1
                // + 1 = 2, add 1 + 3 to get 6, add 1 + 2 to get 9, the flat index after rows 0 to
                // 8.
                for (int g = 0; g < groupPosition; g++) {
                    position += 1 + getChildrenCount(g);
                }
                if (mListener != null) {
                    // The third argument is the group's content ordinal, not its position in the
                    // list.
                    mListener.onItemClick(item.getContent(), position, getGroup(groupPosition).getGroupContent().ordinal());
                }
            }
        });
        return view;
    }

    /**
     * Maps an item to a string resource: CHANGE_PASSWORD picks by the item's mode, PIN, pattern or
     * else the set-password title; content without its own case falls to the default, which names
     * the stored lock type.
     */
    private int title(SettingItemInfo item) {
        switch (item.getContent()) {
            case SettingItemInfo.ItemContent.CHANGE_PASSWORD:
                return item.getMode() == SettingItemInfo.ItemContent.CHANGE_PASSWORD_PIN ? R.string.setting_change_pin
                        : item.getMode() == SettingItemInfo.ItemContent.CHANGE_PASSWORD_PATTERN
                        ? R.string.setting_change_pattern : R.string.set_pwd_title;
            case SettingItemInfo.ItemContent.INVISIABLE:
                return R.string.setting_invisible;
            case SettingItemInfo.ItemContent.QUESTION:
                return R.string.security_question_title;
            case SettingItemInfo.ItemContent.FINGERPRINT:
                return R.string.setting_fingerprint;
            case SettingItemInfo.ItemContent.INTRUDER_ATTEMPT:
                return R.string.attempt_title;
            case SettingItemInfo.ItemContent.INTRUDER_ABLUM:
                return R.string.setting_album;
            case SettingItemInfo.ItemContent.RATE_STARS:
                return R.string.setting_rate;
            case SettingItemInfo.ItemContent.FEEDBACK:
                return R.string.dw_fb;
            default:
                // Read on each bind, so a rebuilt row shows the lock type stored at that moment; a
                // value matching neither PIN nor PATTERN shows the no-lock title.
                int lockType = PreferenceManager.getInstance().getLockType();
                return lockType == Constant.LOCK_TYPE.PIN.ordinal() ? R.string.setting_lock_pin
                        : lockType == Constant.LOCK_TYPE.PATTERN.ordinal() ? R.string.setting_lock_pattern
                        : R.string.setting_lock_none;
        }
    }

    /**
     * contentType is the item's content constant, position the flat row index worked out in
     * getChildView, and groupType the group's content ordinal.
     */
    public interface OnItemClickListener {
        void onItemClick(int contentType, int position, int groupType);
    }
}

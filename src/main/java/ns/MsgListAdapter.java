/*
 * Expandable-list adapter over the live list of NotiMsgInfo: groups are apps and children are
 * their messages, read straight from that list at bind time. Each bound row gets a click listener
 * that reports its positions to an OnItemClickListener.
 */
package ns;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.supo.applock.entity.MsgDetailInfo;
import com.supo.applock.entity.NotiMsgInfo;

import java.util.Date;
import java.util.List;

/**
 * The collected messages: a row for each app (icon, name, number of messages), then a row for each of
 * its messages (title, text, time). A tap reports (group, child), child -1 for an app's row.
 */
public class MsgListAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final List<NotiMsgInfo> mList;
    private OnItemClickListener mListener;

    public MsgListAdapter(Context context, List<NotiMsgInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mList.get(groupPosition).getMsgDetailInfos().size();
    }

    @Override
    public NotiMsgInfo getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public MsgDetailInfo getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getMsgDetailInfos().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View row(View convertView, ViewGroup parent, int layout, final int group, final int child) {
        // A recycled row is reused as is, so both row layouts rely on the fixed view ids of the
        // platform layouts.
        View view = convertView != null ? convertView : LayoutInflater.from(mContext).inflate(layout, parent, false);
        // The click listener is set again on each bind because a recycled view would otherwise
        // report the positions it had before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after binding still receives clicks.
                if (mListener != null) {
                    mListener.onItemClick(group, child);
                }
            }
        });
        return view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The platform's simple_expandable_list_item_1 has a TextView as its root, so the cast
        // holds; -1 marks a tap on the app's row.
        TextView view = (TextView) row(convertView, parent, android.R.layout.simple_expandable_list_item_1, groupPosition, -1);
        NotiMsgInfo info = getGroup(groupPosition);
        // For an app named Chat holding three messages, the row reads "Chat (3)".
        view.setText(info.getAppName() + " (" + info.getMsgDetailInfos().size() + ")");
        // The icon is drawn to the left of the text; a null icon shows none.
        view.setCompoundDrawablesWithIntrinsicBounds(info.getAppIcon(), null, null, null);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The platform layout simple_list_item_2 supplies text1 for the title and text2 for the
        // message.
        View view = row(convertView, parent, android.R.layout.simple_list_item_2, groupPosition, childPosition);
        MsgDetailInfo detail = getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(android.R.id.text1)).setText(detail.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(detail.getContent() + "  "
                + DateFormat.getTimeFormat(mContext).format(new Date(detail.getPostTime())));
        return view;
    }

    public interface OnItemClickListener {
        void onItemClick(int group, int child);
    }
}

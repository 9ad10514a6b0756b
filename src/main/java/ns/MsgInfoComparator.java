/*
 * Orders apps so that the one with the most recent message comes first.
 */
package ns;

import com.supo.applock.entity.MsgDetailInfo;
import com.supo.applock.entity.NotiMsgInfo;

import java.util.Comparator;

/**
 * The app with the newest message first.
 */
public class MsgInfoComparator implements Comparator<NotiMsgInfo> {

    /**
     * Takes the largest post time among the app's messages; an app with no messages gets 0 and so
     * sorts after apps whose times are positive.
     */
    private static long newest(NotiMsgInfo info) {
        long newest = 0;
        for (MsgDetailInfo detail : info.getMsgDetailInfos()) {
            newest = Math.max(newest, detail.getPostTime());
        }
        return newest;
    }

    @Override
    public int compare(NotiMsgInfo a, NotiMsgInfo b) {
        // The arguments are swapped to sort newest first: with a at 100 and b at 200 the result is
        // positive, so b comes first. Long.compare avoids the overflow that subtracting the two
        // longs could cause.
        return Long.compare(newest(b), newest(a));
    }
}

/*
 * Holds the figures of one deep scan and flattens them into one comma-separated text, which
 * DeepScanStatistics logs as a single analytics value.
 */
package ns;

import com.dr.avl.entity.info.AppInfo;

import java.util.List;

/**
 * A deep scan's report.
 */
public class DeepScanReport {

    private int firstScan;
    private int level;
    private int files;
    private int threats;
    private List<AppInfo> threatList;

    /** 1 for the first deep scan, else 0. */
    public void setFirstScan(int firstScan) {
        this.firstScan = firstScan;
    }

    /** 2 dangerous, 1 safe. */
    public void setLevel(int level) {
        this.level = level;
    }

    public void setFiles(int files) {
        this.files = files;
    }

    public void setThreats(int threats) {
        this.threats = threats;
    }

    public void setThreatList(List<AppInfo> threatList) {
        this.threatList = threatList;
    }

    @Override
    public String toString() {
        // Virus names are joined with ';', which goes only between names; for threats named A and
        // B the text ends with names=A;B. threatList must be set first, and an empty list leaves
        // names empty.
        StringBuilder names = new StringBuilder();
        for (AppInfo info : threatList) {
            names.append(names.length() == 0 ? "" : ";").append(info.getVirusName());
        }
        return "first=" + firstScan + ",level=" + level + ",files=" + files + ",threats=" + threats
                + ",names=" + names;
    }
}

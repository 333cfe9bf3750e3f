// Stand-in for NovelReader (com.example.newbiechen.ireader.model.local.ReadSettingManager), not served on Maven Central: the
// reader's settings for this run.
package com.example.newbiechen.ireader.model.local;

import com.example.newbiechen.ireader.widget.page.PageMode;

/**
 * Unlike NovelReader, which keeps the page mode in shared preferences, this stub keeps it only in
 * memory.
 */
public class ReadSettingManager {
    private static volatile ReadSettingManager sInstance;

    private PageMode pageMode = PageMode.COVER;

    public static ReadSettingManager getInstance() {
        if (sInstance == null) {
            synchronized (ReadSettingManager.class) {
                if (sInstance == null) {
                    sInstance = new ReadSettingManager();
                }
            }
        }
        return sInstance;
    }

    public PageMode getPageMode() {
        return pageMode;
    }

    public void setPageMode(PageMode mode) {
        pageMode = mode;
    }
}

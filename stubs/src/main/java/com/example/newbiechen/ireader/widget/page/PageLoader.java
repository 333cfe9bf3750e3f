// Stand-in for NovelReader (com.example.newbiechen.ireader.widget.page.PageLoader), a sample app's reader not served on Maven
// Central. Reads a chapter through the subclass, breaks its paragraphs into the lines and pages that fit the
// PageView at the current text size, and draws the current page (chapter title above, page number below).
package com.example.newbiechen.ireader.widget.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import com.example.newbiechen.ireader.model.bean.CollBookBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class PageLoader {
    /**
     * NovelReader's listener also has a requestChapters callback, which asks the app to fetch
     * chapters it lacks; this one does not.
     */
    public interface OnPageChangeListener {
        void onChapterChange(int pos);

        void onCategoryFinish(List<TxtChapter> chapters);

        void onPageCountChange(int count);

        void onPageChange(int pos);
    }

    /** The lines of one page; the first page of a chapter starts with its title. */
    static class TxtPage {
        final List<String> lines = new ArrayList<>();
        int titleLines;
    }

    protected CollBookBean mCollBook;
    protected List<TxtChapter> mChapterList = new ArrayList<>();
    protected OnPageChangeListener mPageChangeListener;
    protected boolean isChapterListPrepare;
    protected PageView mPageView;

    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private List<TxtPage> mPages = new ArrayList<>();
    private int mCurChapterPos;
    private int mCurPagePos;
    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mBgColor = Color.WHITE;
    private boolean isClose;

    public PageLoader(PageView pageView, CollBookBean collBook) {
        mPageView = pageView;
        mCollBook = collBook;
        // The stub fixes text size at 18 dp and draws black on white. NovelReader reads its text
        // size, style and page mode from ReadSettingManager.
        float density = pageView.getResources().getDisplayMetrics().density;
        setTextSize((int) (18 * density));
        mTextPaint.setColor(Color.BLACK);
        mTitlePaint.setColor(Color.BLACK);
        mTitlePaint.setFakeBoldText(true);
        mTipPaint.setColor(Color.GRAY);
        mTipPaint.setTextSize(12 * density);
        pageView.setPageLoader(this);
    }

    public CollBookBean getCollBook() {
        return mCollBook;
    }

    public List<TxtChapter> getChapterCategory() {
        return mChapterList;
    }

    protected abstract BufferedReader getChapterReader(TxtChapter chapter) throws Exception;

    protected abstract boolean hasChapterData(TxtChapter chapter);

    public abstract void refreshChapterList();

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
        if (isChapterListPrepare) {
            listener.onCategoryFinish(mChapterList);
        }
    }

    public void setTextSize(int textSize) {
        mTextPaint.setTextSize(textSize);
        mTitlePaint.setTextSize(textSize * 1.2f);
        if (isChapterListPrepare) {
            openChapter();
        }
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        mTitlePaint.setColor(color);
        drawCurPage();
    }

    public void setBgColor(int color) {
        mBgColor = color;
        drawCurPage();
    }

    public void setPageMode(PageMode pageMode) {
        // This stub only passes the mode to the view. NovelReader also saves it in
        // ReadSettingManager and redraws the page.
        mPageView.setPageMode(pageMode);
    }

    public int getChapterPos() {
        return mCurChapterPos;
    }

    public int getPagePos() {
        return mCurPagePos;
    }

    void prepareDisplay(int width, int height) {
        mDisplayWidth = width;
        mDisplayHeight = height;
        if (!isChapterListPrepare) {
            refreshChapterList();
        } else {
            openChapter();
        }
    }

    /** Breaks the current chapter into pages and shows its first page. */
    public void openChapter() {
        if (isClose || mDisplayWidth == 0 || mChapterList.isEmpty()) {
            return;
        }
        mCurChapterPos = Math.max(0, Math.min(mCurChapterPos, mChapterList.size() - 1));
        mPages = loadPages(mChapterList.get(mCurChapterPos));
        mCurPagePos = Math.min(mCurPagePos, Math.max(0, mPages.size() - 1));
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(mCurChapterPos);
            mPageChangeListener.onPageCountChange(mPages.size());
        }
        drawCurPage();
    }

    public boolean skipToChapter(int pos) {
        if (pos < 0 || pos >= mChapterList.size()) {
            return false;
        }
        mCurChapterPos = pos;
        mCurPagePos = 0;
        openChapter();
        return true;
    }

    public boolean skipToPage(int pos) {
        if (pos < 0 || pos >= mPages.size()) {
            return false;
        }
        mCurPagePos = pos;
        drawCurPage();
        return true;
    }

    public boolean skipNextChapter() {
        return skipToChapter(mCurChapterPos + 1);
    }

    public boolean skipPreChapter() {
        if (mCurChapterPos <= 0) {
            return false;
        }
        mCurChapterPos--;
        mCurPagePos = 0;
        openChapter();
        return true;
    }

    /** The next page, or the first page of the next chapter. */
    public boolean next() {
        if (mCurPagePos < mPages.size() - 1) {
            return skipToPage(mCurPagePos + 1);
        }
        return skipNextChapter();
    }

    /** The previous page, or the last page of the previous chapter. */
    public boolean prev() {
        if (mCurPagePos > 0) {
            return skipToPage(mCurPagePos - 1);
        }
        if (mCurChapterPos <= 0) {
            return false;
        }
        mCurChapterPos--;
        mCurPagePos = Integer.MAX_VALUE;
        openChapter();
        return true;
    }

    public void closeBook() {
        isClose = true;
        isChapterListPrepare = false;
        mChapterList = new ArrayList<>();
        mPages = new ArrayList<>();
    }

    private List<TxtPage> loadPages(TxtChapter chapter) {
        List<TxtPage> pages = new ArrayList<>();
        List<String> paragraphs = new ArrayList<>();
        // If there is no chapter data, or reading fails, the chapter becomes one empty page.
        // NovelReader instead sets a loading or error status and draws a status tip.
        if (hasChapterData(chapter)) {
            try (BufferedReader reader = getChapterReader(chapter)) {
                String line;
                while ((line = reader.readLine()) != null) {
                    paragraphs.add(line);
                }
            } catch (Exception e) {
                paragraphs.clear();
            }
        }
        float margin = margin();
        float width = mDisplayWidth - margin * 2;
        float height = mDisplayHeight - margin * 2 - lineHeight(mTipPaint) * 2;
        TxtPage page = new TxtPage();
        float used = 0;
        boolean title = !paragraphs.isEmpty() && paragraphs.get(0).trim().equals(String.valueOf(chapter.getTitle()).trim());
        for (String paragraph : paragraphs) {
            TextPaint paint = title ? mTitlePaint : mTextPaint;
            String text = title ? paragraph.trim() : "\u3000\u3000" + paragraph.trim();
            if (!title && paragraph.trim().isEmpty()) {
                continue;
            }
            while (!text.isEmpty()) {
                int count = Math.max(1, paint.breakText(text, true, width, null));
                if (used + lineHeight(paint) > height && !page.lines.isEmpty()) {
                    pages.add(page);
                    page = new TxtPage();
                    used = 0;
                }
                page.lines.add(text.substring(0, count));
                if (title) {
                    page.titleLines++;
                }
                used += lineHeight(paint);
                text = text.substring(count);
            }
            used += lineHeight(paint) * 0.5f;
            title = false;
        }
        if (!page.lines.isEmpty() || pages.isEmpty()) {
            pages.add(page);
        }
        return pages;
    }

    private float margin() {
        return 16 * mPageView.getResources().getDisplayMetrics().density;
    }

    private static float lineHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (metrics.descent - metrics.ascent) * 1.3f;
    }

    private void drawCurPage() {
        Bitmap bitmap = mPageView.getPageBitmap();
        if (bitmap == null || mPages.isEmpty()) {
            return;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(mBgColor);
        float margin = margin();
        TxtPage page = mPages.get(mCurPagePos);
        TxtChapter chapter = mChapterList.get(mCurChapterPos);
        float tipHeight = lineHeight(mTipPaint);
        // Only the chapter title and the page number are drawn as tips. NovelReader also draws the
        // battery level and the clock.
        canvas.drawText(String.valueOf(chapter.getTitle()), margin, margin + tipHeight * 0.7f, mTipPaint);
        float y = margin + tipHeight;
        for (int i = 0; i < page.lines.size(); i++) {
            TextPaint paint = i < page.titleLines ? mTitlePaint : mTextPaint;
            y += lineHeight(paint);
            canvas.drawText(page.lines.get(i), margin, y - paint.getFontMetrics().descent, paint);
        }
        String pageNumber = (mCurPagePos + 1) + "/" + mPages.size();
        canvas.drawText(pageNumber, mDisplayWidth - margin - mTipPaint.measureText(pageNumber),
                mDisplayHeight - margin, mTipPaint);
        mPageView.invalidate();
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChange(mCurPagePos);
        }
    }
}

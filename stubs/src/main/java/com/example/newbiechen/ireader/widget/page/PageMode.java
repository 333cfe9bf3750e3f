// Stand-in for NovelReader (com.example.newbiechen.ireader.widget.page.PageMode), not served on Maven Central: how a page turns.
package com.example.newbiechen.ireader.widget.page;

public enum PageMode {
    SIMULATION, COVER, SLIDE, NONE, SCROLL
}

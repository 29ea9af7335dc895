/*
 * Moves the main activity's image pager forward one page every 3000 ms, and returns to the first
 * page after the last. It reposts itself on the activity's handler until the activity is
 * destroyed.
 */
package app.camera.listener;

import com.galletia.artpics.camera.activity.MainActivity;

/**
 * 首页顶部图片轮播
 */
public class AutoScrollRunnable implements Runnable {

    private final MainActivity activity;

    public AutoScrollRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isDestroyed()) {
            return;
        }

        int currentItem = activity.viewPager.getCurrentItem();
        // With 4 pages, page 3 goes back to 0 and page 1 goes to 2.
        if (currentItem >= activity.pagerAdapter.getCount() - 1) {
            // 从头开始轮询
            currentItem = 0;
        } else {
            currentItem += 1;
        }
        activity.viewPager.setCurrentItem(currentItem, true);
        activity.handler.postDelayed(this, 3000);
    }
}

/*
 * Every 2000 ms, while the subscribe activity is alive, adds 1 or 2 to its download count. It then
 * rewrites the subtitle as the fixed subtitle text plus two spaces and the count, with the added
 * part colored and enlarged. It reposts itself through TaskScheduler.
 */
package app.camera.listener;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import app.task.TaskScheduler;

import com.galletia.artpics.camera.activity.SubscribeActivity;

/**
 * 订阅页面模拟用户下载次数
 */
public class CounterRunnable implements Runnable {

    private final SubscribeActivity activity;

    public CounterRunnable(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isDestroyed()) {
            return;
        }
        // Math.random() is in [0,1), so this gives 1 or 2; for example 0.7 gives 2.4, which
        // becomes 2.
        int rand = (int) (Math.random() * 2 + 1);
        activity.downloadCount = activity.downloadCount + rand;
        String added = "  " + activity.downloadCount;
        // The span starts right after the subtitle text. For a 10-character subtitle and an added
        // "  123", it covers 10 to 15, which includes the two spaces.
        SpannableString content = spannable(activity.subtitleText + added, activity.subtitleText.length(), activity.subtitleText.length() + added.length());
        activity.subtitleView.setText(content);
        TaskScheduler.getInstance().postDelayed(this, 2000);
    }

    /**
     * 可自定义字体的样式
     */
    private SpannableString spannable(String content, int start, int end) {
        // 自定义字体的样式
        SpannableString spannable = new SpannableString(content);
        // 增加颜色
        spannable.setSpan(new ForegroundColorSpan(0xffffca00),
                start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // 增加字体大小，1.2倍
        spannable.setSpan(new RelativeSizeSpan(1.2f),
                start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }
}

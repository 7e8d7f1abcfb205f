// Stand-in for MyRatingBar (com.xl.ratingbar.MyRatingBar), written from the app's callers: a row of
// five stars (android.R.drawable.btn_star_big_on/off) showing the rating given to setStar. Once a
// rating-change listener is set, tapping the n-th star sets the rating to n and reports it;
// without one the bar only shows.
package com.xl.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class MyRatingBar extends LinearLayout {
    public interface OnRatingChangeListener {
        void onRatingChange(MyRatingBar bar, float RatingCount);
    }

    private static final int STARS = 5;

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            addView(new ImageView(context));
        }
        setStar(0);
    }

    public void setStar(float star) {
        for (int i = 0; i < STARS; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < Math.round(star)
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public void setOnRatingChangeListener(final OnRatingChangeListener listener) {
        for (int i = 0; i < STARS; i++) {
            final int rating = i + 1;
            getChildAt(i).setOnClickListener(v -> {
                setStar(rating);
                listener.onRatingChange(this, rating);
            });
        }
    }
}

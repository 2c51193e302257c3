/*
 * Builds, in code, the full-screen native ad layout that AdActivity shows. A weighted upper column
 * holds the ad choices row, a 250 dp media view with an ad tag and a close button over its
 * corners, then the icon, title and description. A 64 dp call-to-action bar sits below it. The
 * child views are package-private fields that AdActivity copies out and fills, and the drawables
 * are looked up by name at run time.
 */
package com.solrivex;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;

public class FbAdLayout extends LinearLayout {

    MediaView big_img;
    TextView title, desc, action_text;
    ImageView icon, close;
    LinearLayout ad_choices_container;

    /**
     * Field initialisers run after super(context) and before the constructor body, so the density
     * is ready when initView converts dp.
     */
    private float density = getResources().getDisplayMetrics().density;

    public FbAdLayout(Context context) {
        super(context);

        initView();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);

        LinearLayout adInfo = new LinearLayout(getContext());
        adInfo.setOrientation(LinearLayout.VERTICAL);

        // Height 0 with weight 1 lets adInfo take all the height left after action_text, which
        // pushes the button to the bottom.
        LinearLayout.LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        p.weight = 1;
        addView(adInfo, p);

        ad_choices_container = new LinearLayout(getContext());
        p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        adInfo.addView(ad_choices_container, p);

        RelativeLayout imgLayout = new RelativeLayout(getContext());
        p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        adInfo.addView(imgLayout, p);

        big_img = new MediaView(getContext());
        RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, getPixels(250));
        imgLayout.addView(big_img, r);

        ImageView ic_tag_ad = new ImageView(getContext());
        // With no rules set, the tag sits in the top-left corner of the media area.
        r = new RelativeLayout.LayoutParams(getPixels(30), LayoutParams.WRAP_CONTENT);
        imgLayout.addView(ic_tag_ad, r);

        ic_tag_ad.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                getResId(getContext(), "drawable", "ic_tag_ad")));

        // Added after the media view, so it is drawn on top and gets the touches in its 25 dp
        // top-right corner.
        close = new ImageView(getContext());
        r = new RelativeLayout.LayoutParams(getPixels(25), getPixels(25));
        r.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        r.topMargin = getPixels(5);
        r.rightMargin = getPixels(5);
        imgLayout.addView(close, r);

        close.setImageBitmap(BitmapFactory.decodeResource(getResources(),
                getResId(getContext(), "drawable", "com_facebook_close")));

        LinearLayout info = new LinearLayout(getContext());
        info.setOrientation(LinearLayout.VERTICAL);
        info.setGravity(Gravity.CENTER_HORIZONTAL);
        p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        adInfo.addView(info, p);
        icon = new ImageView(getContext());
        LinearLayout.LayoutParams lp = new LayoutParams(getPixels(60), getPixels(60));
        icon.setScaleType(ImageView.ScaleType.FIT_XY);
        lp.topMargin = getPixels(32);
        info.addView(icon, lp);

        title = new TextView(getContext());
        title.setMaxLines(2);
        // setLines(2) fixes the title at two lines tall, so short and long titles leave the views
        // below in the same place.
        title.setLines(2);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.parseColor("#ff494b4c"));
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        lp.topMargin = getPixels(8);
        lp.leftMargin = getPixels(8);
        lp.rightMargin = lp.leftMargin;

        info.addView(title, lp);

        desc = new TextView(getContext());
        desc.setMaxLines(3);
        desc.setTextSize(15);
        desc.setTextColor(Color.GRAY);
        desc.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        lp.topMargin = getPixels(8);
        lp.leftMargin = getPixels(8);
        lp.rightMargin = lp.leftMargin;

        info.addView(desc, lp);

        action_text = new TextView(getContext());
        action_text.setTextColor(Color.WHITE);
        action_text.setTextSize(18);
        action_text.setClickable(true);
        action_text.setBackgroundColor(Color.parseColor("#ff568ffd"));
        action_text.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, getPixels(64));
        lp.leftMargin = getPixels(8);
        lp.rightMargin = lp.leftMargin;
        lp.bottomMargin = getPixels(30);
        // Added to the outer vertical layout, not to adInfo, so it stays below the weighted area
        // and 30 dp above the bottom edge.
        lp.gravity = Gravity.CENTER | Gravity.BOTTOM;
        addView(action_text, lp);
    }

    /**
     * Truncates toward zero. At density 2.75, 25 dp gives 68.75 and becomes 68 px.
     */
    private int getPixels(float dp) {
        return (int) (density * dp);
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists in the app package.
     */
    static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name,
                type, context.getPackageName());
    }
}

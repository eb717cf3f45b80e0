/*
 * Shows an about screen whose title and title container fade in and out as the app bar collapses.
 * onCreate inflates the layout and binds the views, then calls setupViews and loadCircleLogo in
 * that order. setupViews registers the activity as the offset listener and creates the AppUtils
 * helper, and loadCircleLogo needs that helper. Each offset change becomes a scrolled fraction
 * that drives two threshold checks. titleShown and containerShown record the last fade, so an
 * animation starts only when a threshold is crossed. Tapping the logo goes back, and tapping the
 * Facebook row opens a link from the string resources.
 */
package com.Caltavia.Govinda.Activites;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.Caltavia.Govinda.Application.BaseActivity;
import com.Caltavia.Govinda.R;
import com.Caltavia.Govinda.UtilClass.AppUtils;
import de.hdodenhof.circleimageview.CircleImageView;

public class AboutUsActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    @Bind(R.id.au_tvTitle)
    TextView mTitle;
    @Bind(R.id.main_linearlayout_title)
    LinearLayout mTitleContainer;
    @Bind(R.id.main_appbar)
    AppBarLayout mAppBarLayout;
    @Bind(R.id.tv_about_version)
    TextView tv_about_version;

    @Bind(R.id.c_iv_about_us)
    CircleImageView circleImageView;

    AppUtils bitmapHelper;
    /**
     * These start values match the screen's first state: setupViews fades the title out, and the
     * container starts visible.
     */
    private boolean titleShown = false;
    private boolean containerShown = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding has to come before setupViews, which reads the bound fields.
        ButterKnife.bind(this);

        setupViews();
        loadCircleLogo();
    }

    @OnClick(R.id.ll_facebook)
    public void SetFacebook() {
        String url = getResources().getString(R.string.facebook_link);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @OnClick(R.id.c_iv_about_us)
    public void SetBack() {
        onBackPressed();
    }

    private void setupViews() {
        mAppBarLayout.addOnOffsetChangedListener(this);
        bitmapHelper = new AppUtils(this);
        // A zero-length fade-out with fillAfter leaves the title at alpha 0 from the start.
        fadeView(mTitle, 0, View.INVISIBLE);
        // The number 6 fills the format argument of the about_us_version string.
        tv_about_version.setText(getResources().getString(R.string.about_us_version, 6));
    }

    private void loadCircleLogo() {
        Bitmap myLogo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        circleImageView.setImageBitmap(bitmapHelper.roundCorners(myLogo, 100));
    }

    /**
     * The visibility argument only picks the direction: VISIBLE fades in, and any other value
     * fades out. The view's own visibility is not changed. setFillAfter keeps the end alpha once
     * the animation finishes.
     */
    public static void fadeView(View view, long duration, int visibility) {

        AlphaAnimation alphaAnimation;
        if (visibility == View.VISIBLE)
            alphaAnimation = new AlphaAnimation(0f, 1f);
        else
            alphaAnimation = new AlphaAnimation(1f, 0f);

        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);

    }

    /**
     * Method for hiding and showing title
     */
    private void updateTitleAlpha(float percentage) {
        // Example: with the title hidden, a fraction of 0.5 fades it in once, and 0.6 afterwards
        // does nothing until the fraction drops below 0.4.
        if (percentage >= 0.4f) {
            if (!titleShown) {
                fadeView(mTitle, 200L, View.VISIBLE);
                titleShown = true;
            }
        } else {
            if (titleShown) {
                fadeView(mTitle, 200L, View.INVISIBLE);
                titleShown = false;
            }
        }
    }

    /**
     * Method for hiding and showing title container
     */
    private void updateContainerAlpha(float percentage) {
        // The container's threshold (0.3) is lower than the title's (0.4), so between those
        // fractions neither is shown.
        if (percentage >= 0.3f) {
            if (containerShown) {
                fadeView(mTitleContainer, 200L, View.INVISIBLE);
                containerShown = false;
            }
        } else {
            if (!containerShown) {
                fadeView(mTitleContainer, 200L, View.VISIBLE);
                containerShown = true;
            }
        }
    }

    /**
     * verticalOffset is 0 when the bar is fully expanded and minus the total scroll range when it
     * is fully collapsed, so the fraction runs from 0 to 1. For example, an offset of -150 with a
     * range of 300 gives 0.5. With a zero range and zero offset the result is NaN, which fails
     * both >= checks and takes the else branches.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // fraction of the app bar that has been scrolled away
        final float percentage = (Math.abs(verticalOffset)) / ((float) appBarLayout.getTotalScrollRange());

        updateContainerAlpha(percentage);
        updateTitleAlpha(percentage);
    }
}

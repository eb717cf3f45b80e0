/*
 * Moves and shrinks a circular avatar as a Toolbar it depends on moves inside a CoordinatorLayout.
 * The constructor reads dimensions from XML attributes. layoutDependsOn accepts any Toolbar as the
 * dependency, and each time it changes, onDependentViewChanged calls repositionAvatar. On its
 * first call, repositionAvatar captures the toolbar and avatar geometry through initOffsets. It
 * then maps the toolbar's current Y, as a fraction of its starting Y, to the avatar's position and
 * size.
 */
package com.Caltavia.Govinda.UtilClass;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import com.Caltavia.Govinda.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class AvatarImageBehavior extends CoordinatorLayout.Behavior {
    private float spacing;

    // Image properties
    private float imageWidth;
    private float avatarPadding;
    private float marginStart;
    private float marginEnd;
    private float minSize;
    private float maxMarginX;

    /**
     * The toolbar Y captured on the first reposition. In this field and in the int fields below, 0
     * means "not yet measured", so a real measured value of 0 is read again on the next call.
     */
    private float startY;

    private Context context;

    // Initial dimensions
    private int toolbarY;
    private int toolbarHalfHeight;
    private int endOffset;
    private int avatarSize;

    private int centerX;

    /**
     * Once the toolbar's current-Y to start-Y ratio falls below this threshold, the avatar begins
     * to shrink.
     */
    private float collapseRatio;

    /**
     * CoordinatorLayout needs this (Context, AttributeSet) constructor to create a behavior
     * declared in a layout file.
     */
    public AvatarImageBehavior(final Context context, final AttributeSet attrs) {
        super();
        this.context = context;
        if(attrs != null) {
            // Attributes are read by their index in the AvatarImageBehavior styleable. Without
            // attrs every dimension stays 0.
            final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AvatarImageBehavior);
            minSize = array.getDimension(R.styleable.AvatarImageBehavior_collapsedAvatarSize, 0);
            maxMarginX = array.getDimension(R.styleable.AvatarImageBehavior_maxMarginX, 0);
            marginStart = array.getDimension(R.styleable.AvatarImageBehavior_marginStart, 0);
            marginEnd = array.getDimension(R.styleable.AvatarImageBehavior_marginEnd, 0);
            avatarPadding = array.getDimension(R.styleable.AvatarImageBehavior_avatarPadding, 0);
            // Recycling returns the TypedArray to the shared pool, so no reads may follow it.
            array.recycle();

        }
        initialize();

        spacing = context.getResources().getDimension(R.dimen.spacing_normal);
    }

    private void initialize() {
        loadImageWidth();
    }

    /**
     * Each value is filled only while it is still 0, so this must first run after layout, when the
     * view sizes are nonzero.
     */
    private void initOffsets(final CircleImageView avatar, final View toolbar) {

        if(toolbarY == 0) {
            toolbarY = (int) toolbar.getY();
        }
        if(toolbarHalfHeight == 0) {
            toolbarHalfHeight = toolbar.getHeight() / 2;
        }
        if(avatarSize == 0) {
            avatarSize = avatar.getHeight();
        }
        if(centerX == 0) {
            centerX = (int) (avatar.getX() + avatar.getWidth() / 2);
        }
        if(endOffset == 0) {
            // The cast comes before the division, so this is integer division. For example, a
            // padding of 9.5 becomes 9 / 2 = 4.
            endOffset = context.getResources().getDimensionPixelOffset(R.dimen.abc_action_bar_content_inset_material)
                    + ((int) avatarPadding / 2);
        }
        if (startY == 0) {
            startY = toolbar.getY();
        }
        if (collapseRatio == 0){
            // The 2f makes this float division. Example: height 100, padding 20, toolbarY 300 and
            // half height 28 give 80 / 544, about 0.147.
            collapseRatio = (avatar.getHeight() - avatarPadding) /(2f * (toolbarY - toolbarHalfHeight));
        }
    }

    private void loadImageWidth() {
        imageWidth = context.getResources().getDimension(R.dimen.image_width);
    }

    public boolean dependsOnToolbar(final CoordinatorLayout parent, final CircleImageView avatar, final View dependency) {
        return dependency instanceof Toolbar;
    }

    @Override
    public boolean layoutDependsOn(final CoordinatorLayout parent, final View child, final View dependency) {
        // This cast requires the child to be a CircleImageView; any other view type throws
        // ClassCastException.
        return dependsOnToolbar(parent, (CircleImageView) child, dependency);
    }

    public boolean repositionAvatar(final CoordinatorLayout parent, final CircleImageView avatar, final View toolbar) {

        initOffsets(avatar, toolbar);

        final int startY = (int) this.startY;
        // The ratio is 1 at the start position and falls toward 0 as the toolbar moves up. If
        // startY truncates to 0, the result is Infinity or NaN, neither compares below
        // collapseRatio, and the else branch runs.
        final float dependencyYDiff = toolbar.getY() / startY;

        if(dependencyYDiff<collapseRatio) {
            // Progress is 0 at the threshold and reaches 1 when the toolbar Y reaches 0. Example:
            // ratio 0.5 and diff 0.25 give 0.5.
            final float progress = (collapseRatio - dependencyYDiff) / collapseRatio;

            // The offset moves the avatar's center from centerX toward endOffset as progress
            // grows.
            final float scaledWidth = (centerX - endOffset) * progress + avatar.getHeight()/2;
            final float scaledHeight = ((1f - dependencyYDiff) * (toolbarY - toolbarHalfHeight)) + (avatar.getHeight()/2);

            final float x = centerX - scaledWidth;
            final float y = toolbarY - scaledHeight ;

            avatar.setX(x);
            avatar.setY(y);

            // At full progress the avatar shrinks to avatarPadding. Example: size 100, padding 20
            // and progress 0.5 remove 40, leaving 60.
            final float scaledSize = (((avatarSize - avatarPadding) * progress) );
            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) avatar.getLayoutParams();

            lp.width = (int) (avatarSize - scaledSize);
            lp.height = (int) (avatarSize - scaledSize);

            avatar.setLayoutParams(lp);

        } else {
            // Keep the avatar centered at its full size
            final float scaledHeight = ((1f - dependencyYDiff) * (toolbarY - toolbarHalfHeight)) + (avatarSize/2);
            // Using the current width keeps the avatar's center on centerX.
            final float x = centerX - avatar.getWidth() / 2 ;
            final float y = toolbarY - scaledHeight ;

            avatar.setX(x);
            avatar.setY(y);

            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) avatar.getLayoutParams();

            lp.width = avatarSize;
            lp.height = avatarSize;

            avatar.setLayoutParams(lp);
        }

        // Returning true tells CoordinatorLayout the child's position or size changed.
        return true;
    }

    @Override
    public boolean onDependentViewChanged(final CoordinatorLayout parent, final View child, final View dependency) {
        return repositionAvatar(parent, (CircleImageView) child, dependency);
    }
}

package com.nx.viewlibrary.nximagesliderview.Animations;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nx.controllibrary.R;

/**
 * Hides the description bar of the slide that comes in and slides it up once the slide is shown;
 * slides without a bar are left alone.
 */
public class DescriptionAnimation implements BaseAnimationInterface {

    @Override
    public void onPrepareCurrentItemLeaveScreen(View current) {
    }

    @Override
    public void onPrepareNextItemShowInScreen(View next) {
        // The bar is looked up by id on each slide, so slides built from a layout without it are
        // skipped.
        View descriptionLayout = next.findViewById(R.id.nxslider_description_layout);
        if (descriptionLayout != null) {
            // INVISIBLE rather than GONE keeps the bar in the layout, so its height is still known
            // when it slides in.
            descriptionLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCurrentItemDisappear(View view) {
    }

    @Override
    public void onNextItemAppear(View view) {
        View descriptionLayout = view.findViewById(R.id.nxslider_description_layout);
        if (descriptionLayout != null) {
            // The bar starts its own height below its place and moves up to 0 over 500 ms.
            descriptionLayout.setVisibility(View.VISIBLE);
            //从底部滑入
            ObjectAnimator.ofFloat(descriptionLayout, "translationY", descriptionLayout.getHeight(), 0)
                    .setDuration(500).start();
        }
    }
}

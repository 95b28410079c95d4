// Stand-in for the host library's SpringUtil: the bump a view makes when a D-pad key would take
// the focus past the edge of its list, as the older fragments write it inline.
package cn.braletor.ott.lib.utils;

import android.util.Property;
import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.tumblr.backboard.performer.Performer;

public class SpringUtil {
    private static Spring spring;
    private static View bumpedView;
    private static Property<View, Float> bumpedProperty;

    public static void handleDownEdge(View view) {
        bump(view, View.TRANSLATION_Y);
    }

    public static void handleRightEdge(View view) {
        bump(view, View.TRANSLATION_X);
    }

    /**
     * Moves the view 5 px and lets a loose spring pull it back. A bump of the same view restarts
     * only once the last one has settled or swung back to within 1.5 px, so held keys don't stack.
     */
    private static void bump(View view, Property<View, Float> property) {
        if (view == null) {
            return;
        }
        if (spring == null) {
            spring = SpringSystem.create().createSpring();
            spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(100, 1));
        }
        if (view != bumpedView || property != bumpedProperty) {
            spring.setCurrentValue(spring.getEndValue());
            spring.removeAllListeners();
            spring.setAtRest();
            spring.addListener(new Performer(view, property));
            bumpedView = view;
            bumpedProperty = property;
        } else if (!spring.isAtRest() && (spring.getCurrentValue() > 0 || spring.getCurrentValue() <= -1.5)) {
            return;
        }
        spring.setCurrentValue(5);
        spring.setEndValue(0);
    }
}

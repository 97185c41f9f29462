package cn.com.zalrivik.venvy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Predicate;

/**
 * Finds views in a tree, depth first, the root included.
 */
public final class Views {
    private Views() {
    }

    public static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        // A view that is not a ViewGroup runs no iterations, so it is a leaf.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        // When nothing matches, cast passes the null through, so the result is null rather than an
        // exception.
        return type.cast(find(view, type::isInstance));
    }

    /** The text view showing this text. */
    public static TextView text(View view, String text) {
        // contentEquals compares by characters, so styled text also matches.
        return (TextView) find(view, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    /** The first view that takes a tap. */
    public static View clickable(View view) {
        return find(view, View::hasOnClickListeners);
    }
}

// Stand-in for WeSwipe (cn.we.swipe.helper.WeSwipe): attach(recyclerView) gives the list's rows
// swipe-to-reveal (see WeSwipeHelper).
package cn.we.swipe.helper;

import android.support.v7.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

public class WeSwipe {

    private static final Map<RecyclerView, WeSwipeHelper> HELPERS = new WeakHashMap<>();

    private WeSwipe() {
    }

    public static WeSwipe attach(RecyclerView recyclerView) {
        WeSwipeHelper helper = new WeSwipeHelper(recyclerView);
        recyclerView.addOnItemTouchListener(helper);
        HELPERS.put(recyclerView, helper);
        return new WeSwipe();
    }

    /** The helper attached to this list, if any. */
    static WeSwipeHelper helperOf(RecyclerView recyclerView) {
        return HELPERS.get(recyclerView);
    }
}

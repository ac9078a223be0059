// Stand-in for WeSwipe (cn.we.swipe.helper.WeSwipeProxyAdapter): an adapter whose proxyNotify*
// calls shut the open swiped row and then notify the list as the matching notify* call does.
package cn.we.swipe.helper;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

public abstract class WeSwipeProxyAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private RecyclerView mRecyclerView;

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    private void closeOpenRow() {
        WeSwipeHelper helper = mRecyclerView == null ? null : WeSwipe.helperOf(mRecyclerView);
        if (helper != null) {
            helper.closeOpen();
        }
    }

    public void proxyNotifyDataSetChanged() {
        closeOpenRow();
        notifyDataSetChanged();
    }

    public void proxyNotifyItemRemoved(int position) {
        closeOpenRow();
        notifyItemRemoved(position);
    }

    public void proxyNotifyItemRangeRemoved(int positionStart, int itemCount) {
        closeOpenRow();
        notifyItemRangeRemoved(positionStart, itemCount);
    }
}

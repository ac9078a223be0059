/*
 * Shows a flat list of category rows in which a top-level row can be expanded to show its children
 * directly beneath it. Each parent keeps its children in childrenList. A header click splices
 * those children into list_adapter after the parent, or removes them again, so the list the
 * adapter draws from changes as rows are opened and closed. A string closeFlag on every bean
 * drives the row's switch: "1" means selected, "2" means shown greyed and locked (children of a
 * selected parent), and anything else means unselected. Binding derives the arrow, the
 * shielded-child count, the indentation and the separator bar from these fields. Because
 * getList_adapter returns that same list, callers also see any child rows that are currently
 * expanded.
 */
package com.shop.seller.ui.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shop.seller.R;
import com.shop.seller.common.utils.Util;
import com.shop.seller.http.bean.TypeShieldBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter reads and changes the beans in list_adapter in place, so flag changes made here are
 * visible to whoever owns the list.
 */
public class TypeShieldSetListAdapter extends RecyclerView.Adapter<TypeShieldSetListAdapter.ShopPrimaryClassificationHolder> {

    public Context mContext;
    public List<TypeShieldBean> list_adapter;

    public TypeShieldSetListAdapter(Context context, List<TypeShieldBean> list_adapter) {
        mContext = context;
        this.list_adapter = list_adapter;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data exists.
        if (list_adapter == null) {
            return 0;
        }else {
            return list_adapter.size();
        }
    }

    @Override
    public TypeShieldSetListAdapter.ShopPrimaryClassificationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The row is inflated without a parent, so the layout_ attributes on the row's root
        // element are not applied.
        View view = inflater.inflate(R.layout.item_type_shieldset, null);
        return new ShopPrimaryClassificationHolder(view);
    }

    @Override
    public void onBindViewHolder(final ShopPrimaryClassificationHolder holder, final int position) {
        //取出父级列表的某一项
        final TypeShieldBean shopClassificationBean = list_adapter.get(position);
        // Holders are recycled, so every visual property below is set on each bind rather than
        // only when it differs from the default.
        holder.txt_shopClassification_name.setText(shopClassificationBean.typeName);//主类分组名
        //显示二级菜单箭头角度
        holder.ic_shopClassification_arrow.setRotation(0);
        if (TextUtils.isEmpty(shopClassificationBean.parentId)) {
            if (shopClassificationBean.isExpanded) {
                holder.ic_shopClassification_arrow.setRotation(180);
            }
        }
        //二级菜单为空则隐藏展开箭头
        if (Util.isListEmpty(shopClassificationBean.childrenList)) {
            holder.ic_shopClassification_arrow.setVisibility(View.GONE);
        } else {
            holder.ic_shopClassification_arrow.setVisibility(View.VISIBLE);
        }

        //标题栏选中按钮1表示选中，2标识屏蔽，0标识否
        if (shopClassificationBean.closeFlag.equals("1")) {
            shopClassificationBean.titleFlag = true;
        } else {
            shopClassificationBean.titleFlag = false;
            List<TypeShieldBean> childrenList = shopClassificationBean.childrenList;
            if (childrenList != null) {
                for (TypeShieldBean ch : childrenList) {
                    if (ch.closeFlag.equals("1")) {
                        shopClassificationBean.titleFlag = true;
                    }
                }
            }
        }

        //标题栏按钮被选中
        holder.check_firstClassification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(shopClassificationBean.closeFlag)) {
                    //已选中，要取消选中，则所有二级菜单取消选中
                    shopClassificationBean.closeFlag = "0";
                    holder.check_firstClassification.setSelected(false);
                    if (!Util.isListEmpty(shopClassificationBean.childrenList)) {
                        for (TypeShieldBean childrenBean : shopClassificationBean.childrenList) {
                            childrenBean.closeFlag = "0";
                        }
                    }
                    shopClassificationBean.titleFlag = true;
                    notifyDataSetChanged();
                } else if ("2".equals(shopClassificationBean.closeFlag)) {
                    //已屏蔽，则取消屏蔽
                    shopClassificationBean.closeFlag = "0";
                    holder.check_firstClassification.setSelected(false);
                    shopClassificationBean.titleFlag = false;
                    notifyDataSetChanged();
                } else {
                    //未选中，则全选中
                    shopClassificationBean.closeFlag = "1";
                    holder.check_firstClassification.setSelected(true);
                    if (!Util.isListEmpty(shopClassificationBean.childrenList)) {
                        for (TypeShieldBean childrenBean : shopClassificationBean.childrenList) {
                            childrenBean.closeFlag = "2";
                        }
                    }
                    shopClassificationBean.titleFlag = true;
                    notifyDataSetChanged();
                }
            }
        });
        //显示已屏蔽多少个
        if (Util.isListEmpty(shopClassificationBean.childrenList)) {
            holder.tvNum.setVisibility(View.GONE);
        } else {
            int shieldNumber = 0;
            List<TypeShieldBean> childrenList = shopClassificationBean.childrenList;
            if (childrenList != null) {
                for (TypeShieldBean ch : childrenList) {
                    if (ch.closeFlag.equals("1") || ch.closeFlag.equals("2")) {
                        shieldNumber++;
                    }
                    if (shieldNumber != 0) {
                        holder.tvNum.setVisibility(View.VISIBLE);
                        holder.tvNum.setText("已屏蔽" + shieldNumber + "个子类目");
                    } else {
                        holder.tvNum.setVisibility(View.GONE);
                    }
                }
            }
        }

        // The appearance follows closeFlag. A "2" row is disabled, so a child locked by its
        // selected parent cannot be toggled until the parent is cleared.
        if ("1".equals(shopClassificationBean.closeFlag)) {
            //已选中
            holder.check_firstClassification.setBackgroundResource(R.drawable.selector_select_button);
            holder.check_firstClassification.setSelected(true);
            holder.check_firstClassification.setEnabled(true);
            holder.txt_shopClassification_name.setTextColor(Color.GRAY);
        } else if ("2".equals(shopClassificationBean.closeFlag)) {
            //已屏蔽，显示灰色选中按钮,不能操作
            holder.check_firstClassification.setBackgroundResource(R.drawable.icon_switch_s_disable);
            holder.check_firstClassification.setEnabled(false);
            holder.txt_shopClassification_name.setTextColor(Color.GRAY);
        } else {
            //标题栏未选中
            holder.check_firstClassification.setBackgroundResource(R.drawable.selector_select_button);
            holder.check_firstClassification.setEnabled(true);
            holder.check_firstClassification.setSelected(false);
            holder.txt_shopClassification_name.setTextColor(Color.parseColor("#49496a"));
        }

        //控制子菜单位置
        int px = 0;
        // Rows with an empty parentId or "0" are treated as top level and are indented 40dp; child
        // rows are indented 60dp so that they sit under their parent.
        if (TextUtils.isEmpty(shopClassificationBean.parentId) || "0".equals(shopClassificationBean.parentId)) {
            px = (int) Util.dipToPx(mContext, 40);
        } else {
            px = (int) Util.dipToPx(mContext, 60);
        }

        holder.rel_type.setPadding(px, 0, 0, 0);

        //设置色条高低 -1:fill_parent填充父窗体  10/1：色条高度DP值
        if (TextUtils.isEmpty(shopClassificationBean.parentId) || "0".equals(shopClassificationBean.parentId)) {
            // The bar is 10dp tall above top-level rows and 1dp above children.
            holder.viewColor.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Util.dipToPx(mContext, 10)));
        } else {
            holder.viewColor.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) Util.dipToPx(mContext, 1)));
        }
        //第一行隐藏色条
        if (position == 0) {
            holder.viewColor.setVisibility(View.GONE);
        } else {
            holder.viewColor.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Holds the row's views; the expand and collapse listener is attached once, here, rather than
     * on each bind.
     */
    public class ShopPrimaryClassificationHolder extends RecyclerView.ViewHolder {

        public ImageView check_firstClassification, ic_shopClassification_arrow;
        public TextView txt_shopClassification_name, tvNum;
        public LinearLayout btn_item_primaryClassification, viewColor;
        public RelativeLayout rel_type;

        public ShopPrimaryClassificationHolder(View itemView) {
            super(itemView);
            check_firstClassification = (ImageView) itemView.findViewById(R.id.check_firstClassification);//标题栏选中按钮
            btn_item_primaryClassification = (LinearLayout) itemView.findViewById(R.id.btn_item_primaryClassification);//标题栏
            txt_shopClassification_name = (TextView) itemView.findViewById(R.id.txt_shopClassification_name);
            ic_shopClassification_arrow = (ImageView) itemView.findViewById(R.id.ic_shopClassification_arrow);
            viewColor = (LinearLayout) itemView.findViewById(R.id.view_color);
            rel_type = (RelativeLayout) itemView.findViewById(R.id.rel_type);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);

            // The position is read at click time, because inserting or removing rows moves a
            // holder away from the position it was bound at.
            btn_item_primaryClassification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //取出要展开列表的位置
                    final int parentPos = getAdapterPosition();
                    final TypeShieldBean shopClassificationBean = list_adapter.get(parentPos);

                    // Only top-level rows expand. Clicking a child row, or a parent with no
                    // children, only refreshes the list.
                    if (TextUtils.isEmpty(shopClassificationBean.parentId) || "0".equals(shopClassificationBean.parentId)) {
                        //父类目下无子类目则不执行下面代码，要刷新一下布局
                        if (Util.isListEmpty(shopClassificationBean.childrenList)) {
                            notifyDataSetChanged();
                        } else {//有子类目
                            if (shopClassificationBean.isExpanded) {
                                //展开则关闭
                                list_adapter.removeAll(shopClassificationBean.childrenList);
                                shopClassificationBean.isExpanded = false;
                                int removeSize = shopClassificationBean.childrenList.size();
                                notifyItemRangeRemoved(parentPos + 1, removeSize);
                            } else {
                                //如果标题栏已选中，则所有子菜单选中且设置不可操作
                                if ("1".equals(shopClassificationBean.closeFlag)) {
                                    for (TypeShieldBean item : shopClassificationBean.childrenList) {
                                        if (item == null) {
                                            // A null child ends the click before anything is
                                            // inserted or any flag is changed, although earlier
                                            // children may already have been set to "2".
                                            return;
                                        }
                                        item.closeFlag = "2";
                                    }
                                } else {
                                    for (TypeShieldBean item : shopClassificationBean.childrenList) {
                                        if (item == null) {
                                            return;
                                        }
                                    }
                                }
                                //将该父类目下的子类目全部添加到list中
                                list_adapter.addAll(parentPos + 1, shopClassificationBean.childrenList);
                                shopClassificationBean.isExpanded = true;
                                notifyItemRangeInserted(parentPos + 1, shopClassificationBean.childrenList.size());
                            }
                            // The arrow animates from its current angle to match the new
                            // isExpanded state. The full refresh that follows then rebinds every
                            // row, and that bind also sets the arrow's angle.
                            arrowAnim(shopClassificationBean.isExpanded, ic_shopClassification_arrow);
                        }
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetChanged();
                    }
                }
            });
        }

    }


    /**
     * 展开箭头动画
     *
     * @param isExpanded
     * @param view
     */
    public final void arrowAnim(boolean isExpanded, ImageView view) {
        // The animation runs from the view's current rotation to 180 when expanding or 0 when
        // collapsing, over 250 ms, so a second click during the animation turns back from wherever
        // the arrow is.
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, "rotation", view.getRotation(), isExpanded ? 180 : 0);
        oa.setDuration(250);
        oa.start();
    }

    /*获取所有列表的数据*/
    public List<TypeShieldBean> getList_adapter() {
        // A list is created when there is none, so the result is never null. It is the same list
        // the adapter draws from, including any child rows that are currently expanded.
        if (list_adapter == null) {
            list_adapter = new ArrayList<>();
        }
        return list_adapter;
    }

}

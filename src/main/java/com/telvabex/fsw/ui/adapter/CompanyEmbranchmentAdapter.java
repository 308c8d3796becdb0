/*
 * Shows a tree of nodes as list rows. Each row is indented by its depth and has a side strip
 * colored by level. Rows are drawn from the visible node list `mNodes`, which this class inherits
 * along with `mAllNodes` and `mInflater`. Tapping a row's icon calls `expandOrCollapse`, which
 * flips that node's expanded flag and rebuilds `mNodes` from `mAllNodes` through
 * `TreeHelper.filterVisibleNode` before redrawing. The add button opens `CompanyAddNodeActivity`.
 */
package com.telvabex.fsw.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvabex.fsw.R;
import com.telvabex.fsw.ui.CompanyAddNodeActivity;
import com.telvabex.fsw.view.treeList.Node;
import com.telvabex.fsw.view.treeList.TreeHelper;
import com.telvabex.fsw.view.treeList.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompanyEmbranchmentAdapter<T> extends TreeListViewAdapter<T> {

    private Context context;
    /**
     * Strip colors indexed by node level. The four entries cover levels 0 to 3, and every deeper
     * level reuses the last entry (index 3).
     */
    private List<Integer> colors = new ArrayList<Integer>();
    public CompanyEmbranchmentAdapter(ListView mTree, Context context, List<T> datas,
            int defaultExpandLevel) throws IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
        this.context = context;
        colors.add(Color.rgb(35,104,163));
        colors.add(Color.rgb(66,106,178));
        colors.add(Color.rgb(35,143,189));
        colors.add(Color.rgb(124,192,234));
    }

    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {
        // The holder is built once per inflated row and stored as the view's tag, so recycled rows
        // skip the `findViewById` lookups.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.list_item_company_embranchment, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView
                    .findViewById(R.id.id_treenode_icon);
            viewHolder.add = (ImageView) convertView.findViewById(R.id.add);
            viewHolder.label = (TextView) convertView
                    .findViewById(R.id.id_treenode_label);
            viewHolder.view = convertView.findViewById(R.id.view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // An icon of -1 means the node has no icon. `INVISIBLE` rather than `GONE` keeps the
        // icon's space, so labels at the same level stay aligned.
        if (node.getIcon() == -1) {
            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.icon.setImageResource(node.getIcon());
        }

        viewHolder.label.setText(node.getName());
        // Indent is (level + 1) * 30 px, so level 2 gets 90. It is capped at 180, the value level
        // 5 already reaches; level 6 would otherwise get 210.
        if(node.getLevel()>5){
            convertView.setPadding(180, 0, 0, 0);
        }else{
            convertView.setPadding((node.getLevel() + 1) * 30, 0, 0, 0);
        }

        // Levels 0 to 3 take their own color; level 4 and deeper take `colors.get(3)`.
        if(node.getLevel()<colors.size()){
            viewHolder.view.setBackgroundColor(colors.get(node.getLevel()));
        }else{        
            viewHolder.view.setBackgroundColor(colors.get(3));
        }

        // The intent carries no extras, so the started activity is not told which node's button
        // was pressed.
        viewHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CompanyAddNodeActivity.class);
                context.startActivity(intent);
            }
        });
        // Listeners are set on every bind so a recycled row toggles the position it shows now, not
        // the one it was first inflated for.
        viewHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expandOrCollapse(position);
            }
        });

        return convertView;
    }

    /**
     * `position` indexes the visible list `mNodes`, not `mAllNodes`. Leaf nodes are ignored. After
     * a toggle the visible list is rebuilt, so the positions of the rows below the node shift.
     */
    public void expandOrCollapse(int position) {
        Node n = mNodes.get(position);
        if (n != null) {// 排除传入参数错误异常
            if (!n.isLeaf()) {
                n.setExpand(!n.isExpand());
                mNodes = TreeHelper.filterVisibleNode(mAllNodes);
                notifyDataSetChanged();// 刷新视图

            }
        }
    }

    private final class ViewHolder {
        ImageView icon;
        ImageView add;
        TextView label;
        View view;
    }
}
